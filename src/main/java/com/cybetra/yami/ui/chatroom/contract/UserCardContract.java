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
         * 解禁成功，移除该用户
         */
        void onUserReleased();
    }

    /**
     * 用户卡片回调接口
     */
    interface UserCardActionCallback {
        /**
         * 分页查询在线用户
         * @param loginCustomerId 当前用户ID
         * @param roomId 房间ID
         * @param pageIndex 页码
         * @param pageSize 每页数量
         */
        void queryOnlineUsers(String loginCustomerId, String roomId, int pageIndex, int pageSize);

        /**
         * 操作在线用户
         * @param loginCustomerId 当前用户ID
         * @param customerId 用户ID
         * @param type 操作类型
         * @param roomId 房间ID
         */
        void operateOnlineUser(String loginCustomerId, String customerId, int type, String roomId);

    }
}
