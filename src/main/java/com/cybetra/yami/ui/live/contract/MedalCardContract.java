/*
 * A medal card presenter wears, binds, unlocks, upgrades and removes medals, and every call takes
 * two match ids first. The view shows the user's card, the current medal, the medal count, tips
 * and expiry.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;

public interface MedalCardContract {

    interface MedalCardView extends BaseView {

        /**
         * 显示用户等级
         */
        void showUserMedal(LiveUserCardBean data);

        /**
         * 显示等级勋章
         */
        void showCurrentMedal(CurrentMedalInfo data);

        /**
         * 显示等级数量
         */
        void showMedalCount(int medalCount);

        /**
         * 显示等级提示
         */
        void showMedalTip(String data);

        /**
         * 显示徽章到期
         */
        void showMedalExpire(int code, long id);

    }

    interface MedalCardPresenter {

        /**
         * 穿戴勋章
         */
        void wearMedal(String mMatchId, String matchId, String data, String operate, String match, int code);

        /**
         * Takes only the two match ids, the fewest parameters of any method in this presenter.
         */
        void bindMedal(String mMatchId, String matchId);

        /**
         * 解锁徽章
         */
        void unlockMedal(String mMatchId, String matchId, String fref);

        /**
         * Here data comes second, before matchId, as it does in removeMedal, whereas wearMedal
         * takes matchId second and data third. All of these are strings, so a swap still compiles.
         */
        void upgradeMedal(String mMatchId, String data, String matchId, int typeCode);

        /**
         * 移除勋章
         */
        void removeMedal(String mMatchId, String data, String matchId);
    }
}
