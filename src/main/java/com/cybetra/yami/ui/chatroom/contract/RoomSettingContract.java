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
        void onRoomSettingSaved(String roomId, String roomTitle, String lockState, String pwd, String recommendState, String micMode, String inputMode, String noticeTitle, String noticeContent);

        /**
         * 显示房间封面
         * @param imgUrl 房间封面地址
         */
        void showRoomImage(String imgUrl);

        /**
         * 房间封面上传完成
         */
        void onRoomImageUploaded(String filePath, String imgUrl);
    }

    /**
     * 房间设置回调接口
     */
    interface RoomSettingCallback {

        /**
         * 保存房间设置
         */
        void saveRoomSetting(String roomId, String roomTitle, String lockState, String pwd, String recommendState, String micMode, String inputMode,
                             String noticeTitle, String noticeContent, int linkVideoState);

        /**
         * 加载房间设置
         * @param roomId 房间ID
         */
        void loadRoomSetting(String roomId);

        /**
         * 更新房间封面
         */
        void updateRoomImage(String roomId, String imgUrl);

        /**
         * 上传房间封面图片
         */
        void uploadRoomImage(String filePath, String folder);

    }
}
