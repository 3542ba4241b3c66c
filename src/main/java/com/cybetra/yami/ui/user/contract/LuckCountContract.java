/*
 * Loads a lucky-count value for a user id and shows it as one ChargeLuckCount, the same bean the
 * charge and pay contracts use.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.ChargeLuckCount;

public interface LuckCountContract {

    interface LuckCountView extends BaseView {
        void showLuckCount(ChargeLuckCount count);
    }

    interface LuckCountPresenter {
        void loadLuckCount(String userId);
    }
}
