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
         * 用户列表加载完成
         */
        void onUserListEnd();
    }

    /**
     * 用户列表回调接口
     */
    interface UserListCallback {

        /**
         * 加载用户列表
         * @param roomId 房间ID
         * @param tag 标识
         * @param page 页码
         * @param limit 限制数量
         */
        void loadUserList(String roomId, String tag, int page, int limit);

        /**
         * 搜索用户列表
         * @param roomId 房间ID
         * @param filter 筛选参数
         * @param content 内容参数
         * @param page 页码
         */
        void searchUserList(String roomId, String filter, String content, String extra, int page);
    }
}
