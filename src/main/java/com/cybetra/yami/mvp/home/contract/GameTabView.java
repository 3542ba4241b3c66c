package com.cybetra.yami.mvp.home.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.GameHomeTopConfigBean;
import com.cybetra.yami.ui.home.bean.GameOnlineInfoBean;

import java.util.List;

/**
 * The home page's game tab (HomeGameTabFragment): the game tiles and how many play each game.
 */
public interface GameTabView {
    interface GameTabListener extends BaseView {
        void showBanners(List<GameHomeTopConfigBean.GameConfigModule> data);

        void showOnlineInfo(List<GameOnlineInfoBean> dataList);

        void initTabs();
    }
}
