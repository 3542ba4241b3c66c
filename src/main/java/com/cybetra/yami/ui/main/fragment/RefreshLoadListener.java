package com.cybetra.yami.ui.main.fragment;

import androidx.annotation.NonNull;

import com.cybetra.yami.common.utils.EventBusUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * The live lobby's pull gestures: pulling down reloads the categories and the shown list,
 * pulling up asks the shown list (LiveListFragment, by its type id) for its next page.
 */
public class RefreshLoadListener implements OnRefreshLoadmoreListener {
    private final MainLiveFragment fragment;

    public RefreshLoadListener(MainLiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        fragment.onRefresh();
        EventBusUtils.postObjectEvent("home_live_refresh", currentTypeId());
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        EventBusUtils.postObjectEvent("HOME_LIVE_LOAD_MORE", currentTypeId());
    }

    private String currentTypeId() {
        int index = fragment.viewPagerTab.getCurrentItem();
        return fragment.categories != null && index < fragment.categories.size() ? fragment.categories.get(index).liveTypeId : "";
    }
}
