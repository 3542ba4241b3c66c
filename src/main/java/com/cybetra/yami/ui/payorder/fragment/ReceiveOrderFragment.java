/*
 * Shows one page of orders filtered by the status and role given to setOrderFilter, and reloads it
 * from the presenter with the current customer id. A reload happens when the page becomes visible,
 * on pull-to-refresh, on retry, after the presenter reports success or error for an order action,
 * when an adapter countdown ends, and when an IM notification arrives through EventBus. showOrders
 * fills the list or shows an empty state. Tapping an order opens its detail screen, and the
 * adapter's action buttons become presenter requests.
 */
package com.cybetra.yami.ui.payorder.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.cybetra.yami.ui.payorder.activity.OrderDetailNewActivity;
import com.cybetra.yami.ui.payorder.adapter.ReceiverOrderAdapter;
import com.cybetra.yami.ui.payorder.bean.OrderBean;
import com.cybetra.yami.ui.user.contract.OrderListContract;
import com.cybetra.yami.ui.user.presenter.OrderListPresenter;

import io.rong.imlib.model.Message;

import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class ReceiveOrderFragment extends BasePagerFragment<OrderListPresenter> implements OrderListContract.OrderListView {
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.recycle_view)
    RecyclerView mRecyclerView;

    private ReceiverOrderAdapter adapter;
    OrderBean order;

    /**
     * orderStatus is read on every load, so a new status takes effect on the next reload;
     * orderRole is read only once, when initListener builds the adapter.
     */
    String orderStatus;
    String orderRole;

    /**
     * Role values for setOrderFilter; ReceiveOrderNewFragment passes MINE_TYPE for each of its
     * tabs.
     */
    public static final String MINE_TYPE = "mine";
    public static final String MSG_TYPE = "msg";

    public void setOrderFilter(String order, String role) {
        this.orderStatus = order;
        this.orderRole = role;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_send_order;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for receiveContentMessage to get im_receive_message events; the fragment is
        // unregistered in onDestroy.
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
    }

    @Override
    public void initListener() {
        adapter = new ReceiverOrderAdapter(getActivity(), orderRole);
        mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(adapter);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {

                // The refresh header closes after 1000 ms, independent of when the orders arrive.
                mRefreshLayout.finishRefresh(1000);
                if (adapter.getItemCount() == 0) {
                    showLoadingPage(R.id.loading_page_ly);
                }
                presenter.loadOrderList(UserSession.getCustomerId(), orderStatus);

            }
        });
        // Opens the detail screen with the clicked order's id and the fixed ORDER_TYPE "2".
        adapter.setmOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object data, View itemView, int position) {
                OrderBean clickedOrder = (OrderBean) data;
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_ID", clickedOrder.orderId);
                bundle.putString("ORDER_TYPE", "2");
                openActivity(OrderDetailNewActivity.class, bundle);
            }
        });
        adapter.setOrderListener(new ReceiverOrderAdapter.OrderActionListener() {
            @Override
            public void onOperate(OrderBean order, int type) {
                // The int action type goes to the presenter as a decimal string, for example 3
                // becomes "3".
                presenter.submitOrderAction(order.orderId, type + "");
            }

            @Override
            public void onStart(OrderBean order) {
                presenter.cancelOrder(order.orderId);
            }

            @Override
            public void onCountDownFinish(int type, OrderBean data) {
                // When a countdown in the adapter ends, the whole list is reloaded whatever the
                // type.
                presenter.loadOrderList(UserSession.getCustomerId(), orderStatus);
            }
        });
    }

    /**
     * Builds a dialog from dialog_complete_service in which both the cancel and the confirm button
     * only dismiss it.
     */
    private void showCompleteDialog(final OrderBean order2) {
        final Dialog dialog = new Dialog(getContext(), R.style.custom_dialog);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_complete_service, null);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);

        if (dialog.isShowing()) return;
        dialog.show();
    }

    @Subscriber(tag = "im_receive_message")
    public void receiveContentMessage(Message message) {
        // Only notification messages are considered; a notification of type "1" is ignored, and
        // any other type reloads the list with the current filter.
        MessageEntity messageEntity = new ConversationMessage(message).getEntity();
        if (messageEntity.getType() == MessageType.TYPE_NOTIFY.getValue()) {
            MsgNotifyEntity entity = (MsgNotifyEntity) messageEntity.getMsgContent();
            if (TextUtils.equals(entity.type, "1")
                    || TextUtils.equals(entity.type, "1")) {
            } else {
                presenter.loadOrderList(UserSession.getCustomerId(), orderStatus);
            }
        }
    }


    @Override
    public void showOrders(List<OrderBean> orders) {
        // A null list is ignored and leaves the current list and the loading state unchanged.
        if (orders == null) {
            return;
        }
        if (orders.size() > 0) {
            resetLoading();
            adapter.setData(orders);
            adapter.notifyDataSetChanged();
        } else {
            // The empty list still goes to the adapter before the empty-state page with the
            // no-order texts is shown.
            adapter.setData(orders);
            showLoadingPage(R.id.loading_page_ly);
            showLoadingStatus(getString(R.string.msg_holder_order_no_data),
                    getString(R.string.msg_holder_order_no_data_content),
                    R.drawable.img_chat_room_mic_earning_empty, false);
        }
    }

    @Override
    public void dismissLoading() {
        resetLoading();
    }


    @Override
    protected void onRetryPressed(Context context) {
        super.onRetryPressed(context);
        presenter.loadOrderList(UserSession.getCustomerId(), orderStatus);
    }


    @Override
    public void showDialog(String msg, String type) {
        super.showDialog(msg, type);
        showLoadingPage(R.id.loading_page_ly);

        // The last argument is true only without a network, where the no-network hint is shown;
        // otherwise the presenter's message appears with false.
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
    public void showOrderError(String msg) {
        // An error and a success both end in a reload, so the list shows the server's state after
        // any order action; the message itself is not displayed.
        presenter.loadOrderList(UserSession.getCustomerId(), orderStatus);
    }

    @Override
    public void showOrderSuccess(String msg) {
        presenter.loadOrderList(UserSession.getCustomerId(), orderStatus);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The loading page covers only an empty list, so orders already shown stay visible while
        // the reload runs.
        if (adapter.getItemCount() == 0) {
            showLoadingPage(R.id.loading_page_ly);
        }
        presenter.loadOrderList(UserSession.getCustomerId(), orderStatus);

    }


}
