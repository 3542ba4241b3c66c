/*
 * Pull-to-refresh on the party room ranking calls the fragment's loadData, the same reload
 * RankCountDownRunnable runs when the hour's countdown reaches zero.
 */
package com.cybetra.yami.ui.user.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Pulling the list down loads it again. */
class PartyRankRefreshListener implements OnRefreshListener {
    private final PartyChatRoomRankingListFragment fragment;

    PartyRankRefreshListener(PartyChatRoomRankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.loadData();
    }
}
