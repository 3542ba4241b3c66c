/*
 * Pull-to-refresh on the receiver list calls the fragment's refreshData, the same reload
 * SearchTextWatcher runs when the search box is emptied.
 */
package com.cybetra.yami.ui.user.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** Pulling the list down loads it again. */
class ReceiverRefreshListener implements OnRefreshListener {
    private final ExchangeReceiverListFragment fragment;

    ReceiverRefreshListener(ExchangeReceiverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.refreshData();
    }
}
