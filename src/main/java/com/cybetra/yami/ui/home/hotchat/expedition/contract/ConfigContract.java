/*
 * Pairs the view and presenter interfaces for the expedition config screen. The presenter sends a
 * treasure drop with an amount and a password, or loads the config, and reports back through the
 * view's success, error or config callbacks.
 */
package com.cybetra.yami.ui.home.hotchat.expedition.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.TreasureModel;
import com.cybetra.yami.ui.home.bean.TreasureConfigBean;

public class ConfigContract {

    // 远征配置 定义界面与逻辑交互的View接口
    public interface ConfigView extends BaseView {
        // 显示撒宝藏结果
        void showSendSuccess(TreasureModel treasureModelResultBean);
        // 撒宝藏失败
        void showSendError(double send, String announcement);
        // 显示远征配置数据
        void showTreasureConfig(TreasureConfigBean treasureConfigBean);
    }

    // 远征配置 Presenter接口定义
    public interface ConfigPresenter {
        // 撒宝藏
        void sendTreasure(String treasureAmount, String password);

        // 加载远征配置信息
        void loadTreasureConfig();

    }

}
