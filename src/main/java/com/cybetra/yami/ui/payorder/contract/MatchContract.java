/*
 * Links a match request, given a service type and a numeric skill id, to a view that either shows
 * a list of matches or an empty state.
 */
package com.cybetra.yami.ui.payorder.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.payorder.bean.MatchCallDataBean;

import java.util.List;

/** 匹配 MVP 契约。 */
public interface MatchContract {
    interface MatchCallback {
        void onMatchCall(String serviceType, long skillId);
    }

    interface MatchView extends BaseView {
        /** 展示匹配结果列表。 */
        void showMatchList(List<MatchCallDataBean> list);
        void showNoMatch();
    }
}
