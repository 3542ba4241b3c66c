/*
 * Shows an order's state text and, when a pay deadline applies, a countdown; when the countdown
 * ends, the presenter reloads the order. setData must run before the countdown can finish, because
 * it stores the presenter, id and status that the reload uses.
 */
package com.cybetra.yami.ui.payorder.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.payorder.presenter.OrderDetailPresenter;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

public class OrderStateView extends LinearLayout {
    CountDownView countDownView;
    TextView stateView;
    LinearLayout lineCountLayout;
    String orderId;
    String orderStatus;
    OrderDetailPresenter listener;
    private Context context;

    public OrderStateView(Context context) {
        super(context);
        init(context);
    }

    public OrderStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
        View  itemView =
                LayoutInflater.from(context).inflate(R.layout.layout_orderdetail_top, this, true);
        countDownView = itemView.findViewById(R.id.time_count);
        stateView = itemView.findViewById(R.id.tv_state);
        lineCountLayout = itemView.findViewById(R.id.line_count);
        countDownView.setOnFinishCountDowns(new CountDownView.CountDownListener() {
            @Override
            public void onFinish() {
                // Reloads only while the countdown row is visible, so a countdown that ends after
                // setData hid the row does nothing.
                if (lineCountLayout.getVisibility() == VISIBLE) {
                    listener.loadOrderDetail(orderId, orderStatus);
                }
            }

            @Override
            public void onRefresh() {

            }
        });
    }

    public void setData(OrderDetailPresenter orderDetailPresenter, String orderId, String orderStatus, String orderState, String stayPayTime) {
        stateView.setText(orderState);
        this.listener = orderDetailPresenter;
        this.orderId=orderId;
        this.orderStatus = orderStatus;
        // "-1" means no deadline: the row is hidden and no countdown starts. Any other value is
        // converted by parseIntSafe and passed to startCountDown.
        if(TextUtils.equals("-1",stayPayTime)){
            lineCountLayout.setVisibility(GONE);
        }else{
            lineCountLayout.setVisibility(VISIBLE);
            countDownView.startCountDown(NumberFormatUtils.parseIntSafe(stayPayTime));
        }

    }


}
