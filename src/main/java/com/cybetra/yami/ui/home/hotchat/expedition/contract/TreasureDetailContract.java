/*
 * Pairs the treasure board detail view with its presenter. Despite its name, receiveTreasure takes
 * a transaction number and loads a detail, which arrives through showTreasureDetail.
 */
package com.cybetra.yami.ui.home.hotchat.expedition.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.TreasureDetailBean;

public class TreasureDetailContract {

    // 宝藏棋盘 定义界面与逻辑交互的View接口
    public interface TreasureDetailView extends BaseView {
        // 显示宝藏棋盘详情
        void showTreasureDetail(TreasureDetailBean treasureDetailBean);
    }

    // 宝藏棋盘 Presenter接口定义
    public interface TreasureDetailPresenter {
        // 加载宝藏棋盘详情
        void receiveTreasure(String transactionNo);
    }

}
