/*
 * Declares the actions of a user's detail page, such as follow, block, report, remark, gifts, room
 * entry and loading details or dynamics, and the view callbacks that show their results. Every
 * action returns void, so outcomes reach the screen only through the view's methods.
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

public interface CustomerDetailPageContract {
    interface CustomerDetailContract {
        void follow(String userId);

        /**
         * Takes the password dialog instance together with the room, caller and source page ids.
         */
        void enterRoom(String roomId, RoomPasswordDialog roomPasswordDialog, String callerId, String fromPage);

        void blockUser(String userId, String isBlockStatus);

        void reportUser(String userDesc, String userId);

        void updateRemark(String remarkName, String userId);

        /**
         * The gift count travels as a String.
         */
        void sendGift(String userId, String giftId, String num);

        void loadDetail(String userId);

        void loadDynamics(String userId, String pageNum, String pageSize, String type);

        void addLayout(LinearLayout noble_wear_layout);
    }

    interface CustomerDetailView extends BaseView {
        void showFollow(UserFollowBean userFollowBean);

        void showCustomerHome(CustomerHomeBean data);

        void showDynamics(List<CustomerHomeBean.UserDynamicBean> dynamics);

        void showOnlineStatus(OnlineStatusBean onlineStatus);

        void showError(String data);

        void hideLoading();

        void showNobleWear(NobleWearInfo nobleWearInfo);
    }
}
