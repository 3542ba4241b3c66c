/*
 * Loads a ranking inside one room for a customer, selected by two ints, rankType and type. It
 * reports the DTO, an empty state or the end of a refresh.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;

public interface UserRankDetailContract {

    interface UserRankingView extends BaseView {
        void showRankingDetail(UserRankingDTO dto);

        void showEmptyState();

        void finishRefresh();
    }

    interface UserRankDetailPresenter {
        void loadRoomRanking(String roomId, String customerId, int rankType, int type);
    }
}
