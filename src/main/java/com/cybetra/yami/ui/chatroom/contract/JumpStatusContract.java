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
         * 查询能否跳转到房间
         * @param roomId 目标房间ID
         * @param roomType 目标房间类型
         */
        void checkJumpStatus(String roomId, String roomType, String roomName, String typeId, String typeName);

    }
}
