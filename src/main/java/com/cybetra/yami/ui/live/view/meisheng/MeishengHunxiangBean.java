package com.cybetra.yami.ui.live.view.meisheng;

/** A reverb cell: the voice effect cell's fields under its own item type. */
public class MeishengHunxiangBean extends MeishengCommonBean {

    @Override
    public int getItemType() {
        return 3;
    }
}
