/*
 * Shows a paged list of game rooms in a RecyclerView laid out by a vlayout VirtualLayoutManager,
 * with one HomeGameRoomAdapter inside a DelegateAdapter. Every request goes through
 * GameRoomPresenter.getGameRooms(page, pageSize), and results arrive in onRoomsLoaded, which
 * replaces the list for page 0, appends for later pages and records the last page that held rooms.
 * initViews must run before any result arrives, because onRoomsLoaded uses roomAdapter without a
 * null check. An EVENT_SWITCH_GAME bus event reloads from page 0.
 */
package com.cybetra.yami.ui.community.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.home.contract.GameRoomView;
import com.cybetra.yami.mvp.home.presenter.GameRoomPresenter;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.ui.home.adapter.HomeGameRoomAdapter;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 游戏房间
 */
public class GameRoomsFragment extends BasePagerFragment<GameRoomPresenter> implements GameRoomView.GameRoomListener,OnRefreshLoadMoreListener {
    @BindView(R.id.recyclerView)
     RecyclerView mRecyclerView;
    @BindView(R.id.mRefreshLayout)
     SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_empty_page)
     LinearLayout layoutEmptyView; 
    /**
     * Index of the last page that delivered rooms. It changes only on a non-empty result, so the
     * next request from b asks for currentPage + 1.
     */
    private int currentPage = 0;
    /**
     * Rooms asked for per request, passed unchanged to every getGameRooms call.
     */
    private int pageSize = 20;
    private HomeGameRoomAdapter roomAdapter;
    
    
    /**
     * roomAdapter stays null until initViews builds it; b checks for that null before it pages.
     */
    public GameRoomsFragment() {
        roomAdapter = null;
    }
    
    @Override
    public int getLayoutId() {
        return R.layout.fragment_game_rooms;
    }

    @Override
    public void initViews() {
        // Attached before anything can start a load, so the presenter has a view to deliver
        // onRoomsLoaded to.
        presenter.attachView(this);

        final VirtualLayoutManager layoutManager = new VirtualLayoutManager(getContext());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);

        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager,true);
        mRecyclerView.setAdapter(delegateAdapter);

        List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
        roomAdapter = new HomeGameRoomAdapter(context);
        adapters.add(roomAdapter);
        delegateAdapter.setAdapters(adapters);

        mRefreshLayout.setOnRefreshLoadMoreListener((OnRefreshLoadMoreListener) this);
    }

    @Override
    protected void loadData() {
        // The first load always asks for page 0, which onRoomsLoaded treats as a full replace.
        presenter.getGameRooms(0, pageSize);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Starts again from page 0 whatever currentPage holds; the result replaces the list.
        presenter.getGameRooms(0, pageSize);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if(presenter != null && roomAdapter != null) {
            // An empty list has nothing to page past, so it falls back to page 0. With rooms shown
            // and currentPage 2, it requests page 3.
            if (roomAdapter.getItemCount() > 0) {
                presenter.getGameRooms(currentPage + 1, pageSize);
            }else{
                presenter.getGameRooms(0, pageSize);
            }
        }
    }

    @Override
    public void onRoomsLoaded(int page, List<LiveRoomBean> datas) {
        mRefreshLayout.finishLoadmore();
        mRefreshLayout.finishRefresh();

        // Page 0 replaces the adapter contents; any other page appends to them.
        if (page == 0) {
            // An empty first page shows the empty view and clears the list, but currentPage keeps
            // its old value.
            if (datas == null || datas.isEmpty()) {
                layoutEmptyView.setVisibility(View.VISIBLE);
                roomAdapter.setRooms(new ArrayList<>());
            } else {
                currentPage = page;
                layoutEmptyView.setVisibility(View.GONE);
                roomAdapter.setRooms(datas);
            }
        } else {

            // An empty later page leaves the list and currentPage as they are, so the next b call
            // asks for the same page again.
            layoutEmptyView.setVisibility(View.GONE);
            if (datas == null || datas.isEmpty()) {

            } else {
                currentPage = page;
                roomAdapter.appendRooms(datas);
            }
        }
    }


    @SuppressWarnings("unused")
    @Subscriber(tag = "EVENT_SWITCH_GAME")
    public void onSwitchGame(boolean isRecommendGame) {
        // Reuses a to reload from page 0; the boolean from the event is not read.
        if(presenter != null){
            onRefresh(mRefreshLayout);
        }
    }
}
