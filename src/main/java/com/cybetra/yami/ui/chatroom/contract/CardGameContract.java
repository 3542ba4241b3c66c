package com.cybetra.yami.ui.chatroom.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.StartCardGameBean;

import java.util.List;

/**
 * 卡牌游戏MVP接口定义
 */
public interface CardGameContract {

    /**
     * 卡牌游戏视图接口
     */
    interface CardGameView extends BaseView {

        /**
         * 显示表情包列表
         * @param data 表情包列表
         */
        void showEmojiList(List<StartCardGameBean> data);

        /**
         * 表情已发送
         */
        void onEmojiSent();
    }

    /**
     * 卡牌游戏回调接口
     */
    interface CardGameCallback {

        /**
         * 加载表情包列表
         * @param roomId 房间ID
         * @param roomTypeId 房间类型ID
         * @param isRefresh 是否跳过缓存重新请求
         */
        void loadEmojiList(String roomId, String roomTypeId, boolean isRefresh);

    }
}
