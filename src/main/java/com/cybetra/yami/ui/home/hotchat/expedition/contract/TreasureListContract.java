/*
 * Pairs the treasure list view with its presenter. Each paged loader takes a page and a page size
 * and hands its result to one view method: expedition details go to showTreasureDetails and
 * received entries go to showReceivedList.
 */
package com.cybetra.yami.ui.home.hotchat.expedition.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.TreasureActioneDefiniteOuterModel;
import com.cybetra.yami.ui.chatroom.model.TreasureDetailModel;

import java.util.List;

public class TreasureListContract {
    // 宝藏明细 定义界面与逻辑交互的View接口
    public interface TreasureListView extends BaseView {
        // 显示领取宝藏列表
        void showReceivedList(List<TreasureActioneDefiniteOuterModel.TreasureActioneDefiniteVO> receiveList);

        // 显示宝藏排行榜
        void showTreasureDetails(List<TreasureDetailModel> treasureDetailModels);
    }

    // 宝藏明细 Presenter接口定义
    public interface TreasureListPresenter {

        // 加载远征明细列表
        void loadTreasureDetails(int page, int pageSize);

        // 加载领取明细列表
        void loadReceivedList(int page, int pageSize);
    }

}
