/*
 * On the medal list screen, the view shows a MedalListBean, reacts to wear changes and toggles
 * medal display. Its presenter sets auto-wear and receives failures as a code and a message.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.MedalListBean;

public interface MedalContract {

    interface MedalView extends BaseView {

        void showMedalList(MedalListBean medalListBean);

        /**
         * The medal was worn or taken off.
         */
        void onWearStateChanged();

        /**
         * 切换勋章显示
         */
        void toggleMedalShow();

        /**
         * 设置当前等级信息
         */
        void setCurrentMedalInfo(CurrentMedalInfo medalInfo);
    }


    interface MedalPresenter {

        void setMedalAutoWear(boolean isClose);

        void onMedalFail(int code, String message);

    }
}
