/*
 * Shows one paged list, either of followed users or of followers, chosen by the int type read from
 * the arguments, and opens a live room or a profile when a row is tapped. initLazy reads the type
 * and wires the refresh layout and adapter to the presenter, and initListener asks for page one.
 * Each page returns through showAttentionList, which also requests online status so that
 * showOnlineStatus can repaint the rows. A full reload comes from pull-to-refresh, from the
 * refresh_attention_list_event bus tag, or from refresh_follow when its int matches this list's
 * type.
 */
package com.cybetra.yami.ui.user.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.bean.OnlineStatusBean;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.user.adapter.AttentionListAdapter;
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean;
import com.cybetra.yami.ui.user.contract.AttentionContract;
import com.cybetra.yami.ui.user.presenter.AttentionListPresenter;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 关注、粉丝列表
 */
public class AttentionListFragment extends BasePagerFragment<AttentionListPresenter> implements AttentionContract.FollowView {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    AttentionListAdapter adapter;

    /**
     * Stays -1 until initLazy reads the arguments. It reaches the presenter as a string, for
     * example "1" or "2", so a load made while it is still -1 sends "-1".
     */
    private int type = -1;
    public static final int TYPE_ATTENTION = 1;
    public static final int TYPE_FANS = 2;
    /**
     * Reused buffer of the current page's customer ids. requestOnlineStatus clears and refills it
     * before each status request, and the presenter receives this same list object.
     */
    ArrayList<String> customerIds = new ArrayList<>();

    /**
     * Factory. index becomes the list type and is meant to be TYPE_ATTENTION or
     * TYPE_FANS.
     */
    public static AttentionListFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, index);
        AttentionListFragment fragment = new AttentionListFragment();
        fragment.setArguments(args);
        return fragment;
    }


    public static final String EXTRA_TYPE = "extra_type";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so the two @Subscriber methods receive their tags; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void initLazy() {
        presenter.attachView(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments type stays -1, which matches neither constant. A tap then falls
            // back to source 8, and the empty view shows the fans text.
            type = bundle.getInt(EXTRA_TYPE);
        }
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // false appends the next page. The footer animation is closed right after the
                // request is sent rather than when showAttentionList runs.
                presenter.loadList(type + "", false);
                mRefreshLayout.finishLoadmore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refresh();
            }
        });
        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AttentionListAdapter();
        adapter.setListType(type);

        // The presenter gets both the adapter and this view, and the adapter's row listener is the
        // presenter itself, so row actions reach the presenter without passing through this
        // fragment.
        presenter.bindViews(adapter,this);
        adapter.setListener(presenter);
        mRecyclerView.setAdapter(adapter);

        adapter.setmOnItemClickListener((AttentionAndFansBean obj, View view, int position) -> onItemClick(obj, view, position));
    }


    /**
     * A null bean or an empty customerId does nothing. If liveState is "1", attention lists open
     * the room with "5", fan lists open it with "11", any other type opens nothing, and every live
     * case returns before the profile. Otherwise the profile opens with source 8 for attention and
     * unknown types, and with source 9 for fans.
     */
    private void onItemClick(Object obj, View view, int position) {
        AttentionAndFansBean dataBean = (AttentionAndFansBean) obj;
        if (dataBean != null && !TextUtils.isEmpty(dataBean.customerId)) {
            int mSource = 8;
            if (type == TYPE_ATTENTION) {
                mSource = 8;
            } else if (type == TYPE_FANS) {
                mSource = 9;
            }

            if (TextUtils.equals("1", dataBean.liveState)) {//是否直播
                if (type == TYPE_ATTENTION) {// 我关注的主播开播
                    AudienceActivity.start(getContext(), null, dataBean.roomId,"5");
                } else if (type == TYPE_FANS) {// 关注我的主播开播
                    AudienceActivity.start(getContext(), null, dataBean.roomId,"11");
                }
                return;
            }
            PersonalHomePageActivity.start(getContext(), dataBean.customerId, mSource);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_attention_and_fans_list;
    }


    /**
     * Does nothing if the views or the presenter are gone. It re-enables load-more because an
     * earlier short page may have switched it off, closes the header, and asks for page one with
     * true so the result replaces the list.
     */
    public void refresh() {
        if (mRefreshLayout != null && presenter != null) {
            mRefreshLayout.setEnableLoadmore(true);
            mRefreshLayout.finishRefresh();
            presenter.loadList(type + "", true);
        }
    }

    @Subscriber(tag = "refresh_attention_list_event")
    public void refreshAttentionList(String msg) {
        // Skipped while a refresh is already running. autoRefresh(0) starts the header without
        // delay, which fires onRefresh and so refresh().
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setEnableLoadmore(true);
            mRefreshLayout.autoRefresh(0);
        }
    }

    @Override
    public void initListener() {
        mRefreshLayout.setEnableLoadmore(true);
        presenter.loadList(type + "", true);
    }


    @Subscriber(tag = "refresh_follow")
    public void refreshFollow(int type) {
        // The event's int uses 0 for attention and 1 for fans, not TYPE_ATTENTION and TYPE_FANS.
        // For example, a post of 0 reloads only a fragment whose type is 1. The parameter shadows
        // the field, hence this.type.
        boolean refreshAttentionList = type == 0 && this.type == TYPE_ATTENTION;
        boolean refreshFansList = type == 1 && this.type == TYPE_FANS;
        // 刷新列表
        if (refreshAttentionList || refreshFansList) {
            mRefreshLayout.setEnableLoadmore(true);
            presenter.loadList(this.type + "", true);

        }
    }

    @Override
    public void onDuration(long time) {

    }

    @Override
    public void showAttentionList(boolean isRefresh, List<AttentionAndFansBean> dataBeans) {
        // 请求主播在线状态
        requestOnlineStatus(dataBeans);
        // A refresh replaces the adapter data and clears the loading page. An appended page keeps
        // load-more on only if it holds at least 20 items, so 20 keeps it on and 19 turns it off.
        // An empty page shows the empty view on refresh and stops load-more on append.
        if (dataBeans.size() > 0) {
            if (isRefresh) {
                mRefreshLayout.setEnableLoadmore(true);
                resetLoading();
                adapter.setData(dataBeans);
                mRefreshLayout.finishRefresh();
            } else {
                boolean enableLoadMore = dataBeans.size() < 20 ? false : true;
                mRefreshLayout.setEnableLoadmore(enableLoadMore);
                adapter.addData(dataBeans);
                mRefreshLayout.finishLoadmore();
            }
        } else if (dataBeans.size() == 0) {
            if (isRefresh) {
                showEmptyView();
            } else {
                mRefreshLayout.setEnableLoadmore(false);
            }
        } else {
            if (isRefresh) {
                showEmptyView();
            } else {
                mRefreshLayout.setEnableLoadmore(false);
            }
        }
    }

    /**
     * 请求主播在线状态
     */
    private void requestOnlineStatus(List<AttentionAndFansBean> dataBeans) {
        if (dataBeans != null && dataBeans.size() > 0) {
            {
                customerIds.clear();
                for (AttentionAndFansBean dataBean : dataBeans) {
                    customerIds.add(dataBean.customerId);
                }
                // One status request per page; the answer is merged into the adapter by
                // showOnlineStatus.
                presenter.loadOnlineStatus(customerIds);
            }
        }
    }

    /**
     * 主播在线状态
     */
    @Override
    public void showOnlineStatus(OnlineStatusBean bean) {
        // A null bean or a null status map leaves the rows unchanged. Otherwise the statuses go to
        // the adapter and the whole list is redrawn, because any row may have changed.
        if (bean != null && bean.onlineStatus != null) {
            adapter.putOnlineStatuses(bean.onlineStatus);
            adapter.notifyDataSetChanged();
        }
    }

    public void showEmptyView() {
        // Type 1 (TYPE_ATTENTION) gets the "not following anyone yet" text. Every other type, -1
        // included, gets the "no fans yet" text, with the same icon.
        if (type == 1) {
            showLoadingPage(R.id.loading_page_ly);
            showLoadingStatus("您还未关注任何人哦~", "趁现在赶快去关注一个吧~", R.drawable.following_none_icon, false);
        } else {
            showLoadingPage(R.id.loading_page_ly);
            showLoadingStatus("您还没有粉丝哦~", "赶快去申请成为主播，让别人\n来关注你吧~", R.drawable.following_none_icon, false);
        }
    }
}
