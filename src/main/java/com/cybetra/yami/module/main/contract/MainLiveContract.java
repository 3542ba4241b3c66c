package com.cybetra.yami.module.main.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;
import com.cybetra.yami.ui.home.bean.VolumeRankCompactBean;

import java.util.List;

/**
 * The live-room lobby (MainLiveFragment): its category tabs and the ranking entry.
 */
public interface MainLiveContract {
    interface MainLiveView extends BaseView {
        void showLiveCategories(List<LiveCategoryBean> categoryBeanList);

        void showVolumeRank(VolumeRankCompactBean data);

        /** Pull to refresh: the categories and the current list again. */
        void onRefresh();

        void onTabScrolled(int position);

        void onTabUnselected(int position);
    }
}
