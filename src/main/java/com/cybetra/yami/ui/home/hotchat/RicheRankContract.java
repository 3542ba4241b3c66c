package com.cybetra.yami.ui.home.hotchat;

import com.cybetra.yami.common.base.BaseView;

/**
 * The richest-gift ranking (RicheRankFragment) and its rules.
 */
public interface RicheRankContract {
    interface Presenter {
        /**
         * last is the previous page, passed on so the server continues after it; null restarts.
         */
        void queryRicheRankList(int page, GiftRankListReusltBean last);

        void queryGiftRankRule();
    }

    interface View extends BaseView {
        void onQueryGiftRankRule(GiftRankRule bean);

        void onQueryRicheRankListResult(int page, GiftRankListReusltBean bean);
    }
}
