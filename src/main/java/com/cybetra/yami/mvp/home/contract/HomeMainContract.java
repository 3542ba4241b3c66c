package com.cybetra.yami.mvp.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.community.model.DynamicRedModel;
import com.cybetra.yami.ui.home.bean.VolumeRankCompactBean;

/**
 * The home page with its tabs (HomeMainFragment): the ranking banner and the dynamic tab's red dot.
 */
public interface HomeMainContract {
    interface HomeMainView extends BaseView {
        void showRankBanner(VolumeRankCompactBean rankBean);

        void onDynamicRedChanged(DynamicRedModel dynamicRedModel);

        /** Pull to refresh: the ranking and the red dot again. */
        void onRefresh();

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
