package com.cybetra.yami.ui.live.im.contract;

import com.cybetra.yami.ui.live.im.bean.CustomerToQueryBalloonInfo;
import com.cybetra.yami.ui.live.im.bean.FullBall5MinGetPopularityRatioBean;
import com.cybetra.yami.ui.live.im.bean.RangeGetGiftDetailBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBalloonBean;

/**
 * Balloon feature callbacks: hiding, info, popularity ratio, gift detail, progress messages,
 * release and the gift result. getBalloonInfoData takes no arguments.
 */
public interface BalloonListener {
    void hide();

    void handleBalloonInfo(CustomerToQueryBalloonInfo info);

    void handleFullBallInfo(FullBall5MinGetPopularityRatioBean data);

    void handleGiftDetail(RangeGetGiftDetailBean data);

    void handleGiftBalloon(MessageGiftBalloonBean data);

    void release();

    void handleGiftResult(MessageGiftBalloonBean data);

    void getBalloonInfoData();
}
