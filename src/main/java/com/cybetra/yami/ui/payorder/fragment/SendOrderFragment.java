/*
 * Shows one status-filtered list of the current user's orders and runs the actions offered on each
 * row. The filter string in mInputContent goes with the customer id to presenter.loadOrderList,
 * and the presenter hands results back through the OrderDetailView callbacks, mainly
 * showOrderList. A reload with the same filter follows pull-to-refresh, becoming visible,
 * attaching to a context, each pay, cancel or confirm result, a row countdown ending, and some
 * notify messages from EventBus. Row buttons go to presenter calls or open other screens.
 */
package com.cybetra.yami.ui.payorder.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.MessageType;
import com.garrolia.pick.im.model.MsgNotifyEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.common.listener.ItemClickListener;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.payorder.activity.CommentActivity;
import com.cybetra.yami.ui.payorder.activity.OrderDetailNewActivity;
import com.cybetra.yami.ui.payorder.adapter.OrderAdapter;
import com.cybetra.yami.ui.payorder.bean.OrderBean;
import com.cybetra.yami.ui.payorder.widget.PayOrderDialog;
import com.cybetra.yami.ui.user.contract.OrderDetailContract;
import com.cybetra.yami.ui.user.presenter.OrderActionPresenter;

import io.rong.imlib.model.Message;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements OrderDetailView so the presenter can deliver list data, error states and action
 * results to the methods below.
 */
public class SendOrderFragment extends BasePagerFragment<OrderActionPresenter> implements OrderDetailContract.OrderDetailView {
    /**
     * Possible values for mOrderType, which is handed to OrderAdapter when the adapter is built.
     */
    public static final String MESSAGE_TYPE = "msg";
    public static final String MINE_TYPE = "mine";
    OrderBean mOrderBean;
    /**
     * Status filter sent with every list load; most reload paths skip loading while it is empty or
     * null.
     */
    String mInputContent;
    String mOrderType;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;
    private OrderAdapter mAdapter;
    private boolean mLoaded;

    /**
     * Must run before initListener, which reads mOrderType to build the adapter; the host sets a
     * value such as "3" here right after creating the fragment.
     */
    public void setInputAndType(String input, String type) {
        this.mInputContent = input;
        this.mOrderType = type;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The filter and the order type are saved here; the type is restored in onCreate.
        outState.putString("inputCon", mInputContent);
        outState.putString("orderType", mOrderType);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Defaults to "" so a missing key counts as no filter in the isEmpty checks.
            mInputContent = savedInstanceState.getString("inputCon", "");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring here, before the view exists, means initListener builds the adapter with
            // the saved type after recreation.
            mOrderType = savedInstanceState.getString("orderType");
        }
        // Needed for receiveContentMessage to get events; onDestroy undoes it so a destroyed
        // fragment gets no more posts.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initLazy() {
        // After this, results of loads and order actions reach this fragment's view callbacks.
        presenter.attachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_order;
    }


    @Override
    public void initListener() {
        mAdapter = new OrderAdapter(getActivity(), mOrderType);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the refresh spinner after a 1000 ms delay whether or not the load has
                // returned.
                mRefreshLayout.finishRefresh(1000);
                // The loading page covers the list only while it has no rows, so rows already
                // shown stay visible during a refresh.
                if (mAdapter.getItemCount() == 0) {
                    showLoadingPage(R.id.loading_page_ly);
                }
                if (!TextUtils.isEmpty(mInputContent)) {
                    presenter.loadOrderList(UserSession.getCustomerId(), mInputContent);
                }
            }
        });
        mAdapter.setmOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object entity, View view, int pos) {
                OrderBean item = (OrderBean) entity;
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_ID", item.orderId);
                // The detail screen always gets "1" here, whatever mOrderType holds.
                bundle.putString("ORDER_TYPE", "1");
                openActivity(OrderDetailNewActivity.class, bundle);
            }
        });
        mAdapter.setListener(new OrderAdapter.OnOrderActionListener() {
            @Override
            public void onReply(int index, OrderBean entity, int replyType) {
                // The reply type goes to the presenter as text, e.g. 2 becomes "2".
                presenter.submitOrderAction(entity.orderId, replyType + "");
            }

            @Override
            public void onStart(int index, OrderBean entity) {
                // Asks the presenter to cancel the order; the outcome comes back in
                // showCancelResult, which reloads the list.
                presenter.cancelOrder(entity.orderId);
            }

            @Override
            public void onReview(int index, OrderBean entity) {
                Intent intent = new Intent(getActivity(), CommentActivity.class);
                intent.putExtra("orderId", entity.orderId);
                startActivity(intent);
            }

            @Override
            public void onComplete(int index, OrderBean entity) {
                // The outcome arrives in showConfirmResult, which reloads the list.
                presenter.confirmOrderComplete(entity.orderId);
            }

            @Override
            public void onCountdownFinish(int index, OrderBean orderBean) {
                // Unlike the refresh path, this reload runs even when the filter is empty.
                presenter.loadOrderList(UserSession.getCustomerId(), mInputContent);
            }

            @Override
            public void onPlaceOrder(int index, OrderBean orderBean) {
                // Builds the pay dialog from the row's service, nickname, avatar and skill fields
                // and loads its contents right away.
                new PayOrderDialog(getActivity(), "4", orderBean.serviceId, orderBean.nickName, orderBean.headPortraitUrl
                        , orderBean.customerSkillId).loadOrderDisplay();
            }
        });
    }

    @Override
    public void showOrderList(List<OrderBean> list) {
        // A null list leaves both the rows and the loading page as they were.
        if (list == null) {
            return;
        }
        if (list.size() > 0) {
            resetLoading();
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
        } else {
            // An empty list still replaces the adapter data, so stale rows vanish before the
            // no-data placeholder is shown.
            mAdapter.setData(list);
            mAdapter.notifyDataSetChanged();
            showLoadingPage(R.id.loading_page_ly);
            showLoadingStatus(getString(R.string.msg_holder_order_no_data),
                    getString(R.string.msg_holder_order_no_data_content), R.drawable.img_chat_room_mic_earning_empty, false);
        }
    }

    @Override
    protected void onContextAttached(Context context) {
        super.onContextAttached(context);
        // Starts a load as soon as a context is attached, with no check on the filter.
        presenter.loadOrderList(UserSession.getCustomerId(), mInputContent);
    }


    @Override
    public void dismissLoading() {
        resetLoading();
    }

    @Override
    public void showDialog(String mag, String id) {
        super.showDialog(mag, id);
        showLoadingPage(R.id.loading_page_ly);
        if (!NetworkUtils2.isNetworkConnected(context)) {
            showLoadingStatus(getString(R.string.hint_not_network), getString(R.string.hint_plz_check_network), R.drawable.icon_network_none, true);
        } else {
            showLoadingStatus(mag, "", R.drawable.icon_network_none, false);
        }
    }

    @Override
    public void showPayResult(String result) {
        // Each action result reloads the list with the current filter so rows show the new order
        // state.
        presenter.loadOrderList(UserSession.getCustomerId(), mInputContent);
    }

    @Override
    public void showCancelResult(String result) {
        presenter.loadOrderList(UserSession.getCustomerId(), mInputContent);
    }

    @Override
    public void showConfirmResult(String result) {
        presenter.loadOrderList(UserSession.getCustomerId(), mInputContent);
    }

    /**
     * Called for Message objects posted with this tag while the fragment is registered.
     */
    @Subscriber(tag = "im_receive_message")
    public void receiveContentMessage(Message message) {
        ConversationMessage conversationMessage = new ConversationMessage(message);
        MessageEntity messageEntity = conversationMessage.getEntity();
        // Only notify-type messages matter; a notify whose type is "1" or arriving while the
        // filter is empty causes no reload.
        if (messageEntity.getType() == MessageType.TYPE_NOTIFY.getValue()) {
            MsgNotifyEntity entity = (MsgNotifyEntity) messageEntity.getMsgContent();
            if (!TextUtils.equals(entity.type, "1") && !TextUtils.isEmpty(mInputContent)) {
                presenter.loadOrderList(UserSession.getCustomerId(), mInputContent);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Shows the loading page over an empty list, then reloads if a filter is set; results
        // replace it in showOrderList.
        if (mAdapter.getItemCount() == 0) {
            showLoadingPage(R.id.loading_page_ly);
        }
        if (!TextUtils.isEmpty(mInputContent)) {
            presenter.loadOrderList(UserSession.getCustomerId(), mInputContent);
        }
    }
}
