package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.OnlineStatusBean;
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean;

import java.util.List;

public interface AttentionContract {

    interface FollowView extends BaseView {
        void showOnlineStatus(OnlineStatusBean status);

        void showAttentionList(boolean hasMore, List<AttentionAndFansBean> attentions);
    }

    interface FollowPresenter {
        void follow(String userId, String followingId, String followingName, FollowCallback listener);
        void updateFollow(String id, boolean status);
    }

    interface FollowCallback {
        void onSuccess();
    }
}
