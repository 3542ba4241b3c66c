/*
 * Pairs a presenter that loads live or offline collected items, each with a refresh flag, with a
 * view that shows a total count and either replaces its list or appends to it.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean;

import java.util.List;

/**
 * 收藏直播 Contract
 */
public interface MyLiveCollectContract {

    interface View2 extends BaseView {
        void showTotalCount(int count);
        void showCollects(List<MyLiveCollectBean> collects);
        void appendCollects(List<MyLiveCollectBean> collects);
    }

    interface Presenter {
        void loadLiveCollects(boolean refresh);
        void loadOfflineCollects(boolean refresh);
    }
}
