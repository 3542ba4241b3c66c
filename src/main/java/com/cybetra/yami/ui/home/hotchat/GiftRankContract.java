package com.cybetra.yami.ui.home.hotchat;

import com.cybetra.yami.common.base.BaseView;

import java.util.List;

/**
 * Gift headlines (GiftRankFragment): the top record and the newest records, page by page.
 */
public interface GiftRankContract {
    interface Presenter {
        void queryRicheTopInfo();

        /**
         * last is the last record already shown, null for the first page.
         */
        void queryRicheRankListByNew(int page, GiftRankItemBean last);
    }

    interface View extends BaseView {
        void onQueryRicheRankListByNewResult(int page, List<GiftRankItemBean> list);

        void onQueryRicheTopInfoResult(GiftRankItemBean richHeadLineBean);
    }
}
