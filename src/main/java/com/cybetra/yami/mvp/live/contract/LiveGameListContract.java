package com.cybetra.yami.mvp.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.LiveGameLaunchBean;
import com.cybetra.yami.ui.live.model.LiveUserBean;

import java.util.List;

/**
 * A room mini game: the room's users who can be invited, and the invitation sent to one. The game
 * picker implements it under its own callback names, which nothing calls; each screen keeps what
 * it uses.
 */
public interface LiveGameListContract {

    interface LiveGameListView extends BaseView {

        default void showLoading() {
        }

        default void hideLoading() {
        }

        default void showUsers(List<LiveUserBean> users) {
        }

        default void showEmpty() {
        }

        default void finishRefresh() {
        }

        default void onInviteSent(LiveGameLaunchBean launchBean) {
        }

        default void onLaunchSuccess(LiveGameLaunchBean bean) {
        }

        default void showUserList(List<LiveUserBean> data) {
        }
    }

    interface Presenter {

        void loadInviteUsers(String roomId, String roomType);

        void inviteUser(String roomId, int gameType, String customerId);
    }
}
