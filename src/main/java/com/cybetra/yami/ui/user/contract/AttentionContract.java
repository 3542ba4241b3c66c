/*
 * Pairs a follow-list screen with its presenter. loadList fetches entries for a list type, and the
 * view receives them with a flag saying whether more remain. followUser reports success through a
 * one-method callback passed with each call, not through the view.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.ui.user.contract.AttentionContract;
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
        void loadList(String type, boolean refresh);

        void followUser(String customerId , String followCustomerId, String source, AttentionContract.FollowCallback callback);
    }

    /**
     * Passed with each followUser call, so the caller learns of that one follow's success without
     * a new method on the view.
     */
    interface FollowCallback {
        void onFollowSuccess();
    }
}
