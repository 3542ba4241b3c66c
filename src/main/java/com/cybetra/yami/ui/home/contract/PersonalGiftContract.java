package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.PersonalGiftBean;

import java.util.List;

public interface PersonalGiftContract {
    public interface Presenter{
        /**
         * Takes the customer id as a long rather than a page number. onRetry tells the view that
         * loading is over.
         */
        public void loadGifts(String uid, long customerId);
    }
    public interface PersonalGiftView extends BaseView {
        public void onRetry();

        public void showGifts(List<PersonalGiftBean> data);
    }
}
