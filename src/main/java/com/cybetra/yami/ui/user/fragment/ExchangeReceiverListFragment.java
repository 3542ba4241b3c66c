/*
 * Lists the people a dress-up item can be sent to: either the people the user follows or the
 * user's fans, depending on the type given to newInstance. setupViews attaches the presenter,
 * reads the type and wires up the list, and initListener asks the presenter for the first page and
 * hooks up search. The presenter reports back through onReceiverListLoaded, which replaces the
 * rows on a refresh, appends them for a later page, or shows an empty page whose message depends
 * on the type. Tapping a row hands that person to the registered ReceiverSelectListener.
 */
package com.cybetra.yami.ui.user.fragment;

import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.user.contract.ExchangeReceiverContract;
import com.cybetra.yami.mvp.user.presenter.ReceiverListPresenter;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.home.bean.OnlineStatusBean;
import com.cybetra.yami.ui.user.adapter.ExchangeReceiverListAdapter;
import com.cybetra.yami.ui.user.bean.AttentionAndFansBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 赠礼接收人列表
 */

public class ExchangeReceiverListFragment extends BasePagerFragment<ReceiverListPresenter> implements ExchangeReceiverContract.ReceiverView {

    /**
     * These type values are sent to the presenter as text, so FOLLOW_TYPE is requested as "1" and
     * FANS_TYPE as "2".
     */
    public static final int FOLLOW_TYPE = 1;

    public static final int FANS_TYPE = 2;

    public static final String EXTRA_TYPE = "extra_type";

    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.et_search)
    EditText mEtSearch;

    /**
     * Stays -1 when no arguments were set; showEmptyView treats any value other than FOLLOW_TYPE
     * the same way as the fans list.
     */
    int extraType = -1;

    ExchangeReceiverListAdapter receiverAdapter;

    List<AttentionAndFansBean> fetchedList;

    private ReceiverSelectListener receiverSelectListener;

    /**
     * DressUpMainFragment implements this to open the exchange dialog for the chosen person.
     */
    public interface ReceiverSelectListener {
        void onReceiverSelected(AttentionAndFansBean receiver);
    }

    List<AttentionAndFansBean> receiverList = new ArrayList<>();

    /**
     * Keeps the type in the arguments bundle so that setupViews can read it back.
     */
    public static ExchangeReceiverListFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        ExchangeReceiverListFragment fragment = new ExchangeReceiverListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dress_send_frends_list;
    }

    @Override
    public void setupViews() {
        presenter.attachView(this);
        Bundle bar = getArguments();
        if (bar != null) {
            extraType = bar.getInt(EXTRA_TYPE);
        }
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.setOnRefreshListener(new ReceiverRefreshListener(this));

        WrapContentLinearLayoutManager linearLayoutManager = new WrapContentLinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        receiverAdapter = new ExchangeReceiverListAdapter();
        mRecyclerView.setAdapter(receiverAdapter);

        // A null row item is ignored, and so is every tap made while no listener is registered.
        receiverAdapter.setmOnItemClickListener((item, view, pos) -> {
            if (item != null) {
                if (receiverSelectListener != null) {
                    receiverSelectListener.onReceiverSelected(item);
                }

            }
        });
    }

    @Override
    public void initListener() {

        mRefreshLayout.setEnableLoadmore(true);
        // The first request is a refresh (true), so its result replaces the list; extraType is
        // sent as a string, so for example 1 becomes "1".
        presenter.loadReceiverList(extraType + "", true);

        mEtSearch.setOnEditorActionListener(new SearchEditorActionListener(this));
        mEtSearch.addTextChangedListener(new SearchTextWatcher(this));
    }

    public void refreshData() {
        // Returns quietly when called before the views are bound or before the presenter exists,
        // so a parent can call it at any time.
        if (mRefreshLayout == null || presenter == null) {
            return;
        }
        mRefreshLayout.setEnableLoadmore(true);
        mRefreshLayout.finishRefresh();
        presenter.loadReceiverList(extraType + "", true);
    }

    @Override
    public void onMoreListLoaded(List<AttentionAndFansBean> mores) {

    }

    @Override
    public void onAttentionListLoaded(List<AttentionAndFansBean> attentionAndFansBeans) {
        // Only a non-empty result replaces fetchedList and the adapter's data; a null or empty
        // result leaves the current rows as they are.
        if (attentionAndFansBeans != null && attentionAndFansBeans.size() > 0) {
            fetchedList = attentionAndFansBeans;
            mRefreshLayout.setEnableLoadmore(false);
            mRefreshLayout.setEnableRefresh(false);
            receiverAdapter.setData(fetchedList);
        }
    }


    /**
     * Both branches use the same loading page, image and background and differ only in the
     * message; the fans message is shown for FANS_TYPE and also for an unset type of -1.
     */
    public void showEmptyView() {
        if (extraType == FOLLOW_TYPE) {
            initLoadingPage(R.id.loading_page_ly);
            showEmptyPage("你还未关注任何人哦~", "", R.drawable.ic_empty_no_fans, false);
            setLoadingPageBackground(getResources().getColor(R.color.color_FFFDF0));
        } else {
            initLoadingPage(R.id.loading_page_ly);
            showEmptyPage("你还没有粉丝哦~", "", R.drawable.ic_empty_no_fans, false);
            setLoadingPageBackground(getResources().getColor(R.color.color_FFFDF0));
        }
    }

    @Override
    public void onOnlineStatusChanged(OnlineStatusBean onlineStatusBean) {

    }

    public void setReceiverSelectListener(ReceiverSelectListener receiverSelectListener) {
        this.receiverSelectListener = receiverSelectListener;
    }

    @Override
    public void onReceiverListLoaded(boolean isRefresh, List<AttentionAndFansBean> msgs) {
        // A non-empty refresh replaces receiverList and the adapter rows and switches back from
        // any empty page; a non-empty later page is appended instead.
        if (msgs.size() > 0) {
            mRefreshLayout.setEnableLoadmore(true);
            if (isRefresh) {
                receiverList = msgs;
                showContentPage();
                receiverAdapter.setData(msgs);
                mRefreshLayout.finishRefresh();
            } else {
                receiverAdapter.addData(msgs);
                mRefreshLayout.finishLoadmore();
            }
        } else if (msgs.size() == 0) {
            // An empty refresh, for example when the user follows nobody, shows the empty page,
            // while an empty later page leaves the loaded rows in place.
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
}
