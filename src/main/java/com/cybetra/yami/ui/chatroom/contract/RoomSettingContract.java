package com.cybetra.yami.ui.chatroom.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.ChatRoomSettingBean;

/**
 * 房间设置 MVP 接口定义
 */
public interface RoomSettingContract {

    /**
     * 房间设置视图接口
     */
    interface RoomSettingView extends BaseView {

        /**
         * 显示房间设置信息
         * @param data 房间设置数据
         */
        void showRoomSetting(ChatRoomSettingBean data);

        /**
         * 显示房间设置保存成功
         */
        void onRoomSettingSaved(String data, String second, String third, String fourth, String fifth, String sixth, String seventh, String eighth, String ninth);

        /**
         * 显示房间公告
         * @param data 房间公告内容
         */
        void showRoomNotice(String data);

        /**
         * 显示房间密码修改结果
         */
        void showRoomPasswordResult(String data, String second);
    }

    /**
     * 房间设置回调接口
     */
    interface RoomSettingCallback {

        /**
         * 保存房间设置
         */
        void saveRoomSetting(String data, String second, String third, String fourth, String fifth, String sixth, String seventh,
                             String eighth, String ninth, int tenth);

        /**
         * 更新房间公告
         * @param data 房间公告内容
         */
        void updateRoomNotice(String data);

        /**
         * 更新房间密码
         */
        void updateRoomPassword(String data, String second);

        /**
         * 更新房间标签
         */
        void updateRoomTag(String data, String second);
    }
}
