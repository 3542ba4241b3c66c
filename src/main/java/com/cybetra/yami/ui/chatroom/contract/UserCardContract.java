package com.cybetra.yami.ui.chatroom.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;

import java.util.List;

/**
 * 聊天室用户卡片MVP接口定义
 */
public interface UserCardContract {

    /**
     * 用户卡片视图接口
     */
    interface UserCardView extends BaseView {
        /**
         * 显示用户卡片
         * @param data 用户卡片数据列表
         */
        void showUserCards(List<UserCardInfoBean> data);

        /**
         * 刷新卡片状态
         */
        void refreshCards();
    }

    /**
     * 用户卡片回调接口
     */
    interface UserCardActionCallback {
        /**
         * 执行带数量的用户卡片操作
         * @param roomId 房间ID
         * @param userId 用户ID
         * @param type 操作类型
         * @param number 数量
         */
        void onCardActionWithCount(String roomId, String userId, int type, int number);

        /**
         * 执行带文本的用户卡片操作
         * @param roomId 房间ID
         * @param userId 用户ID
         * @param type 操作类型
         * @param text 附加文本
         */
        void onCardActionWithText(String roomId, String userId, int type, String text);
    }
}
