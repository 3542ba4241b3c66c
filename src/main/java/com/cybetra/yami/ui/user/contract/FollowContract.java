/*
 * Pairs a presenter that updates a nickname or unfollows a user id with a view that is told the
 * new nickname or an error result.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

/**
 * 关注 Contract
 */
public interface FollowContract {

    interface View2 extends BaseView {
        void onNicknameUpdated(String nickName);
        void showNicknameError(String result);
    }

    interface Presenter {
        void updateNickname(String nickName);
        void unfollow(String userId);
    }
}
