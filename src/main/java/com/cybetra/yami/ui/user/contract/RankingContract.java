/*
 * Loads one page of a ranking of a given type, with a count per page, and shows the whole DTO. A
 * separate callback ends the view's refresh.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;

public interface RankingContract {

    interface ChatRankingTreasureView extends BaseView {
        void showRanking(UserRankingDTO ranking);

        void finishRefresh();
    }

    interface RankingPresenter {
        void loadRanking(String type, int page, int count);
    }
}
