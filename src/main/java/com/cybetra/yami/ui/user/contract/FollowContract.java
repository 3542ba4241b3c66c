package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

/**
 * 关注 Contract
 */
public interface FollowContract {

    interface View2 extends BaseView {
        void showFollowResult(String result);
        void showUnfollowResult(String result);
    }

    interface Presenter {
        void follow(String userId);
        void unfollow(String userId);
    }
}
