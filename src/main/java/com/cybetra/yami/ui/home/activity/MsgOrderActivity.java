/*
 * Lists the signed-in customer's order messages with pull-to-refresh and paged loading, and lets
 * rows handle or complete an order. Every request goes through OrderPresenter.loadOrders with the
 * current pageIndex. isRefresh, set just before each request, tells onOrdersLoaded whether to
 * replace or append. A handle or complete call reloads from page 0 whether it succeeds or fails.
 * Tapping a row opens OrderDetailNewActivity.
 */
package com.cybetra.yami.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.home.adapter.MsgOrderAdapter;
import com.cybetra.yami.ui.home.contract.MsgOrderContract;
import com.cybetra.yami.ui.home.presenter.OrderPresenter;
import com.cybetra.yami.ui.home.bean.MsgOrderBean;
import com.cybetra.yami.ui.payorder.activity.OrderDetailNewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单消息
 */
public class MsgOrderActivity extends BaseActivity<OrderPresenter> implements MsgOrderContract.MsgOrderView {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.base_recycler_view)
    RecyclerView base_recycler_view;

    MsgOrderAdapter adapter;
    /**
     * Handed to the adapter at construction. Later data changes go through replaceOrders and
     * appendOrders.
     */
    List<MsgOrderBean> orders = new ArrayList<>();

    /**
     * Zero-based page number, sent to the presenter as text. For example, after two load-more
     * pulls the request carries "2".
     */
    public int pageIndex = 0;
    public int pageSize = 20;

    /**
     * Read when the response arrives, so it must be set before each loadOrders call. true replaces
     * the list and false appends to it.
     */
    boolean isRefresh = true;

    @BindView(R.id.rel_search_empty)
    RelativeLayout relSearchEmpty;

    @Override
    public int getLayoutId() {
        return R.layout.activity_category2;
    }

    @Override
    public void initView() {
        presenter.attachView(this);
        // The adapter and layout manager are installed before the first loadOrders at the end of
        // this method.
        adapter = new MsgOrderAdapter(this, orders);
        base_recycler_view.setAdapter(adapter);
        base_recycler_view.setLayoutManager(new LinearLayoutManager(this));

        title_bar.setTitle("订单消息");

        adapter.setOrderActionListener(new MsgOrderAdapter.OrderActionListener() {
            @Override
            public void onStatusChange(MsgOrderBean bean, int position) {
                presenter.handleOrder(bean.orderId, "1");
            }

            @Override
            public void onHandle(MsgOrderBean bean) {
                presenter.completeOrder(bean.orderId);
            }
        });

        adapter.setOnItemClickListener(new MsgOrderAdapter.ItemClickListener() {
            @Override
            public void onItemClick(MsgOrderBean bean) {
                //跳转详情页面
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_ID", bean.orderId);
                // TextUtils.equals handles null. A customerFlag of "C" sends ORDER_TYPE "1", and
                // any other value, including null, sends "2".
                if (TextUtils.equals("C", bean.customerFlag)) {
                    bundle.putString("ORDER_TYPE", "1");
                } else {
                    bundle.putString("ORDER_TYPE", "2");
                }
                openActivityWithBundle(OrderDetailNewActivity.class,bundle);

            }
        });

        // The first query is a refresh of page 0.
        isRefresh = true;
        //查询订单
        presenter.loadOrders(UserSession.getCustomerId(), pageIndex + "");
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, MsgOrderActivity.class));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle extras = intent.getExtras();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshListener(layout -> onRefresh(layout));
        mRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                // The load-more spinner closes after 1000 ms, whether or not the response has
                // arrived.
                mRefreshLayout.finishLoadmore(1000);
                pageIndex++;
                isRefresh = false;
                //查询订单
                presenter.loadOrders(UserSession.getCustomerId(), pageIndex + "");
            }
        });
    }

    private void onRefresh(RefreshLayout layout) {
        mRefreshLayout.finishRefresh(1000);
        pageIndex = 0;
        isRefresh = true;
        //查询订单
        presenter.loadOrders(UserSession.getCustomerId(), pageIndex + "");
    }

    @Override
    public void onOrdersLoaded(List<MsgOrderBean> orderList) {
        if (isRefresh) {
            //刷新
            if (orderList.size() == 0) {
                // An empty first page shows the empty view and leaves the adapter holding its old
                // rows.
                mRefreshLayout.setVisibility(View.GONE);
                relSearchEmpty.setVisibility(View.VISIBLE);
            } else {
                mRefreshLayout.setVisibility(View.VISIBLE);
                relSearchEmpty.setVisibility(View.GONE);
                adapter.replaceOrders(orderList);
            }
        } else {
            //加载更多
            mRefreshLayout.setVisibility(View.VISIBLE);
            // Load-more always shows the list, even when the page comes back empty.
            relSearchEmpty.setVisibility(View.GONE);
            adapter.appendOrders(orderList);
        }
    }

    /**
     * Reloads from the first page, and the result replaces the list.
     */
    @Override
    public void onOrderUpdated(String str) {
        pageIndex = 0;
        isRefresh = true;
        presenter.loadOrders(UserSession.getCustomerId(), pageIndex + "");
    }

    @Override
    public void onOrderUpdateFailed(String str) {
        // A failed update reloads the same way as a successful one, so the list is read again from
        // page 0.
        pageIndex = 0;
        isRefresh = true;
        presenter.loadOrders(UserSession.getCustomerId(), pageIndex + "");
    }

}
