/*
 * Shows the rooms of followed streamers in a two-column grid, with a live section followed by an
 * offline section, each opened by a full-width header row. A pull-to-refresh clears the list and
 * asks the presenter for live rooms. showCollects puts those rooms at the front and then requests
 * offline rooms, which appendCollects adds at the end. The shared liveList backs the adapter, so
 * each step edits it in place and then calls notifyDataSetChanged. A Handler ends the refresh
 * animation and runs a one-second ticker that redraws every row; onPause stops the ticker.
 */
package com.cybetra.yami.ui.user.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.ui.user.adapter.LiveDynamicAdapter;
import com.cybetra.yami.ui.user.bean.MyLiveCollectBean;
import com.cybetra.yami.ui.user.contract.MyLiveCollectContract;
import com.cybetra.yami.ui.user.presenter.LiveCollectPresenter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class LiveDynamicFragment extends BasePagerFragment<LiveCollectPresenter> implements MyLiveCollectContract.View2 {
    public static final String EXTRA_TYPE = "extra_type";
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.loading_page_ly)
    LinearLayout loadingPageLy;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    LiveDynamicAdapter adapter;

    /**
     * Backing list handed to the adapter in initLazy; it is edited in place and never replaced, so
     * notifyDataSetChanged is enough to show changes.
     */
    List<MyLiveCollectBean> liveList = new ArrayList<>();
    private GridLayoutManager layoutManager;

    int totalCount;

    public static LiveDynamicFragment newInstance (int type, String sourcePage) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        bundle.putString("source_page", sourcePage);
        LiveDynamicFragment fragment = new LiveDynamicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the bus holds this fragment only
        // between those two callbacks.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_dynamic_list;
    }

    @Override
    public void initLazy() {
        presenter.attachView(this);
        // Load-more stays off: the whole list comes from one live load plus one offline load.
        mRefreshLayout.setEnableLoadmore(false);
        mRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderFinish(RefreshHeader refreshLayout, boolean isDragging) {
                super.onHeaderFinish(refreshLayout, isDragging);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pending redraw (1) and finish-refresh (2) messages are dropped so a message from
                // the previous load cannot end this refresh early; appendCollects restarts the
                // redraw ticker.
                liveList.clear();
                adapter.notifyDataSetChanged();
                handler.removeMessages(1);
                handler.removeMessages(2);
                presenter.loadLiveCollects(true);
            }
        });
        layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);

        adapter = new LiveDynamicAdapter(liveList);
        adapter.setSourcePage(sourcePage);
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        adapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                int type = adapter.getData().get(i).getItemType();
                if (type == 3) {
                    return 1;
                }
                return 2;
            }
        });
        adapter.setEmptyView(createEmptyView());
    }

    @Override
    public void initListener() {
        if (mRefreshLayout != null) {
            // Opens the refresh header after a 100 ms delay and runs the onRefresh listener set in
            // initLazy, which starts the load chain.
            mRefreshLayout.autoRefresh(100);
        }
    }

    @Override
    public void showCollects(List<MyLiveCollectBean> liveCollect) {

        // An empty live list adds nothing, not even its header. With three live rooms the caller's
        // list becomes [header with totalCount 3, r1, r2, r3], and that block goes in front of
        // liveList, ahead of any offline section.
        if (liveCollect.size() != 0) {
            MyLiveCollectBean bean = new MyLiveCollectBean();
            bean.itemType = 1;
            bean.titleIcon = R.mipmap.icon_dy_live_ing;
            bean.totalCount = liveCollect.size();
            liveCollect.add(0,bean);
            liveList.addAll(0,liveCollect);
            totalCount = liveList.size();
            adapter.notifyDataSetChanged();
        }
        // Offline rooms are requested whether or not any stream is live.
        presenter.loadOfflineCollects(true);
    }

    @Override
    public void appendCollects(List<MyLiveCollectBean> offLiveCollect) {
        if (offLiveCollect.size() != 0) {
            MyLiveCollectBean bean = new MyLiveCollectBean();
            bean.itemType = 2;
            bean.titleIcon = R.mipmap.icon_dy_un_live_ing;
            bean.totalCount = offLiveCollect.size();
            offLiveCollect.add(0,bean);
            liveList.addAll(offLiveCollect);
            adapter.notifyDataSetChanged();
        }

        // A footer row is added only when liveList holds more than 8 entries and the last visible
        // position is no greater than its last index; footers are removed first so repeated loads
        // do not stack them.
        int lastVisibleItemCount = layoutManager.findLastVisibleItemPosition();
        //应该屏幕的最后一个也显示appendview
        adapter.removeAllFooterView();
        if (lastVisibleItemCount <= (liveList.size() - 1) && liveList.size() > 8) {
            adapter.addFooterView(createFooterView());
        }
        // Restarts the one-second redraw ticker and ends the refresh animation now that both
        // sections are in.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);

    }

    @Override
    public void showTotalCount(int count) {
        // The count is not used; the call only ends the refresh.
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The ticker is restarted on each resume and stopped again in onPause.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        handler.removeMessages(1);
    }


    /**
     * what 1 re-posts itself every 1000 ms and redraws all rows; what 2 finishes the refresh, with
     * a null check because unbinding can clear the view before a queued message runs.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {

                sendEmptyMessageDelayed(1, 1000);
                adapter.notifyDataSetChanged();
            } else if (msg.what == 2) {
                if (mRefreshLayout != null) {
                    mRefreshLayout.finishRefresh();
                }

            }
        }
    };

    /**
     * 数据为空的页面
     */
    private View createEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.home_cat_empty_view, null, false);
        TextView tvTitle = emptyView.findViewById(R.id.tv_title);
        tvTitle.setText("你还没有关注主播哦~");
        return emptyView;
    }

    private View createFooterView() {
        return View.inflate(getContext(), R.layout.item_foot_comm, null);
    }
}
