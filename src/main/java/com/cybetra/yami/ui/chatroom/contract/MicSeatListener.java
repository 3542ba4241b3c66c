package com.cybetra.yami.ui.chatroom.contract;

import com.cybetra.yami.ui.chatroom.model.CRMicListBean;

/**
 * 聊天室麦位监听器接口
 */
public interface MicSeatListener extends MicSeatView {

    /**
     * 显示麦位用户信息，默认不处理
     *
     * @param mic 麦位用户信息
     */
    @Override
    default void showMicUser(CRMicListBean mic) {
    }

    /**
     * 更新麦位用户信息
     *
     * @param mic 麦位用户数据
     * @param micIconUrl 麦位图标URL
     * @param micNumber 麦位编号
     */
    void updateMicSeat(CRMicListBean mic, String micIconUrl, int micNumber);
}
