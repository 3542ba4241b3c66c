package com.cybetra.yami.mvp.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.CustomerHourRank;
import com.cybetra.yami.ui.user.dto.UserRankingDTO;

/**
 * A live room's ranking dialog: the ranking list and the anchor's own place on it.
 */
public interface UserRankingContract {

    interface UserRankingView extends BaseView {
        void updateHeader();

        void stopRefreshing();

        void showRankingData(UserRankingDTO dto);

        void onMyRankLoaded(CustomerHourRank rank);
    }

    interface Presenter {
        void loadRankingList(String roomId, String customerId, int rankType, int type);

        void loadCustomerRank(String roomId, String customerId);
    }
}
