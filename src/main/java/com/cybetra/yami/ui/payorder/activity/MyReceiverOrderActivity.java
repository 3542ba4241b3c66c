/*
 * Hosts one order list fragment, chosen by the remark type given to start: TYPE_RECEIVE shows
 * received orders, and any other value, including a missing extra, shows sent orders. initView
 * stores the extra, and showFragment reads it later, so initView must run before initListener.
 * initListener records a start time and adds the chosen fragment to frame_layout; onDestroy
 * records an end time.
 */
package com.cybetra.yami.ui.payorder.activity;

import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.FragmentManager;
import android.text.TextUtils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.ui.payorder.fragment.ReceiveOrderFragment;
import com.cybetra.yami.ui.payorder.fragment.SendOrderFragment;

/**
 * 我收到的订单、我发出的订单
 */
public class MyReceiverOrderActivity extends BaseActivity {
    //我收到的订单
    public static final String TYPE_RECEIVE = "V";
    //我发出的订单
    public static final String TYPE_SEND = "C";
    /**
     * Fetched during construction; used only for the single add transaction in showFragment.
     */
    private FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Wall-clock times in milliseconds, set in initListener and onDestroy.
     */
    private long startTime, endTime;
    private String remarkType;

    public static void start(Context context, String remarkType) {
        Intent intent = new Intent(context, MyReceiverOrderActivity.class);
        // Stored under extra_remark_type, the same key initView reads back.
        intent.putExtra("extra_remark_type", remarkType);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        remarkType = getIntent().getStringExtra("extra_remark_type");
    }

    @Override
    public void initListener() {
        startTime = System.currentTimeMillis();
        showFragment();
    }

    private void showFragment() {
        // TextUtils.equals accepts null, so a missing extra falls through to the sent-orders
        // branch instead of throwing.
        if (TextUtils.equals(remarkType, TYPE_RECEIVE)) {
            ReceiveOrderFragment receiveOrderFragment = new ReceiveOrderFragment();
            receiveOrderFragment.setOrderFilter("1", "msg");
            // The fragment is added and shown in one transaction; commitAllowingStateLoss lets
            // this run even if state was already saved.
            fragmentManager.beginTransaction().add(R.id.frame_layout, receiveOrderFragment).show(receiveOrderFragment).commitAllowingStateLoss();
        } else {
            SendOrderFragment sendOrderFragment = new SendOrderFragment();
            sendOrderFragment.setInputAndType("1", "msg");
            fragmentManager.beginTransaction().add(R.id.frame_layout, sendOrderFragment).show(sendOrderFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        endTime = System.currentTimeMillis();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myreceiver;
    }
}
