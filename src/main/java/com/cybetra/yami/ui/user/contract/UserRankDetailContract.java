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
        void loadRankingDetail(String type, String page, int pageSize, int index);
    }
}
