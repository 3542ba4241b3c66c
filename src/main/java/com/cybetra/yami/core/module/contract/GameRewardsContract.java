package com.cybetra.yami.core.module.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.chatroom.model.QryMyBonusBean;
import com.cybetra.yami.ui.chatroom.model.WaterFlowerRecord;

import java.util.List;

/**
 * A room game's prize records for the user: the egg game's bonuses or the watering game's records.
 */
public interface GameRewardsContract {

    interface View2 extends BaseView {
        void showLoading();

        void showError(String msg, String requestCode);

        void showBonusList(List<QryMyBonusBean> beans);

        void showWaterFlowerRecords(List<WaterFlowerRecord> beans);

        @Override
        default void dismissLoading() {
        }

        @Override
        default void showDialog(String title, String msg) {
        }
    }
}
