/*
 * Home list item whose getItemType, read by the multi-type adapter, returns one of the FM, live or
 * banner constants fixed at construction.
 */
package com.cybetra.yami.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cybetra.yami.common.base.BaseBean;

public class HomeLiveBannerMultiBean extends BaseBean implements MultiItemEntity {
    public static final int FM_TYPE = 0;
    public static final int LIVE_TYPE = 1;
    public static final int BANNER_TYPE = 2;
    private int itemType ;

    /**
     * Package-private, so only code in this package can construct it.
     */
    HomeLiveBannerMultiBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }
}
