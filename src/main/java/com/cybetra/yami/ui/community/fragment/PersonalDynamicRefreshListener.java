package com.cybetra.yami.ui.community.fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Pull and load-more of a user's posts on the profile page: a pull starts again, load-more asks for the page after
 * the last loadTime.
 */
class PersonalDynamicRefreshListener implements OnRefreshLoadmoreListener {
    private final PersonalHomeDynamicFragment fragment;

    PersonalDynamicRefreshListener(PersonalHomeDynamicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        fragment.refreshData();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        fragment.loadData(false);
    }
}
