package com.cybetra.yami.ui.home.hotchat.expedition.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.TreasureListModel;
import com.cybetra.yami.ui.home.bean.ReceiveOutTreasureBean;

/**
 * 功能：远征来啦 契约类
 */
public class ExpeditionContract {

    // 远征来啦 定义界面与逻辑交互的View接口
    public interface ExpeditionView extends BaseView {

        // 显示领取结果
        void showReceiveResult(String sendNo, ReceiveOutTreasureBean receiveOutTreasureBean);

        // 显示远征榜奖励总钻
        void showTreasureSummary(double earnDiamonds, String ranking);

        // 显示远征榜列表
        void showTreasureList(TreasureListModel mTreasureListModel);
    }

    // 远征来啦 Presenter接口定义
    public interface ExpeditionPresenter {

        // 领取棋盘
        void receiveTreasure(String sendNo);

        // 加载远征榜列表
        void loadExpeditionList();
    }
}
