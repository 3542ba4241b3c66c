package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.EggUserBean;
import com.cybetra.yami.ui.live.model.WaterFlowerRankBean;

import java.util.List;

/**
 * The rankings of the room games (smash the eggs, water the flower), today's or yesterday's.
 */
public interface GameRankContract {

    interface View extends BaseView {
        void getRankSuccess(List<EggUserBean> data);

        void getWaterFlowerRankSuccess(List<WaterFlowerRankBean> data);
    }

    interface Presenter {
        void loadEggRank(boolean isToday);

        void loadWaterFlowerRank(boolean isToday);
    }
}
