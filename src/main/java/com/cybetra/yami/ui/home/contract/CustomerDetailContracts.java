/*
 * Pairs the two sides of the profile page. CustomerDetailContract lists the requests the page
 * makes, such as loading the profile, following, saving a footmark or checking a room password.
 * CustomerDetailView lists the callbacks that bring results back, from showCustomerInfo to
 * onFollowToggled.
 */
package com.cybetra.yami.ui.home.contract;

import android.widget.LinearLayout;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.home.bean.OnlineStatusBean;
import com.cybetra.yami.ui.home.bean.UserFollowBean;
import com.cybetra.yami.ui.live.view.RoomPasswordDialog;

import java.util.List;

/**
 * The profile page (PersonalHomePageActivity) and its CustomerDetailPresenter.
 */
public interface CustomerDetailContracts {
    interface CustomerDetailContract {
        void loadCustomerDetail(String customerId);

        void followCustomer(String followType, String customerId, String targetId);

        void logAction(String customerId, String action);

        void loadUserDynamics(String viewCustomerId, String loginCustomerId);

        void updateLayoutVisibility(LinearLayout layout);

        void checkDynamicPublishable(String customerId);

        void saveFootmark(String myUid, String customerId, String roomId, String from);

        void loadUserFollow(String customerId, String uid);

        void checkRoomPassword(String customerId, RoomPasswordDialog passwordDialog, String toId, String password);
    }

    /**
     * Extends BaseView, so implementations also provide its shared methods besides these profile
     * callbacks.
     */
    interface CustomerDetailView extends BaseView {
        void showCustomerInfo(CustomerHomeBean data);

        void showFollowInfo(UserFollowBean data);

        void showNobleWear(NobleWearInfo data);

        void showOnlineStatus(OnlineStatusBean data);

        void onDynamicList(List<CustomerHomeBean.UserDynamicBean> list);

        /**
         * Hands back the id of the anchor whose follow state changed.
         */
        void onFollowToggled(String anchorId);

        void openSpeechEditor();
    }
}
