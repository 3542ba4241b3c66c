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
         * 购买锤子成功
         */
        void onHammerBought();

        /**
         * 显示余额不足
         */
        void showBalanceShort();

        /**
         * 恢复购买按钮
         */
        void enableBuyButton();
    }

    /**
     * 游戏回调接口
     */
    interface GameCallback {

        /**
         * 购买锤子
         * @param roomId 房间ID
         * @param roomName 房间名称
         * @param customerId 用户ID
         * @param count 数量
         * @param roomType 房间类型
         */
        void buyHammer(String roomId, String roomName, String customerId, int count, int roomType);

    }
}
