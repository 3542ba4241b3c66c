package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.PersonalGiftBean;

import java.util.List;

public interface PersonalGiftContract {
    public interface Presenter{
        /**
         * Takes a long maxId rather than a page number. The view has a separate showEmpty.
         */
        public void loadGifts(String targetUserId, long maxId);
    }
    public interface PersonalGiftView extends BaseView {
        public void showEmpty();

        public void showGifts(List<PersonalGiftBean> data);
    }
}
