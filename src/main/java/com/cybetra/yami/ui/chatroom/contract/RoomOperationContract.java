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
         * 发送房间邀请
         * @param roomId 房间ID
         * @param targetId 目标用户ID
         */
        void sendRoomInvite(String roomId, String targetId, String third, String fourth, String fifth, String sixth, String seventh, String eighth);

        /**
         * 发送房间操作
         * @param roomId 房间ID
         */
        void sendRoomAction(String roomId, String second, String third, String fourth, String fifth, String sixth);

        /**
         * 房间操作
         * @param roomId 房间ID
         */
        void onRoomAction(String roomId);

        /**
         * 房间错误
         * @param error 错误信息
         */
        void onRoomError(String error);
    }
}
