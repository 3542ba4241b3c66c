package com.cybetra.yami.module.main.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.FloorBannerBean;
import com.cybetra.yami.ui.home.bean.HomeListBean;

import java.util.List;

/**
 * One category page of live rooms (LiveListFragment), with its FM rooms and in-list banners.
 */
public interface LiveListContract {
    interface LiveListView extends BaseView {
        void onRoomListLoaded(boolean isFirst, HomeListBean homeListBean, List<FloorBannerBean> bannerBeanList);
    }
}
