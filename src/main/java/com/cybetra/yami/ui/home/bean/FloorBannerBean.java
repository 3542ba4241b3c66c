package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class FloorBannerBean extends BaseBean {
    private int floorNum;
    private boolean show;
    private List<BannerBean> banners;

    public int getFloorNum() {
        return floorNum;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public List<BannerBean> getBanners() {
        return banners;
    }
}
