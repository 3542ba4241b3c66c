package com.cybetra.yami.ui.chatroom.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.UserCardInfoBean;

import java.util.List;

/**
 * 用户列表 MVP 接口定义
 */
public interface UserListContract {

    /**
     * 用户列表视图接口
     */
    interface UserListView extends BaseView {

        /**
         * 显示用户列表
         * @param data 用户列表数据
         */
        void showUserList(List<UserCardInfoBean> data);

        /**
         * 解禁成功，移除该用户
         */
        void onUserReleased();
    }

    /**
     * 用户列表回调接口
     */
    interface UserListCallback {

        /**
         * 分页加载被封禁的用户
         * @param loginCustomerId 当前用户ID
         * @param roomId 房间ID
         * @param pageIndex 页码
         * @param pageSize 每页数量
         */
        void loadBannedUsers(String loginCustomerId, String roomId, int pageIndex, int pageSize);

        /**
         * 操作被封禁的用户
         * @param loginCustomerId 当前用户ID
         * @param customerId 用户ID
         * @param type 操作类型
         * @param roomId 房间ID
         * @param minute 时长（分钟）
         */
        void operateBannedUser(String loginCustomerId, String customerId, String type, String roomId, int minute);

    }
}
