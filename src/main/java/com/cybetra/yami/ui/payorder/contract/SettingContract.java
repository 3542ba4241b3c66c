/*
 * Couples settings loading and saving with the view that shows their outcomes. Saving passes the
 * changed OrderSettingItemView together with its parameters, and showUpdateResult receives an item
 * view with the result, which ties each outcome to a specific row. Switch state is loaded by skill
 * id and returned through showSwitchState, while a skill price update takes the price as an int.
 */
package com.cybetra.yami.ui.payorder.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.payorder.bean.OrderSetParams;
import com.cybetra.yami.ui.payorder.bean.SwitchStateBean;
import com.cybetra.yami.ui.payorder.bean.UpdateResult;
import com.cybetra.yami.ui.payorder.widget.OrderSettingItemView;
import com.cybetra.yami.ui.user.bean.SkillInfoNewOuter;

/**
 * 设置页 MVP 契约。
 */
public interface SettingContract {

    interface SettingCallback {
        void loadSettings();

        /**
         * @param itemView  改动的设置项视图
         * @param params    设置参数
         */
        void saveSetting(OrderSettingItemView itemView, OrderSetParams params);

        void loadSwitchState(String skillId);

        /**
         * @param customerSkillId  技能 ID
         * @param price            新价格
         */
        void updateSkillPrice(String customerSkillId, int price);
    }

    interface SettingView extends BaseView {

        void showSwitchState(SwitchStateBean bean);

        /**
         * @param itemView  被操作的设置项视图
         * @param bean      保存结果
         */
        void showUpdateResult(OrderSettingItemView itemView, UpdateResult bean);

        void showSkillInfo(SkillInfoNewOuter bean);

        void onLoginSuccess();
    }
}
