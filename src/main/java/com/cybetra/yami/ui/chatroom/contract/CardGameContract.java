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
         * 显示卡牌游戏结果
         * @param data 卡牌游戏结果列表
         */
        void showCardGames(List<StartCardGameBean> data);

        /**
         * 卡牌游戏结束
         */
        void onCardGameEnd();
    }

    /**
     * 卡牌游戏回调接口
     */
    interface CardGameCallback {

        /**
         * 开始卡牌游戏
         * @param roomId 房间ID
         * @param gameId 游戏ID
         * @param isSelf 是否自己点
         */
        void startCardGame(String roomId, String gameId, boolean isSelf);
    }
}
