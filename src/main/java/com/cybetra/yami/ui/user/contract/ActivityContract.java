/*
 * Defines a view and presenter pair. The presenter's queryActivityBanner takes a type string, and
 * the view receives an ActivityBean list in queryActivityBannerSuccess.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.ActivityBean;

import java.util.List;

/**
 * The activity centre: a list of activity banners.
 */
public interface ActivityContract {

    interface View extends BaseView {
        void queryActivityBannerSuccess(List<ActivityBean> data);
    }

    interface Presenter {
        void queryActivityBanner(String type);
    }
}
