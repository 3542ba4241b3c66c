package com.cybetra.yami.mvp.chatroom.game.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.FlowerLuckyGiftBean;
import com.cybetra.yami.ui.chatroom.model.FlowerMainInfoBean;
import com.cybetra.yami.ui.chatroom.model.WaterMsg;
import com.cybetra.yami.ui.live.model.RecommendVO;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;

import java.util.List;

/**
 * The watering game: its state, the room's watering messages, the player's balances, watering and
 * buying sunshine.
 */
public interface WaterFlowerGameContract {

    interface View2 extends BaseView {
        /** The latest watering messages of the room; null or empty when there are none. */
        void onMessagesLoaded(List<WaterMsg> msgList);

        /** New prizes in the pool, to be announced. */
        void onRecommendLoaded(List<RecommendVO> recommendList);

        /** A watering or purchase was refused with this code (51108: the game is closed). */
        void onSunshineResult(int code, int result);

        /** Sunshine was bought for a watering: result 1, and the amount bought. */
        void onSunshineBought(int result, int number);

        /** A watering request is over, either way. */
        void onCompleted();

        /** The game could not be loaded, so nothing can be played. */
        void resetPlayButtons();

        void onFlowerMainInfoLoaded(FlowerMainInfoBean bean);

        /** What number waterings won, and the sunshine left. */
        void onWaterResult(FlowerLuckyGiftBean luckyGift, int number);

        void onBalanceLoaded(MyBalanceBean data);
    }
}
