/*
 * Presenter actions of the home fragment cover refresh, sign-in, live and dynamic paging, the red
 * dot, follow state, live reports and collections, and are paired with view callbacks for each
 * result.
 */
package com.cybetra.yami.ui.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.community.model.DynamicRedModel;
import com.cybetra.yami.ui.home.bean.SignInEntity;
import com.cybetra.yami.ui.home.dialog.SignInDialogFragment;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean;

public interface HomeFragmentContract {
    interface Presenter {
        public void refresh();

        public void loadSignIn();

        public void loadLiveList();

        public void loadMoreLive();

        public void loadMoreDynamic();

        public void loadRedDot();

        public void follow(String targetUserId);

        public void unfollow(String targetUserId);

        public void reportLive(String liveId, String reason);

        /**
         * The collect flag is a String.
         */
        public void collectLive(String liveId, String collect);

        public void loadCollect(String code, String targetUserId);
    }

    public interface HomeView extends BaseView {
        /**
         * Boxed Integer, so an implementation must check for null before unboxing.
         */
        public void showUnreadCount(Integer data);

        /**
         * showMessage, showToast and showError are three separate String callbacks.
         */
        public void showMessage(String errorMsg);

        public void showRedDot(DynamicRedModel data);

        /**
         * Receives a DismissListener from SignInDialogFragment along with the sign-in data.
         */
        public void showSignIn(SignInEntity data, SignInDialogFragment.DismissListener dismissListener);

        public void showFollowState(boolean isFollow);

        public void showToast(String string);

        public void showCollect(MyLiveCollectBean collectBean);

        public void showError(String message);
    }
}
