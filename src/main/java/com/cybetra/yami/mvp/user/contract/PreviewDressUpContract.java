package com.cybetra.yami.mvp.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.CarDetailBean;

/**
 * Full-screen preview of a car from the dress-up store.
 */
public interface PreviewDressUpContract {

    interface View extends BaseView {
        void onCarDetailLoaded(CarDetailBean carDetailBean);
    }

    interface Presenter {
        void loadCarDetail(String carId);
    }
}
