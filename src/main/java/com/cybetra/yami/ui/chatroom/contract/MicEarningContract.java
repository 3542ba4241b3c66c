package com.cybetra.yami.ui.chatroom.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.ChatRoomMicEarningBean;

/**
 * 麦位收益 MVP 接口定义
 */
public interface MicEarningContract {

    /**
     * 麦位收益视图接口
     */
    interface MicEarningView extends BaseView {

        /**
         * 显示麦位收益
         * @param bean 麦位收益数据
         */
        void showMicEarning(ChatRoomMicEarningBean bean);

        /**
         * 显示收益为空提示
         */
        void showEarningEmpty();
    }

    /**
     * 麦位收益回调接口
     */
    interface MicEarningCallback {

        /**
         * 加载麦位收益数据
         * @param customerId 用户ID
         * @param roomId 房间ID
         * @param pageIndex 页码
         * @param pageSize 每页数量
         */
        void loadMicEarning(String customerId, String roomId, int pageIndex, int pageSize);

    }
}
