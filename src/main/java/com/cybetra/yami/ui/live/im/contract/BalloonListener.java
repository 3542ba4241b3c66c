package com.cybetra.yami.ui.live.im.contract;

import com.cybetra.yami.ui.live.im.bean.CustomerToQueryBalloonInfo;
import com.cybetra.yami.ui.live.im.bean.FullBall5MinGetPopularityRatioBean;
import com.cybetra.yami.ui.live.im.bean.RangeGetGiftDetailBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBalloonBean;

/**
 * Balloon feature callbacks, from start through info, popularity ratio, gift detail and messages,
 * to end and dismissal. getBalloonInfoData takes no arguments.
 */
public interface BalloonListener {
    void onBalloonStart();

    void onCustomerBalloonInfo(CustomerToQueryBalloonInfo info);

    void onPopularityRatio(FullBall5MinGetPopularityRatioBean data);

    void onGiftDetail(RangeGetGiftDetailBean data);

    void onBalloonMessage(MessageGiftBalloonBean data);

    void onBalloonEnd();

    void onBalloonDismissed(MessageGiftBalloonBean data);

    void getBalloonInfoData();
}
