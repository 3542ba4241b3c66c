/*
 * Describes a banner row placed among home live rooms. Its constructor passes BANNER_TYPE to the
 * parent, which fixes the item's type.
 */
package com.cybetra.yami.ui.home.bean;

import java.util.List;

public class FloorBannerBean extends HomeLiveBannerMultiBean {
    private int floorNum;
    private boolean show;
    private List<BannerBean> banners;

    public FloorBannerBean() {
        super(BANNER_TYPE);
    }

    public int getFloorNum() {
        return floorNum;
    }

    public boolean isShow() {
        return show;
    }

    /**
     * show is the only field with a setter, so callers can switch the row's visibility after
     * loading.
     */
    public void setShow(boolean show) {
        this.show = show;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }
}
