/*
 * A presenter loads the users of a live room. The view shows them, shows an empty view, or ends a
 * refresh.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.LiveUserBean;

import java.util.List;

public interface LiveUserContract {

    interface LiveUserView extends BaseView {
        /**
         * 显示直播间用户
         */
        void showUsers(List<LiveUserBean> liveUserBeans);

        void showEmptyView();

        void finishRefresh();

    }

    interface LiveUserPresenter {

        /**
         * Takes one fixed id followed by any number of further strings, including none.
         */
        void loadLiveUsers(String muteMatchId, String... values);

    }

}
