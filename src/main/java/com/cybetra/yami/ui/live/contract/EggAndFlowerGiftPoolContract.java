package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.EggConfigBean;

import java.util.ArrayList;

/** The prize pool of a room game (smash the eggs, water the flower). */
public interface EggAndFlowerGiftPoolContract {

    interface View extends BaseView {
        void getGiftListSuccess(ArrayList<EggConfigBean> bean);
    }
}
