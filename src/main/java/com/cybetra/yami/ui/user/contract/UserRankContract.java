/*
 * Loads a ranking by type, using a page string, an int page size and an int page number. It shows
 * the DTO, an empty state or the end of a refresh.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;

public interface UserRankContract {

    interface UserRankView extends BaseView {
        void showRanking(UserRankingDTO dto);

        void showEmptyState();

        void finishRefresh();
    }

    interface UserRankPresenter {
        void loadRanking(String type, String page, int pageSize, int pageNo);
    }
}
