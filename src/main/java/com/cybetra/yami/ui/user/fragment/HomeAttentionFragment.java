/*
 * Stacks five vlayout sub-adapters in one RecyclerView through a DelegateAdapter: living label,
 * living list, empty notice, hot-live label and hot-live list. The presenter delivers followed
 * rooms to showLiving and hot rooms, page by page, to showHotLive. pageIndex remembers the last
 * hot page that returned rooms, so load-more asks for the one after it. loadData issues both
 * requests, starting the hot list from page 0.
 */
package com.cybetra.yami.ui.user.fragment;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.mvp.home.contract.HomeAttentionContract;
import com.cybetra.yami.mvp.home.presenter.HomeAttentionPresenter;
import com.cybetra.yami.ui.home.adapter.homeattention.AttentionEmptyAdapter;
import com.cybetra.yami.ui.home.adapter.homeattention.AttentionFmListAdapter;
import com.cybetra.yami.ui.home.adapter.homeattention.AttentionFmTopLabelAdapter;
import com.cybetra.yami.ui.home.adapter.homeattention.AttentionHotLiveAdapter;
import com.cybetra.yami.ui.home.adapter.homeattention.AttentionHotLiveTopLabelAdapter;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

import java.util.Arrays;
import java.util.List;

import butterknife.BindView;

/**
 * The live lobby's "我的关注" tab: a strip of the followed anchors now live (its header's more
 * button opens AttentionCategoryActivity) or an empty notice, then the hot live rooms. Pull down
 * reloads both, pulling up loads the next page of hot rooms.
 */
public class HomeAttentionFragment extends BaseFragment<HomeAttentionPresenter> implements HomeAttentionContract.View {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * These three adapters exist from construction and keep their state across initView.
     * hotLiveAdapter needs a context, so it is built in initView instead.
     */
    private final AttentionFmTopLabelAdapter livingLabelAdapter = new AttentionFmTopLabelAdapter(true);
    private final AttentionFmListAdapter livingAdapter = new AttentionFmListAdapter();
    private final AttentionEmptyAdapter emptyAdapter = new AttentionEmptyAdapter();
    private AttentionHotLiveAdapter hotLiveAdapter;
    /**
     * Holds the last hot-live page that returned at least one room. It starts at 0, so the first
     * load-more requests page 1. It is reset to 0 only when a refreshed page 0 is non-empty.
     */
    private int pageIndex;

    public static HomeAttentionFragment newInstance(String liveTypeId) {
        Bundle bundle = new Bundle();
        // Stored in the arguments bundle, so the value is restored with the fragment when the
        // system re-creates it.
        bundle.putString("liveTypeId", liveTypeId);
        HomeAttentionFragment fragment = new HomeAttentionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_attention_category_list;
    }

    @Override
    public void initView() {
        // Attaches before any load, so presenter callbacks already have a view to reach.
        presenter.attachView(this);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(context);
        mRecyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, true);
        hotLiveAdapter = new AttentionHotLiveAdapter(context);
        // The list order is the on-screen order. The label and empty adapters toggle their own
        // visibility, so both the living list and the empty notice can sit in the stack at once.
        delegateAdapter.setAdapters(Arrays.asList(livingLabelAdapter, livingAdapter, emptyAdapter,
                new AttentionHotLiveTopLabelAdapter(), hotLiveAdapter));
        mRecyclerView.setAdapter(delegateAdapter);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }

            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // Asks for the page after the last non-empty one; see showHotLive for how an empty
                // page is handled.
                presenter.loadHotLive(pageIndex + 1);
            }
        });
    }

    @Override
    protected void loadData() {
        // Both requests start together. showLiving finishes the refresh indicator, and the page-0
        // hot result calls finishLoadmore.
        presenter.loadLiving();
        presenter.loadHotLive(0);
    }

    @Override
    public void showLiving(List<MyLiveCollectBean> rooms) {
        // The label gets the count even when it is zero, and is hidden then. For example, 3 rooms
        // shows the label with 3 and the list, and hides the empty notice.
        livingLabelAdapter.setLivingNum(rooms.size());
        livingLabelAdapter.setVisible(!rooms.isEmpty());
        // An empty result clears the rooms shown before rather than passing an empty list to
        // refreshData.
        if (rooms.isEmpty()) {
            livingAdapter.clearData();
        } else {
            livingAdapter.refreshData(rooms);
        }
        emptyAdapter.setVisible(rooms.isEmpty());
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void showHotLive(List<LiveRoomBean> rooms, int pageIndex) {
        // Page 0 replaces the list, as on a refresh or the first load; any other page appends to
        // it.
        if (pageIndex == 0) {
            hotLiveAdapter.setLiveRooms(rooms);
        } else {
            hotLiveAdapter.appendLiveRooms(rooms);
        }
        // An empty page leaves pageIndex as it was. For example, with pageIndex 2, an empty page 3
        // keeps it at 2, so the next load-more asks for page 3 again.
        if (!rooms.isEmpty()) {
            this.pageIndex = pageIndex;
        }
        // Ends the load-more indicator for every page, including page 0 from a refresh.
        mRefreshLayout.finishLoadmore();
    }
}
