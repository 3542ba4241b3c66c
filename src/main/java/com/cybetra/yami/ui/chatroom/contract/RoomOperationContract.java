package com.cybetra.yami.ui.chatroom.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;

import java.util.List;

/**
 * 房间操作 MVP 接口定义
 */
public interface RoomOperationContract {

    /**
     * 房间操作视图接口
     */
    interface RoomOperationView extends BaseView {

        /**
         * 显示用户卡片
         * @param data 用户卡片数据
         */
        void showRoomUsers(List<UserCardInfoBean> data);

        /**
         * 显示操作成功
         */
        void onRoomOpSuccess();

        /**
         * 显示操作失败
         */
        void onRoomOpFailure();
    }

    /**
     * 房间操作回调接口
     */
    interface RoomOperationCallback {

        /**
         * 修改成员禁言状态
         * @param viewUid 目标用户UID
         * @param viewCustomerId 目标用户ID
         */
        void updateUserShutup(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, String state, String minute, String loginManageLevel);

        /**
         * 修改成员状态
         * @param roomId 房间ID
         */
        void updateRoomUserState(String viewUid, String viewCustomerId, String loginUid, String loginCustomerId, String roomId, String state);

        /**
         * 加载房间成员列表
         * @param roomId 房间ID
         */
        void loadRoomUsers(String roomId);

        /**
         * 按房间类型加载房间成员列表
         * @param roomId 房间ID
         */
        void loadRoomUsersByType(String roomId);

    }
}
