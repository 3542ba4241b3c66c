package com.cybetra.yami.mvp.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.OnlineStatusBean;
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean;

import java.util.List;

/**
 * Whom a dress-up item can be sent to: the people the user follows, or the user's fans.
 */
public interface ExchangeReceiverContract {

    interface ReceiverView extends BaseView {
        void onMoreListLoaded(List<AttentionAndFansBean> mores);

        void onAttentionListLoaded(List<AttentionAndFansBean> attentionAndFansBeans);

        void onOnlineStatusChanged(OnlineStatusBean onlineStatusBean);

        void onReceiverListLoaded(boolean isRefresh, List<AttentionAndFansBean> msgs);
    }

    interface Presenter {
        void loadReceiverList(String type, boolean refresh);
    }
}
