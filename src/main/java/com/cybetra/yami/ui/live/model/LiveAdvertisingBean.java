/*
 * Describes one advertising banner with a title, image, link and display duration. getKeepSecond
 * supplies a default duration when none is set.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class LiveAdvertisingBean extends BaseBean {
    public String adTitle;
    public long id;
    public String imgUrl;
    public String linkUrl;
    public double keepSecond;
    /** A banner drawn from a local image instead of imgUrl. */
    public int imgRes;

    /**
     * Treats 0 as unset and returns 3 instead; for example 0 gives 3 and 5.5 gives 5.5. Negative
     * values are returned unchanged.
     */
    public double getKeepSecond() {
        if(keepSecond == 0){
            return 3;
        }
        return keepSecond;
    }

    public void setKeepSecond(double keepSecond) {
        this.keepSecond = keepSecond;
    }
}
