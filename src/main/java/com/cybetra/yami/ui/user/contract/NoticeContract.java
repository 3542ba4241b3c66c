/*
 * Loads notices of one type and reports back to the view only a count and a refresh-done signal.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

public interface NoticeContract {

    interface NoticeView extends BaseView {
        void onRefreshDone();

        void showNoticeCount(int count);
    }

    interface NoticePresenter {
        void loadNotices(String type);
    }
}
