package com.cybetra.yami.ui.chatroom.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.JumpStatusBean;

/**
 * 跳转状态 MVP 接口定义
 */
public interface JumpStatusContract {

    /**
     * 跳转状态视图接口
     */
    interface JumpStatusView extends BaseView {

        /**
         * 显示跳转状态
         * @param data 跳转状态数据
         */
        void showJumpStatus(JumpStatusBean data);
    }

    /**
     * 跳转状态回调接口
     */
    interface JumpStatusCallback {

        /**
         * 跳转到房间
         * @param fromRoomId 跳转来源房间ID
         * @param toRoomId 跳转目标房间ID
         */
        void jumpToRoom(String fromRoomId, String toRoomId, String type, String location, String extra);
    }
}
