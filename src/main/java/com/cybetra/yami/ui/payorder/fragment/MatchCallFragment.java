/*
 * Shows the user's match-call records as a paged list with pull-to-refresh and load-more.
 * initListener requests the first page with the current time in milliseconds, and load-more
 * requests the next page with the endTimeSecond of the last item shown. pageIndex records which of
 * the two requests is pending. showMatchList then replaces or appends the items; when a page looks
 * like the last one, it appends a marker item and turns load-more off. Tapping an item opens that
 * user's personal home page.
 */
package com.cybetra.yami.ui.payorder.fragment;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.payorder.adapter.MatchCallOrderAdapter;
import com.cybetra.yami.ui.payorder.bean.MatchCallDataBean;
import com.cybetra.yami.ui.payorder.contract.MatchContract;
import com.cybetra.yami.ui.payorder.presenter.MatchCallPresenter;

import java.util.List;

public class MatchCallFragment extends BaseFragment<MatchCallPresenter> implements MatchContract.MatchView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    public static MatchCallFragment newInstance() {
        return new MatchCallFragment();
    }

    private MatchCallOrderAdapter adapter;
    /**
     * A value of 0 means the pending answer replaces the list, and any higher value means it is
     * appended; only its comparison with 0 is ever read.
     */
    private int pageIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_match_call;
    }

    @Override
    public void initLazy() {
        presenter.attachView(this);
    }


    @Override
    public void initPresenter() {
        super.initPresenter();
        adapter = new MatchCallOrderAdapter(getContext());
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // With no items there is no last endTimeSecond to page from, so load-more just
                // ends without a request.
                if (adapter.getItems().size() > 0) {
                    // Raised before the request so that showMatchList appends the answer.
                    pageIndex++;
                    MatchCallDataBean dataBean = adapter.getItems().get(adapter.getItems().size() - 1);

                    String userId = UserSession.getCustomerId();
                    presenter.onMatchCall(userId, dataBean.endTimeSecond);
                } else {
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 and re-enabling load-more lets a list that had reached its end
                // page again.
                pageIndex = 0;
                mRefreshLayout.setEnableLoadmore(true);
                initListener();
            }
        });

        adapter.setOnItemClickListener(data -> openProfile(data));

    }

    private void openProfile(MatchCallDataBean matchCallDataBean) {
        PersonalHomePageActivity.start(context, String.valueOf(matchCallDataBean.customerId), -1);
    }


    @Override
    public void initListener() {
        String userId = UserSession.getCustomerId();

        presenter.onMatchCall(userId, System.currentTimeMillis());
    }

    @Override
    public void showMatchList(List<MatchCallDataBean> datas) {
        // A first page of 15 gets the marker and turns load-more off, while a first page of 8 or
        // 20 leaves load-more on. A later page of 12 or of 0 items gets the marker.
        if (pageIndex == 0 && datas.size() > 10 && datas.size() < 20
                || pageIndex > 0 && (datas.size() == 0 || datas.size() < 20)) {

            MatchCallDataBean noMoreBean = new MatchCallDataBean();
            // orderId -1 is the only field set on the marker item.
            noMoreBean.orderId = -1L;
            datas.add(noMoreBean);
            mRefreshLayout.setEnableLoadmore(false);
        }
        if (pageIndex == 0) {
            adapter.clearItems();
            adapter.addItems(datas);
            mRefreshLayout.finishRefresh();
        } else {
            adapter.addItems(datas);
            mRefreshLayout.finishLoadmore();
        }

    }

    @Override
    public void showDialog(String msg, String type) {
        super.showDialog(msg, type);

        showLoadingPage(R.id.ll_content);

        if (!NetworkUtils2.isNetworkAvailable(context)) {
            showLoadingStatus(getString(R.string.hint_not_network),
                    getString(R.string.hint_plz_check_network),
                    R.drawable.icon_network_none, true);
        } else {
            showLoadingStatus(msg, "",
                    R.drawable.icon_network_none, false);
        }
    }

    @Override
    public void dismissLoading() {
        resetLoading();
    }

    @Override
    public void showNoMatch() {

        // When items are already shown, an empty answer leaves them in place; the empty-state page
        // appears only over an empty list.
        if (adapter.getItemCount() == 0) {
            showLoadingPage(R.id.ll_content);
            showLoadingStatus("暂时没有相关记录哦～", "",
                    R.drawable.img_chat_room_mic_earning_empty, false);
        }
    }

    @Override
    protected void onRetryPressed(Context context) {
        super.onRetryPressed(context);
        // A retry on the loading page starts again from the first page.
        pageIndex = 0;
        mRefreshLayout.setEnableLoadmore(true);
        initListener();
    }

}
