/*
 * The heading row of the voice-effect grid.
 */
package com.cybetra.yami.ui.live.view.meisheng;

public class MeishengTitleBean extends MeishengMultiBean {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Type 1 makes MeishengSpanSizeLookup span all four columns.
     */
    @Override
    public int getItemType() {
        return 1;
    }
}
