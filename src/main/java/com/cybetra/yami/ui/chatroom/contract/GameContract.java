package com.cybetra.yami.ui.chatroom.contract;

import com.cybetra.yami.common.base.BaseView;

/**
 * 游戏 MVP 接口定义
 */
public interface GameContract {

    /**
     * 游戏视图接口
     */
    interface GameView extends BaseView {

        /**
         * 显示游戏开始
         */
        void onGameStart();

        /**
         * 显示游戏停止
         */
        void onGameStop();

        /**
         * 显示游戏重置
         */
        void onGameReset();
    }

    /**
     * 游戏回调接口
     */
    interface GameCallback {

        /**
         * 提交游戏结果
         * @param roomId 房间ID
         * @param gameId 游戏ID
         * @param result 游戏结果
         * @param amount 金额
         * @param count 数量
         */
        void submitGameResult(String roomId, String gameId, String result, int amount, int count);
    }
}
