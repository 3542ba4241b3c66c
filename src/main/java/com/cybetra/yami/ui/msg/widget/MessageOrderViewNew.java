/*
 * Shows the order panel at the top of a chat screen. Depending on an OrderIMStatus, it shows a
 * follow prompt, an order-now card for the other user's skill, or an existing order's progress
 * with a four-step tracker, a countdown, and context buttons. The host calls setUp first, then
 * setOrderStatus each time new status arrives. updateViewByStatus decides what to show from
 * retCode, the order state and whether the current user is the service side. Button taps are
 * routed by the button's current label to HTTP calls on requestManager, and Anticlockwise
 * countdown callbacks fire further calls. Nearly every result, success or failure, asks the
 * conversation view to refresh order status, and release stops the animation loop and the pending
 * requests.
 */
package com.cybetra.yami.ui.msg.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.TimeUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusFrameLayout;
import com.garrolia.pick.core.widget.radius.RadiusViewDelegate;
import com.garrolia.pick.im.SimpleSendCallback;
import com.garrolia.pick.im.model.UserEntity;
import com.cybetra.yami.R;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.app.dialog.LoadingDialogHelper;
import com.cybetra.yami.ui.home.bean.FocusBean;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.bean.AttentionStatus;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.msg.bean.OrderIMStatus;
import com.cybetra.yami.ui.msg.bean.OrderIMVO;
import com.cybetra.yami.ui.msg.bean.SkillIMVO;
import com.cybetra.yami.ui.msg.presenter.ConversationPresenter;
import com.cybetra.yami.ui.payorder.activity.CommentActivity;
import com.cybetra.yami.ui.payorder.activity.OrderDetailNewActivity;
import com.cybetra.yami.ui.payorder.bean.ReceiverOrderBean;
import com.cybetra.yami.ui.payorder.widget.Anticlockwise;
import com.cybetra.yami.ui.payorder.widget.PayOrderDialog;
import com.cybetra.yami.ui.user.activity.CancelOrderActivity;

import io.rong.imlib.model.Message;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 聊天页订单状态View
 */
public class MessageOrderViewNew extends ConstraintLayout {
    /**
     * Set true only in the retCode "3" branch when orderIMVO exists and its state is not "1" or
     * "11". Every other branch of updateViewByStatus resets it to false. A retCode "3" order whose
     * state matches no sub-branch keeps it true. isOrderVisible returns it unchanged.
     */
    public boolean isOrderShown;
    /**
     * Written by fetchAttentionStatus: true only when eachAttentionStatus is "1", false for any
     * other non-null response. The friend-notice onAttached callback also sets it true. followUser
     * reads it, after a fresh fetch, to choose the notice code.
     */
    public boolean isFollowed;

    private static final String SURE_DIALOG_PREF_KEY = "sp_is_show_sure_dialog";
    private ImageView closeAttentionIcon;
    private TextView attentionText;
    private TextView productName;
    private TextView productPrice;
    private ImageView productLogo;
    private ImageView yyTimeIcon;
    private TextView yyTimeText;
    private TextView leftActionText;
    private TextView rightActionText;
    /**
     * Countdown widget. Its four callbacks, wired in the constructor, are what fire timed server
     * updates. Every updateViewByStatus stops it first, and a branch restarts it only when
     * countDownSeconds parses above zero.
     */
    private Anticlockwise chronometer;
    /**
     * Created in setUp and used by every request method. It stays null until setUp runs, so
     * setOrderStatus, which always ends in fetchAttentionStatus, needs setUp to have been called
     * first.
     */
    private SubscriptionManager requestManager;
    /**
     * The last status given to setOrderStatus; it may be null. Listeners, countdown callbacks and
     * AnimationHandler all read it when they fire, not when they were set up. A status swap
     * between scheduling and firing therefore changes what they act on.
     */
    private OrderIMStatus orderStatus;
    private ImageView receiveOrderIcon;
    private LinearLayout attentionLayout;
    private LinearLayout orderLayout;
    private ConstraintLayout scheduleLayout;
    private View bottomLine;
    private View topOrderLayout;
    private View topLine;
    private LinearLayout orderTimeLayout;
    /**
     * Recomputed on every updateViewByStatus: true when the logged-in customer id equals
     * orderStatus.serviceId. It decides both which button labels are shown and what the same label
     * does in the click listeners.
     */
    private boolean isProvider;
    /**
     * Holds the last dialog built by showConfirmDialog, so that a later retCode "1" update can
     * dismiss it if it is still showing.
     */
    private PromptDialog promptDialog;
    private Activity activity;

    private String userId;
    private ConversationPresenter conversationView;
    private MessageOrderListView listView;
    /**
     * Created lazily by whichever of startReceiveAnimation or stopReceiveAnimation runs first.
     * After that it is reused, so only one frame loop exists per view.
     */
    private AnimationHandler animationHandler;
    private AnimationDrawable animationDrawable;

    // 埋点
    private String sourcePage;

    /**
     * Frames per animation cycle. Indexes 0 to 14 each show one frame, and index 15 resets to 0
     * and shows a fixed drawable. One cycle is therefore 16 messages at 80 ms each, or 1280 ms.
     */
    private final int maxFrameIndex = 15;

    public MessageOrderViewNew(Context context) {
        this(context, null);
    }

    /**
     * Passes -1 as defStyleAttr to the three-argument constructor.
     */
    public MessageOrderViewNew(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Inflates the layout into this view, caches the child views and attaches every listener. The
     * listeners do nothing useful until setUp and setOrderStatus provide requestManager, the
     * presenter and a status.
     */
    public MessageOrderViewNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the children directly to this ConstraintLayout.
        // Every findViewById below depends on that having happened first.
        inflate(getContext(), R.layout.msg_chat_include_order, this);

        topOrderLayout = findViewById(R.id.ll_topOrder);
        topLine = findViewById(R.id.top_line);
        attentionLayout = findViewById(R.id.attention_ly);
        orderLayout = findViewById(R.id.order_ly);
        scheduleLayout = findViewById(R.id.schedule_ly);
        attentionText = findViewById(R.id.attention_tv);
        closeAttentionIcon = findViewById(R.id.close_attention_iv);
        productLogo = findViewById(R.id.product_logo_iv);
        productName = findViewById(R.id.product_name_tv);
        yyTimeIcon = findViewById(R.id.iv_yy_time);
        yyTimeText = findViewById(R.id.tv_yy_time);
        productPrice = findViewById(R.id.product_price_tv);
        ViewUtils.setBold(productPrice);
        leftActionText = findViewById(R.id.left_action_tv);
        rightActionText = findViewById(R.id.right_action_tv);
        receiveOrderIcon = findViewById(R.id.iv_receive_order);
        bottomLine = findViewById(R.id.bottom_line);
        ViewUtils.setBold(rightActionText);
        // Both listeners are created once and pick their action by reading the button's label when
        // it is tapped. The label strings set in updateViewByStatus are therefore the routing
        // keys: changing one label without changing the matching listener comparison leaves that
        // tap doing nothing.
        leftActionText.setOnClickListener(createLeftActionListener());
        rightActionText.setOnClickListener(createRightActionListener());
        orderTimeLayout = findViewById(R.id.order_time_ly);
        chronometer = findViewById(R.id.chronometer_view);

        // The callbacks decide what to do from orderStatus as it stands when the timer fires. A
        // status replaced since the countdown started is the one acted on.
        chronometer.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
            @Override
            public void onCountdownFinished() {
                // handleCountdownFinished acts only for order states "11", "12" and "14"; any
                // other state makes the end of the countdown a no-op.
                handleCountdownFinished();
            }

            @Override
            public void onOrderTimeout() {
                // Calls sendOrderAction, which asks the presenter to query the order with the
                // current order id and serviceId.
                sendOrderAction(1);
            }

            @Override
            public void onConfirmTimeout() {
                // Both guards are needed because requestOrderConfirm reads
                // orderStatus.orderIMVO.orderId without checking. After them, only order state "2"
                // sends the confirm request.
                if (orderStatus == null) {
                    return;
                }

                if (orderStatus.orderIMVO == null) {
                    return;
                }

                // 确认订单(2)
                if (TextUtils.equals("2", orderStatus.orderIMVO.orderStatus)) {
                    // 调用接口更新状态
                    requestOrderConfirm();
                }
            }

            @Override
            public void onServiceTimeout() {
                // These checks are independent ifs, not an else chain. State "13" therefore both
                // ends the service on the server and reveals the countdown row. State "2" only
                // schedules a refresh, and state "12" only reveals the row.
                if (orderStatus == null) {
                    return;
                }

                if (orderStatus.orderIMVO == null) {
                    return;
                }

                if (TextUtils.equals("13", orderStatus.orderIMVO.orderStatus)) {
                    // 调用接口更新状态
                    requestServiceEnd();
                }

                // The no-argument Handler binds to the calling thread's Looper, so this depends on
                // the callback running on a Looper thread. The presenter's view is refreshed 2000
                // ms later, read at that moment.
                if (TextUtils.equals("2", orderStatus.orderIMVO.orderStatus)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            conversationView.getView().refreshOrderStatus();
                        }
                    }, 2000);
                }

                // In states "12" and "13", updateViewByStatus hides the countdown row unless fewer
                // than 60 seconds remain. This makes the row visible once the timer reports a
                // service timeout.
                if (TextUtils.equals("12", orderStatus.orderIMVO.orderStatus) ||
                        TextUtils.equals("13", orderStatus.orderIMVO.orderStatus)) {
                    showOrderTime();
                }
            }
        });

        // The debounced listener drops rapid repeat taps, so one tap sends one follow request.
        attentionText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                followUser();
            }
        });
        // Hides the panel locally only; no request is made. The next setOrderStatus or retCode "4"
        // fetch can make sections visible again.
        closeAttentionIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                attentionLayout.setVisibility(GONE);
                orderLayout.setVisibility(GONE);
                scheduleLayout.setVisibility(GONE);
            }
        });

        // A tap anywhere on the panel opens the order detail screen. ORDER_TYPE is "2" when the
        // current user is the service side and "1" otherwise. Nothing opens while there is no
        // status, no order, or an empty order id.
        setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (orderStatus == null) {
                    return;
                }

                if (orderStatus.orderIMVO == null) {
                    return;
                }

                // 订单id
                if (TextUtils.isEmpty(orderStatus.orderIMVO.orderId)) {
                    return;
                }

                Context context = v.getContext();
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_ID", orderStatus.orderIMVO.orderId);
                bundle.putString("ORDER_TYPE", isProvider ? "2" : "1");
                Intent intent = new Intent(context, OrderDetailNewActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }


    /**
     * Must run before setOrderStatus or any button tap, since it creates the request manager they
     * all subscribe through. emitCreate is called before any subscription so that
     * subscribeUntilDestroy has a live lifecycle to attach to.
     */
    public void setUp(Activity activity, ConversationPresenter conversationView, String userId, MessageOrderListView listView) {
        requestManager = new SubscriptionManager();
        requestManager.emitCreate();
        this.activity = activity;
        this.conversationView = conversationView;
        this.userId = userId;
        this.listView = listView;
    }

    /**
     * The frame loop reposts itself every 80 ms for as long as a status with an order exists.
     * Removing message 1 here is what ends it. Releasing requestManager ends the outstanding
     * subscriptions made through subscribeUntilDestroy.
     */
    public void release() {
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }

        if (animationHandler != null) {
            animationHandler.removeMessages(1);
        }

        if (requestManager != null) {
            requestManager.release();
        }
    }


    private void showOrderTime() {
        orderTimeLayout.setVisibility(VISIBLE);
    }

    /**
     * Returns when there is no status or the order id is empty. Otherwise it delegates to the
     * presenter's queryOrderWait with first argument 1, the order id and the status's serviceId.
     */
    private void sendOrderAction(int actionType) {

        if (orderStatus == null) {
            return;
        }

        String orderId = orderStatus.orderIMVO.orderId;
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        conversationView.queryOrderWait(1, orderId, orderStatus.serviceId);
    }

    /**
     * 设置订单更新状态
     */
    public void setOrderStatus(OrderIMStatus orderStatus) {
        // This is the only public way to change the order shown. Passing null is allowed, and it
        // hides all three sections and only refreshes the follow flag.
        this.orderStatus = orderStatus;
        updateViewByStatus();
    }

    public void clearListView() {
        MessageOrderListView listView = this.listView;
    }

    /**
     * 根据订单状态更新文本及按钮状态
     */
    private void updateViewByStatus() {
        // Picks the layout from retCode. "1" and "2" show the order-now card, "3" shows the
        // existing order's progress, "4" hides everything but may show the follow prompt, and any
        // other code, like a null status, hides everything. Every path ends with a
        // fetchAttentionStatus call.
        if (orderStatus != null) {
            isProvider = TextUtils.equals(UserSession.getCustomerId(), orderStatus.serviceId);
            // Every update starts by re-enabling the right button and stopping the countdown. A
            // disabled button or a running timer from the previous state therefore never leaks
            // into the new one, and branches that want a timer start it again below.
            rightActionText.setEnabled(true);
            chronometer.stop();
            if (TextUtils.equals("1", orderStatus.retCode)) {
                // 未下单-显示下单按钮
                // 重置是否顶部显示订单
                isOrderShown = false;
                attentionLayout.setVisibility(GONE);
                orderLayout.setVisibility(VISIBLE);
                scheduleLayout.setVisibility(GONE);
                leftActionText.setVisibility(GONE);
                rightActionText.setVisibility(VISIBLE);
                // The "下单" label routes the right-button tap to the PayOrderDialog path in
                // createRightActionListener.
                rightActionText.setText("下单");

                // With no skillIMVO, the icon, name and price keep whatever the previous update
                // wrote.
                if (orderStatus.skillIMVO != null) {
                    SkillIMVO skillIMVO = orderStatus.skillIMVO;
                    ImageLoader.load(productLogo, skillIMVO.icon, R.drawable.default_image);
                    productName.setText(skillIMVO.skillItemName);
                    // Builds the price label from the skill's price and unit. For example,
                    // servicePrice 30 with serviceUnit U gives "30音符/U".
                    productPrice.setText(skillIMVO.servicePrice + "音符" + "/" + skillIMVO.serviceUnit);
                }

                // isShow false means this call only updates isFollowed and never reveals the
                // follow prompt.
                fetchAttentionStatus(false, null);

                // Any exception from dismissing is swallowed, so a dialog whose window is already
                // gone cannot break the status update.
                try {
                    if (promptDialog != null && promptDialog.isShowing()) {
                        promptDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            } else if (TextUtils.equals("2", orderStatus.retCode)) {
                // 显示下单按钮
                // 重置是否顶部显示订单
                isOrderShown = false;
                // Same as retCode "1" except that an open confirm dialog is left showing.
                attentionLayout.setVisibility(GONE);
                orderLayout.setVisibility(VISIBLE);
                scheduleLayout.setVisibility(GONE);
                leftActionText.setVisibility(GONE);
                rightActionText.setVisibility(VISIBLE);
                rightActionText.setText("下单");

                if (orderStatus.skillIMVO != null) {
                    SkillIMVO skillIMVO = orderStatus.skillIMVO;
                    ImageLoader.load(productLogo, skillIMVO.icon, R.drawable.default_image);
                    productName.setText(skillIMVO.skillItemName);
                    productPrice.setText(skillIMVO.servicePrice + "音符" + "/" + skillIMVO.serviceUnit);
                }

                fetchAttentionStatus(false, null);

            } else if (TextUtils.equals("3", orderStatus.retCode)) {
                // Shows the card and the four-step tracker. The sub-branches below set the
                // buttons, the tracker step and the countdown position for each order state.
                attentionLayout.setVisibility(GONE);
                orderLayout.setVisibility(VISIBLE);
                scheduleLayout.setVisibility(VISIBLE);

                OrderIMVO orderIMVO = orderStatus.orderIMVO;
                if (orderIMVO != null) {
                    // 显示预约时间
                    if (TextUtils.equals("叫醒", orderStatus.orderIMVO.skillItemName) && orderStatus.orderIMVO.appointTime != 0) {
                        // The appointment row appears only for skillItemName "叫醒" with a non-zero
                        // appointTime. The time is formatted HH:mm and prefixed "今天" when it falls
                        // today, otherwise "明天". For example, 07:30 today gives "今天07:30".
                        yyTimeIcon.setVisibility(VISIBLE);
                        yyTimeText.setVisibility(VISIBLE);
                        // SimpleDateFormat uses the default locale and time zone, so the shown
                        // hour follows the device's zone.
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        String time = TimeUtils.millis2String(orderStatus.orderIMVO.appointTime, sdf);
                        if (TimeUtils.isToday(orderStatus.orderIMVO.appointTime)) {
                            yyTimeText.setText("今天" + time);
                        } else {
                            yyTimeText.setText("明天" + time);
                        }
                    } else {
                        yyTimeIcon.setVisibility(GONE);
                        yyTimeText.setVisibility(GONE);
                    }

                    String orderState = orderIMVO.orderStatus;
                    // States "1" and "11" count as not shown; every other state here counts as
                    // shown.
                    isOrderShown = true;
                    if (TextUtils.equals("1", orderState)
                            || TextUtils.equals("11", orderState)) {
                        isOrderShown = false;
                    }

                    // Clears the button background for the animated states. Branches that call
                    // stopReceiveAnimation put im_btn_selector back.
                    rightActionText.setBackground(null);
                    // The animation is started for every order first. Branches that should not
                    // show it stop it again, so any state not listed below keeps it running. This
                    // call needs orderStatus.orderIMVO to be non-null, which the enclosing check
                    // guarantees.
                    startReceiveAnimation();
                    // The service side handles states "1", "2", "3" and "4" to "7". The customer
                    // side handles "11" to "19".
                    if (isProvider) {
                        if (TextUtils.equals("1", orderState)) {
                            // 待接单-显示按钮：拒绝、接单
                            leftActionText.setVisibility(VISIBLE);
                            rightActionText.setVisibility(VISIBLE);
                            leftActionText.setText("拒绝");
                            rightActionText.setText("接单");

                            // Marks the first tracker step as current; the other three are drawn
                            // as not reached.
                            setWaitingConfirmState();

                            try {
                                // The unqualified LayoutParams resolves to
                                // ConstraintLayout.LayoutParams because this class extends
                                // ConstraintLayout. The three constraints centre the countdown row
                                // horizontally over the current step's ring and put it just above
                                // that ring.
                                LayoutParams layoutParams = (LayoutParams) orderTimeLayout.getLayoutParams();
                                layoutParams.leftToLeft = R.id.msg_view_waiting_confirm;
                                layoutParams.rightToRight = R.id.msg_view_waiting_confirm;
                                layoutParams.bottomToTop = R.id.msg_view_waiting_confirm;
                                orderTimeLayout.setLayoutParams(layoutParams);
                                // countDownSeconds is a string, so a value that does not parse as
                                // a long throws and is swallowed by the catch. The timer then
                                // stays stopped from the start of the update. An empty value skips
                                // the block and leaves the row at its previous visibility; "90"
                                // shows a 90-second countdown, and "0" hides the row.
                                String limitSeconds = orderIMVO.countDownSeconds;
                                if (!TextUtils.isEmpty(limitSeconds)) {
                                    long second = Long.parseLong(limitSeconds);
                                    if (second > 0) {
                                        orderTimeLayout.setVisibility(VISIBLE);
                                        chronometer.setCountdown(second);
                                        chronometer.startCountdown();
                                    } else {
                                        chronometer.stop();
                                        orderTimeLayout.setVisibility(GONE);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        } else if (TextUtils.equals("2", orderState)) {
                            // 待服务-显示按钮：立即开始
                            leftActionText.setVisibility(GONE);
                            // The "立即开始" label on the service side calls startService when tapped.
                            rightActionText.setVisibility(VISIBLE);
                            rightActionText.setText("立即开始");

                            setWaitingServiceState();

                            try {
                                LayoutParams layoutParams = (LayoutParams) orderTimeLayout.getLayoutParams();
                                layoutParams.leftToLeft = R.id.msg_view_waiting_service;
                                layoutParams.rightToRight = R.id.msg_view_waiting_service;
                                layoutParams.bottomToTop = R.id.msg_view_waiting_service;
                                orderTimeLayout.setLayoutParams(layoutParams);
                                String limitSeconds = orderIMVO.countDownSeconds;

                                if (!TextUtils.isEmpty(limitSeconds)) {
                                    if (Long.parseLong(limitSeconds) > 0) {
                                        orderTimeLayout.setVisibility(VISIBLE);
                                        chronometer.setCountdown(Long.parseLong(limitSeconds));
                                        chronometer.startCountdown();
                                    } else {
                                        chronometer.stop();
                                        orderTimeLayout.setVisibility(GONE);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        } else if (TextUtils.equals("3", orderState)) {
                            // The same layout as state "2", but with the button disabled and the
                            // animation stopped, so the label shows without being actionable.
                            leftActionText.setVisibility(GONE);
                            rightActionText.setVisibility(VISIBLE);
                            rightActionText.setText("立即开始");
                            rightActionText.setEnabled(false);
                            rightActionText.setBackgroundResource(R.drawable.im_btn_selector);
                            stopReceiveAnimation();
                            setWaitingServiceState();

                            try {
                                LayoutParams layoutParams = (LayoutParams) orderTimeLayout.getLayoutParams();
                                layoutParams.leftToLeft = R.id.msg_view_waiting_service;
                                layoutParams.rightToRight = R.id.msg_view_waiting_service;
                                layoutParams.bottomToTop = R.id.msg_view_waiting_service;
                                orderTimeLayout.setLayoutParams(layoutParams);
                                String limitSeconds = orderIMVO.countDownSeconds;

                                if (!TextUtils.isEmpty(limitSeconds)) {
                                    if (Long.parseLong(limitSeconds) > 0) {
                                        orderTimeLayout.setVisibility(VISIBLE);
                                        chronometer.setCountdown(Long.parseLong(limitSeconds));
                                        chronometer.startCountdown();
                                    } else {
                                        chronometer.stop();
                                        orderTimeLayout.setVisibility(GONE);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        } else if (TextUtils.equals("4", orderState)
                                || TextUtils.equals("5", orderState)
                                || TextUtils.equals("6", orderState)
                                || TextUtils.equals("7", orderState)) {
                            // No buttons and no countdown row. The timer was already stopped at
                            // the start of the update, so nothing needs restarting here.
                            orderTimeLayout.setVisibility(GONE);
                            leftActionText.setVisibility(GONE);
                            rightActionText.setVisibility(GONE);
                            rightActionText.setBackgroundResource(R.drawable.im_btn_selector);
                            stopReceiveAnimation();
                            setOngoingState();
                        }
                    } else {
                        // Customer-side states. The same labels used on the service side lead to
                        // different requests in the listeners.
                        if (TextUtils.equals("11", orderState)) {
                            // 待确认-退款-显示按钮（同意、拒绝）
                            leftActionText.setVisibility(VISIBLE);
                            rightActionText.setVisibility(VISIBLE);
                            leftActionText.setText("拒绝");
                            rightActionText.setText("同意");
                            // Both buttons are shown but disabled, so the outcome in this state
                            // comes from the countdown, whose finish calls requestOrderRespond.
                            leftActionText.setEnabled(false);
                            rightActionText.setEnabled(false);
                            rightActionText.setBackgroundResource(R.drawable.im_btn_selector);
                            stopReceiveAnimation();

                            setWaitingConfirmState();
                            try {
                                LayoutParams layoutParams = (LayoutParams) orderTimeLayout.getLayoutParams();
                                layoutParams.leftToLeft = R.id.msg_view_waiting_confirm;
                                layoutParams.rightToRight = R.id.msg_view_waiting_confirm;
                                layoutParams.bottomToTop = R.id.msg_view_waiting_confirm;
                                orderTimeLayout.setLayoutParams(layoutParams);
                                String limitSeconds = orderIMVO.countDownSeconds;

                                if (!TextUtils.isEmpty(limitSeconds)) {
                                    long second = Long.parseLong(limitSeconds);
                                    // countDownLimit is passed with the seconds to startWithLimit,
                                    // and the row stays hidden while the timer runs.
                                    long limitCount = orderIMVO.countDownLimit;
                                    if (second > 0) {
                                        orderTimeLayout.setVisibility(GONE);
                                        chronometer.startWithLimit(second, limitCount);
                                        chronometer.startCountdown();
                                    } else {
                                        chronometer.stop();
                                        orderTimeLayout.setVisibility(GONE);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        } else if (TextUtils.equals("12", orderState)) {
                            // 等待确认完成-显示按钮：拒绝 || 同意
                            leftActionText.setVisibility(VISIBLE);
                            // Buttons enabled: "同意" calls replyToOrder("1") and "拒绝" calls
                            // replyToOrder("2").
                            rightActionText.setVisibility(VISIBLE);
                            leftActionText.setText("拒绝");
                            rightActionText.setText("同意");
                            leftActionText.setEnabled(true);
                            rightActionText.setEnabled(true);
                            setWaitingServiceState();
                            try {
                                LayoutParams layoutParams = (LayoutParams) orderTimeLayout.getLayoutParams();
                                layoutParams.leftToLeft = R.id.msg_view_waiting_service;
                                layoutParams.rightToRight = R.id.msg_view_waiting_service;
                                layoutParams.bottomToTop = R.id.msg_view_waiting_service;
                                orderTimeLayout.setLayoutParams(layoutParams);
                                String limitSeconds = orderIMVO.countDownSeconds;

                                if (!TextUtils.isEmpty(limitSeconds)) {
                                    long second = Long.parseLong(limitSeconds);
                                    if (second > 0) {
                                        orderTimeLayout.setVisibility(GONE);
                                        chronometer.setCountdown(Long.parseLong(limitSeconds));
                                        chronometer.startCountdown();

                                        // The countdown always runs, but the row becomes visible
                                        // only under a minute. For example, 45 shows it now, while
                                        // 120 keeps it hidden until onServiceTimeout calls
                                        // showOrderTime.
                                        if (second < 60) {
                                            orderTimeLayout.setVisibility(VISIBLE);
                                        }
                                    } else {
                                        chronometer.stop();
                                        orderTimeLayout.setVisibility(GONE);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        } else if (TextUtils.equals("13", orderState)) {
                            // 等待确认完成-显示按钮：拒绝 || 同意
                            leftActionText.setVisibility(VISIBLE);
                            rightActionText.setVisibility(VISIBLE);
                            leftActionText.setText("拒绝");
                            rightActionText.setText("同意");
                            // The same as "12" but with both buttons disabled. The service-timeout
                            // callback ends the service for this state instead.
                            leftActionText.setEnabled(false);
                            rightActionText.setEnabled(false);
                            rightActionText.setBackgroundResource(R.drawable.im_btn_selector);
                            stopReceiveAnimation();
                            setWaitingServiceState();

                            try {
                                LayoutParams layoutParams = (LayoutParams) orderTimeLayout.getLayoutParams();
                                layoutParams.leftToLeft = R.id.msg_view_waiting_service;
                                layoutParams.rightToRight = R.id.msg_view_waiting_service;
                                layoutParams.bottomToTop = R.id.msg_view_waiting_service;
                                orderTimeLayout.setLayoutParams(layoutParams);
                                String limitSeconds = orderIMVO.countDownSeconds;

                                if (!TextUtils.isEmpty(limitSeconds)) {
                                    long second = Long.parseLong(limitSeconds);
                                    if (second > 0) {
                                        orderTimeLayout.setVisibility(GONE);
                                        chronometer.setCountdown(Long.parseLong(limitSeconds));
                                        chronometer.startCountdown();

                                        if (second < 60) {
                                            orderTimeLayout.setVisibility(VISIBLE);
                                        }
                                    } else {
                                        chronometer.stop();
                                        orderTimeLayout.setVisibility(GONE);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        } else if (TextUtils.equals("14", orderState)) {
                            // 待服务-显示按钮：立即开始
                            leftActionText.setVisibility(GONE);
                            // The customer's "立即开始" calls startOrder, and the countdown's finish
                            // in this state calls requestOrderComplete.
                            rightActionText.setVisibility(VISIBLE);
                            rightActionText.setText("立即开始");
                            rightActionText.setEnabled(true);

                            setWaitingServiceState();
                            try {
                                LayoutParams layoutParams = (LayoutParams) orderTimeLayout.getLayoutParams();
                                layoutParams.leftToLeft = R.id.msg_view_waiting_service;
                                layoutParams.rightToRight = R.id.msg_view_waiting_service;
                                layoutParams.bottomToTop = R.id.msg_view_waiting_service;
                                orderTimeLayout.setLayoutParams(layoutParams);
                                String limitSeconds = orderIMVO.countDownSeconds;

                                if (!TextUtils.isEmpty(limitSeconds)) {
                                    if (Long.parseLong(limitSeconds) > 0) {
                                        orderTimeLayout.setVisibility(VISIBLE);
                                        chronometer.setCountdown(Long.parseLong(limitSeconds));
                                        chronometer.startCountdown();
                                    } else {
                                        chronometer.stop();
                                        orderTimeLayout.setVisibility(GONE);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        } else if (TextUtils.equals("15", orderState)) {
                            // Hides every section. The card text below is still filled in from
                            // orderIMVO.
                            attentionLayout.setVisibility(GONE);
                            orderLayout.setVisibility(GONE);
                            scheduleLayout.setVisibility(GONE);
                        } else if (TextUtils.equals("16", orderState)) {
                            leftActionText.setVisibility(GONE);
                            rightActionText.setVisibility(VISIBLE);
                            // For the customer, "完成" calls completeOrder, which asks the server
                            // before showing the finish dialog.
                            rightActionText.setText("完成");
                            rightActionText.setBackgroundResource(R.drawable.im_btn_selector);
                            stopReceiveAnimation();
                            // 进行中
                            setOngoingState();
                            try {
                                LayoutParams layoutParams = (LayoutParams) orderTimeLayout.getLayoutParams();
                                layoutParams.leftToLeft = R.id.msg_view_waiting_ongoing;
                                layoutParams.rightToRight = R.id.msg_view_waiting_ongoing;
                                layoutParams.bottomToTop = R.id.msg_view_waiting_ongoing;
                                orderTimeLayout.setLayoutParams(layoutParams);
                                String limitSeconds = orderIMVO.countDownSeconds;

                                if (!TextUtils.isEmpty(limitSeconds)) {
                                    if (Long.parseLong(limitSeconds) > 0) {
                                        orderTimeLayout.setVisibility(VISIBLE);
                                        chronometer.setCountdown(Long.parseLong(limitSeconds));
                                        chronometer.startCountdown();
                                    } else {
                                        chronometer.stop();
                                        orderTimeLayout.setVisibility(GONE);
                                    }
                                }
                            } catch (Exception e) {
                            }
                        } else if (TextUtils.equals("17", orderState)) {
                            leftActionText.setVisibility(GONE);
                            rightActionText.setVisibility(VISIBLE);
                            // "去评价" opens CommentActivity for this order. The timer is stopped and
                            // its row hidden because the order has reached the last step.
                            rightActionText.setText("去评价");
                            rightActionText.setBackgroundResource(R.drawable.im_btn_selector);
                            stopReceiveAnimation();
                            setSuccessState();
                            try {
                                if (chronometer != null) {
                                    chronometer.stop();
                                    orderTimeLayout.setVisibility(GONE);
                                }
                            } catch (Exception e) {
                            }
                        } else if (TextUtils.equals("18", orderState)
                                || TextUtils.equals("19", orderState)) {
                            // Hides the top line and the follow and order sections.
                            attentionLayout.setVisibility(GONE);
                            orderLayout.setVisibility(GONE);
                            topLine.setVisibility(GONE);
                        }
                    }
                    // Runs for every order state, after the branch, so the card always shows the
                    // order's own icon, name and price, not the skill's.
                    ImageLoader.load(productLogo, orderIMVO.icon, R.drawable.default_image);
                    productName.setText(orderIMVO.skillItemName);
                    productPrice.setText(orderIMVO.servicePrice + "音符" + "/" + orderIMVO.serviceUnit);
                } else {
                    // A retCode "3" status without an order hides everything, like an unknown
                    // code.
                    isOrderShown = false;
                    attentionLayout.setVisibility(GONE);
                    orderLayout.setVisibility(GONE);
                    scheduleLayout.setVisibility(GONE);
                }
                fetchAttentionStatus(false, null);
            } else if (TextUtils.equals("4", orderStatus.retCode)) {
                // 显示关注
                attentionLayout.setVisibility(GONE);
                orderLayout.setVisibility(GONE);
                scheduleLayout.setVisibility(GONE);
                isOrderShown = false;
                // The only call that passes isShow true. The follow prompt then appears only if
                // the server reports that the current user does not follow this user.
                fetchAttentionStatus(true, null);
            } else {
                attentionLayout.setVisibility(GONE);
                orderLayout.setVisibility(GONE);
                scheduleLayout.setVisibility(GONE);
                isOrderShown = false;
                fetchAttentionStatus(false, null);
            }
        } else {
            // A null status hides the panel but still refreshes isFollowed.
            attentionLayout.setVisibility(GONE);
            orderLayout.setVisibility(GONE);
            scheduleLayout.setVisibility(GONE);
            isOrderShown = false;
            // 无需显示关注
            fetchAttentionStatus(false, null);
        }
    }

    /**
     * Resets the frame index, cancels the pending frame message and hides the icon. It then
     * restores the non-animated spacing: 12 dp top and right and 15 dp bottom on the top row, and
     * no offset on the right button.
     */
    private void stopReceiveAnimation() {
        if (animationHandler == null) {
            animationHandler = new AnimationHandler(receiveOrderIcon);
        }
        animationHandler.frameIndex = 0;
        animationHandler.removeMessages(1);
        receiveOrderIcon.setVisibility(GONE);
        // The casts require topOrderLayout's parent to be a LinearLayout and rightActionText's
        // parent to be a FrameLayout. A different parent in the layout throws ClassCastException
        // here.
        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topOrderLayout.getLayoutParams();
        topParams.topMargin = dpToPx(12);
        topParams.rightMargin = dpToPx(12);
        topParams.bottomMargin = dpToPx(15);
        topOrderLayout.requestLayout();

        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) rightActionText.getLayoutParams();
        params1.leftMargin = 0;
        params1.bottomMargin = 0;
        rightActionText.requestLayout();
    }

    /**
     * Converts dp to pixels for the current display through DensityUtils.
     */
    private int dpToPx(int dp) {
        return DensityUtils.dp2px(getContext(), dp);
    }

    /**
     * Shows the icon and posts the first frame with no delay. It then sizes the icon by state: "2"
     * or "14" get 106 by 60 dp with a 3 dp top margin and a 4/2 dp button offset, and any other
     * state gets 76 by 66 dp with a 1 dp top margin and no offset.
     */
    private void startReceiveAnimation() {
        if (animationHandler == null) {
            animationHandler = new AnimationHandler(receiveOrderIcon);
        }
        animationHandler.frameIndex = 0;
        // Removing any pending message before posting keeps exactly one loop alive. Repeated calls
        // from successive updates would otherwise stack loops and advance frames faster.
        animationHandler.removeMessages(1);
        receiveOrderIcon.setVisibility(VISIBLE);
        animationHandler.sendEmptyMessageDelayed(1, 0);

        LinearLayout.LayoutParams topParams = (LinearLayout.LayoutParams) topOrderLayout.getLayoutParams();
        topParams.topMargin = 0;
        topParams.rightMargin = dpToPx(8);
        topParams.bottomMargin = 0;

        if (TextUtils.equals("2", orderStatus.orderIMVO.orderStatus)
                || TextUtils.equals("14", orderStatus.orderIMVO.orderStatus)) {
            ViewGroup.LayoutParams layoutParams = receiveOrderIcon.getLayoutParams();
            layoutParams.width = dpToPx(106);
            layoutParams.height = dpToPx(60);
            topParams.topMargin = dpToPx(3);
            receiveOrderIcon.requestLayout();

            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) rightActionText.getLayoutParams();
            params1.leftMargin = dpToPx(4);
            params1.bottomMargin = dpToPx(2);
            rightActionText.requestLayout();
        } else {
            ViewGroup.LayoutParams layoutParams = receiveOrderIcon.getLayoutParams();
            layoutParams.width = dpToPx(76);
            layoutParams.height = dpToPx(66);
            topParams.topMargin = dpToPx(1);
            receiveOrderIcon.requestLayout();

            FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) rightActionText.getLayoutParams();
            params1.leftMargin = 0;
            params1.bottomMargin = 0;
            rightActionText.requestLayout();
        }

        topOrderLayout.requestLayout();
    }

    /**
     * Drives the receive-order animation by hand, one frame per message "1", with 80 ms between
     * frames. The loop never ends on its own: it stops only when stopReceiveAnimation or release
     * removes the pending message, or when orderStatus or orderIMVO is null.
     */
    private class AnimationHandler extends Handler {
        private WeakReference<ImageView> imageRef;
        private int frameIndex = 0;

        public AnimationHandler(ImageView animationView) {
            imageRef = new WeakReference<ImageView>(animationView);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            ImageView animationView = imageRef.get();
            // A missing status or order ends the loop, because no new message is posted.
            if (orderStatus == null || orderStatus.orderIMVO == null) {
                frameIndex = 0;
                return;
            }
            // For indexes 0 to 14, the frame is fetched by adding frameIndex to one of two fixed
            // integer bases, one for states "2" and "14" and one for every other state. The state
            // is re-read each frame, so a status change switches sequences mid-cycle.
            if (frameIndex < maxFrameIndex) {
                // 逐帧切换动画图片资源
                if (TextUtils.equals("2", orderStatus.orderIMVO.orderStatus)
                        || TextUtils.equals("14", orderStatus.orderIMVO.orderStatus)) {
                    animationView.setBackground(getResources().getDrawable(frameIndex + 2131230855));
                } else {
                    animationView.setBackground(getResources().getDrawable(frameIndex + 2131558404));
                }
                // For example, index 0 is drawn at 0 ms and index 14 at 1120 ms. At 1200 ms the
                // index reaches 15 and the else branch runs.
                frameIndex++;
                sendEmptyMessageDelayed(1, 80);
            } else {
                // The index is reset before the null checks, so the next cycle starts from frame 0
                // even if this message returns early.
                frameIndex = 0;
                if (orderStatus == null) {
                    return;
                }

                if (orderStatus.orderIMVO == null) {
                    return;
                }

                if (TextUtils.equals("2", orderStatus.orderIMVO.orderStatus)
                        || TextUtils.equals("14", orderStatus.orderIMVO.orderStatus)) {
                    animationView.setBackground(getResources().getDrawable(R.drawable.anima_start_order_00001));
                } else {
                    animationView.setBackground(getResources().getDrawable(R.mipmap.anima_receiving_order_0001));
                }
                sendEmptyMessageDelayed(1, 80);
            }
        }

        public int getFrameIndex() {
            return frameIndex;
        }
    }

    public void showBottomLine() {
        bottomLine.setVisibility(VISIBLE);
    }

    public void hideBottomLine() {
        bottomLine.setVisibility(GONE);
    }

    /**
     * 埋点-设置源页面
     */
    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    /**
     * 埋点-获取源页面
     */
    public String getSourcePage() {
        return sourcePage;
    }

    /**
     * 获取是否关注状态
     */
    private void fetchAttentionStatus(boolean isShow, ActionCallback callback) {
        requestManager.subscribeUntilDestroy(RetrofitClient.getDefaultApi()
                .getAttentionStatus(UserSession.getCustomerId(), userId), new ApiSubscriber<AttentionStatus>() {
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(AttentionStatus response) {
                // The callback runs only for a non-null successful response, after isFollowed has
                // been updated. A null body or a failure never reaches it.
                if (response != null) {
                    // 1: 互相关注
                    if (TextUtils.equals("1", response.eachAttentionStatus)) {
                        isFollowed = true;
                    } else {
                        isFollowed = false;
                        // 是否关注（1：是，其他：否）
                        if (!TextUtils.equals("1", response.attentionStatus)) {
                            if (isShow) {
                                attentionLayout.setVisibility(VISIBLE);
                                orderLayout.setVisibility(GONE);
                                scheduleLayout.setVisibility(GONE);
                            }
                        }
                    }

                    if (callback != null) {
                        callback.onFinished();
                    }
                }
            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * 关注
     */
    public void followUser() {
        // Sends follow type "1" from the current customer to userId, showing a loading dialog
        // until the request finishes. On success it refetches the follow state and may send a
        // friend notice, then asks for an order refresh.
        requestManager.subscribeUntilDestroy(RetrofitClient.getDefaultApi()
                .follow("1", UserSession.getCustomerId(), userId), new ApiSubscriber<FocusBean>() {
            @Override
            public void onStartRequest() {
                LoadingDialogHelper.show(getContext(), false);
            }

            @Override
            protected void onSuccess(FocusBean bean) {

                fetchAttentionStatus(false, new ActionCallback() {
                    @Override
                    public void onFinished() {
                        // The notice is sent only when the response is null or getNeedPush()
                        // returns 1.
                        if (bean != null && bean.getNeedPush() != 1) {
                            return;
                        }
                        // isFollowed was just updated by the fetch. For example, a follow that
                        // made the relation mutual sends "2", while a one-way follow sends "1".
                        String attentionCode = isFollowed ? "2" : "1";
                        ImMessageManager.sendFriendNotice(userId, attentionCode, new SimpleSendCallback() {
                            @Override
                            public void onAttached(Message message) {
                                super.onAttached(message);
                                // onAttached inserts the notice into the chat straight away, and
                                // onSuccess later replaces it with the delivered message, only
                                // while the presenter still has a view.
                                conversationView.insertMessage(message, true);
                                isFollowed = true;
                            }

                            @Override
                            public void onSuccess(Message message) {
                                super.onSuccess(message);

                                if (conversationView.getView() != null) {
                                    conversationView.getView().updateMessage(new ConversationMessage(message));
                                }
                            }
                        });
                    }
                });
                // Runs right after the attention fetch is started, not after it completes. The
                // order refresh and the follow check therefore proceed in parallel.
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                // Only failures that carry a code show a toast; a plain onFailure is silent.
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onRequestFinished() {
                LoadingDialogHelper.dismissCurrent();
            }
        });
    }

    /**
     * 左侧按钮点击
     */
    private OnClickListener createLeftActionListener() {
        // Routes by role and label. On the service side "拒绝" calls receiveOrder("2"). On the
        // customer side "取消订单" opens CancelOrderActivity and "拒绝" calls replyToOrder("2"). Any
        // other label does nothing.
        return new DebouncedClickListener() {

            @Override
            protected void onViewClick(View v) {
                Context context = v.getContext();
                TextView textView = (TextView) v;
                String buttonContent = textView.getText().toString().trim();

                if (isProvider) {
                    if (TextUtils.equals("拒绝", buttonContent)) {
                        receiveOrder("2");
                    }
                } else {
                    if (TextUtils.equals("取消订单", buttonContent)) {
                        Intent intent = new Intent(context, CancelOrderActivity.class);
                        // Reads orderStatus.orderIMVO without a check, so this label must only
                        // appear while an order is shown.
                        intent.putExtra("orderId", orderStatus.orderIMVO.orderId);
                        context.startActivity(intent);
                    } else if (TextUtils.equals("拒绝", buttonContent)) {
                        replyToOrder("2");
                    }
                }
            }
        };
    }

    /**
     * 右侧按钮点击
     */
    private OnClickListener createRightActionListener() {
        // "下单" is handled the same for both roles. All other labels are routed by role: the
        // service side can accept, start or finish, and the customer side can agree, complete,
        // end, review or start.
        return new DebouncedClickListener() {

            @Override
            protected void onViewClick(View v) {
                TextView textView = (TextView) v;
                String buttonContent = textView.getText().toString().trim();

                if (TextUtils.equals("下单", buttonContent)) {
                    // The user entity comes from the IM manager. When it is unavailable, nothing
                    // opens and nothing is tracked. The dialog reads
                    // orderStatus.skillIMVO.customerSkillId, so this path needs a skill in the
                    // status.
                    UserEntity userEntity = ImMessageManager.getUserEntity(userId);
                    if (userEntity != null) {
                        PayOrderDialog dialog = new PayOrderDialog(activity, "2", userId, userEntity.getName(),
                                userEntity.getPortrait(), orderStatus.skillIMVO.customerSkillId);
                        dialog.setSilentOrder(true);
                        dialog.loadOrderDisplay();

                        // Records the order-button click with the voice actor's id and name and
                        // the source page set through setSourcePage.
                        StatisticsUtils.trackClickWithPages(
                                "chat_page_service_order_button_chat_voice_actor_click",
                                "聊天页面下单按钮", "chat_voice_actor_page", sourcePage,
                                NSMap.create().put("voice_actor_id", "" + userId).put("voice_actor_nickname",
                                        userEntity.getName()).get());
                    }
                } else {
                    if (isProvider) {
                        if (TextUtils.equals("接单", buttonContent)) {
                            receiveOrder("1");
                        } else if (TextUtils.equals("立即开始", buttonContent)) {
                            startService();
                        } else if (TextUtils.equals("完成", buttonContent)) {
                            // The service side confirms first in a prompt, then calls
                            // confirmOrderFinish with "1"; cancelling does nothing.
                            showConfirmDialog("您确认要结束此次服务吗？", new ConfirmCallback() {
                                @Override
                                public void onClick() {
                                    confirmOrderFinish("1");
                                }
                            }, null);
                        }
                    } else {
                        // Falls back to an empty state, so the "28" check below is simply false
                        // when there is no order, instead of throwing.
                        String orderState = "";
                        if (orderStatus != null && orderStatus.orderIMVO != null) {
                            orderState = orderStatus.orderIMVO.orderStatus;
                        }

                        if (TextUtils.equals("同意", buttonContent)) {
                            replyToOrder("1");
                        } else if (TextUtils.equals("完成", buttonContent)) {
                            completeOrder(orderStatus.orderIMVO.orderId);
                        } else if (TextUtils.equals("结束服务", buttonContent)) {
                            // "结束服务" acts only in order state "28", and only after the user
                            // confirms; it then calls requestRefund.
                            if (TextUtils.equals("28", orderState)) {
                                showConfirmDialog("您确认要结束这次服务吗", new ConfirmCallback() {
                                    @Override
                                    public void onClick() {
                                        requestRefund();
                                    }
                                }, null);
                            }
                        } else if (TextUtils.equals("去评价", buttonContent)) {
                            Intent intent = new Intent(getContext(), CommentActivity.class);
                            intent.putExtra("orderId", orderStatus.orderIMVO.orderId);
                            getContext().startActivity(intent);
                        } else if (TextUtils.equals("立即开始", buttonContent)) {
                            startOrder();
                        }
                    }
                }
            }
        };
    }

    /**
     * The dialog is kept in promptDialog so that a retCode "1" update can close it. Back or
     * outside taps may cancel it, and then neither callback runs.
     */
    private void showConfirmDialog(String contentText, final ConfirmCallback confirmCallback,
                                   final CancelCallback cancelCallback) {
        promptDialog = PromptDialog.builder(getContext())
                .setTitle("", R.color.color_262626, R.dimen.dimen_18sp)
                .setCancelable(true)
                .setMessage(contentText, R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_30dp, R.dimen.dimen_30dp, R.dimen.dimen_16dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("确定", (dialog, which) -> onConfirmClick(confirmCallback, dialog, which))
                .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF)
                .setNegativeButton("取消", (dialog, which) -> onCancelClick(cancelCallback, dialog, which))
                .build();
        promptDialog.show();
    }

    /**
     * Dismisses before running the confirm callback, so a callback that opens another dialog opens
     * it after this one is gone.
     */
    private static void onConfirmClick(ConfirmCallback confirmCallback, DialogInterface dialog, int which) {
        dialog.dismiss();
        if (confirmCallback != null) {
            confirmCallback.onClick();
        }
    }

    /**
     * The reverse order of onConfirmClick: the cancel callback runs while the dialog is still
     * showing, then the dialog is dismissed.
     */
    private static void onCancelClick(CancelCallback cancelCallback, DialogInterface dialog, int which) {
        if (cancelCallback != null) {
            cancelCallback.onCancel();
        }
        dialog.dismiss();
    }

    /**
     * Sends the order id with type receiveOrder: "1" from the "接单" label, "2" from "拒绝". A loading
     * dialog covers the request, and the order is refreshed whether it succeeds or fails.
     */
    public void receiveOrder(String receiveOrder) {
        if (orderStatus == null) {
            return;
        }

        if (orderStatus.orderIMVO == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderStatus.orderIMVO.orderId);
        params.put("type", receiveOrder);

        RequestBody body = RetrofitClient.toStringJsonBody(params);
        requestManager.subscribeUntilDestroy(RetrofitClient.getTertiaryApi()
                .receiveOrder(body), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {
                LoadingDialogHelper.show(getContext(), false);
            }

            @Override
            protected void onSuccess(ReceiverOrderBean response) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            protected void onFailure(String msg) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                if (code == 2701) {
                    clearListView();
                }
            }

            @Override
            protected void onRequestFinished() {
                LoadingDialogHelper.dismissCurrent();
            }
        });
    }

    /**
     * Called when the countdown finishes. State "11" moves the order on with requestOrderRespond,
     * states "12" and "14" complete it with requestOrderComplete, and any other state or a missing
     * order does nothing.
     */
    public void handleCountdownFinished() {
        // 调用接口更新状态
        if (orderStatus == null) {
            return;
        }

        if (orderStatus.orderIMVO == null) {
            return;
        }

        if (TextUtils.equals("11", orderStatus.orderIMVO.orderStatus)) {
            requestOrderRespond();
        } else if (TextUtils.equals("12", orderStatus.orderIMVO.orderStatus)
                || TextUtils.equals("14", orderStatus.orderIMVO.orderStatus)) {
            requestOrderComplete();
        }
    }

    /**
     * 请求订单确认
     */
    private void requestOrderConfirm() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderStatus.orderIMVO.orderId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        requestManager.subscribeUntilDestroy(RetrofitClient.getDefaultApi()
                .confirmOrder(body), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String response) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            protected void onFailure(String msg) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * 请求服务结束
     */
    private void requestServiceEnd() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderStatus.orderIMVO.orderId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        requestManager.subscribeUntilDestroy(RetrofitClient.getTertiaryApi()
                .endService(body), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String response) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            protected void onFailure(String msg) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * 状态变为完成
     */
    private void requestOrderComplete() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderStatus.orderIMVO.orderId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        requestManager.subscribeUntilDestroy(RetrofitClient.getTertiaryApi()
                .completeOrder(body), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            protected void onSuccess(ReceiverOrderBean response) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            protected void onFailure(String msg) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * 状态变为进行中
     */
    private void requestOrderRespond() {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderStatus.orderIMVO.orderId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        requestManager.subscribeUntilDestroy(RetrofitClient.getTertiaryApi()
                .respondOrder(body), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            protected void onSuccess(ReceiverOrderBean response) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            protected void onFailure(String msg) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * The customer's "立即开始" action. It needs an order, sends only the order id, shows no loading
     * UI and refreshes on either outcome.
     */
    public void startOrder() {
        if (orderStatus == null) {
            return;
        }

        if (orderStatus.orderIMVO == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderStatus.orderIMVO.orderId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        requestManager.subscribeUntilDestroy(RetrofitClient.getTertiaryApi()
                .startOrder(body), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            protected void onSuccess(ReceiverOrderBean response) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            protected void onFailure(String msg) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * 点击立即开始
     */
    public void startService() {
        if (orderStatus == null) {
            return;
        }

        if (orderStatus.orderIMVO == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderStatus.orderIMVO.orderId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        requestManager.subscribeUntilDestroy(RetrofitClient.getTertiaryApi()
                .startService(body), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {
                LoadingDialogHelper.show(getContext(), false);
            }

            @Override
            protected void onSuccess(ReceiverOrderBean response) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                if (code == 2701) {
                    clearListView();
                }
            }

            @Override
            protected void onRequestFinished() {
                LoadingDialogHelper.dismissCurrent();
            }
        });
    }

    /**
     * 订单同意、拒绝
     */
    public void replyToOrder(String replyType) {
        if (orderStatus == null) {
            return;
        }

        if (orderStatus.orderIMVO == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderStatus.orderIMVO.orderId);
        params.put("type", replyType);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        requestManager.subscribeUntilDestroy(RetrofitClient.getTertiaryApi()
                .replyOrder(body), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {
                LoadingDialogHelper.show(getContext(), false);
            }

            @Override
            protected void onSuccess(ReceiverOrderBean response) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                if (code == 2701) {
                    clearListView();
                }
            }

            @Override
            protected void onRequestFinished() {
                conversationView.getView().refreshOrderStatus();
                LoadingDialogHelper.dismissCurrent();
            }
        });
    }

    /**
     * 服务完成
     */
    public void completeOrder(String orderId) {
        // Builds the JSON body with fastjson from the given order id and asks checkOrderComplete
        // first. A response of "2" goes straight to the finish dialog, and any other response
        // first shows a "结束这次服务" confirm. Both paths call confirmOrderFinish("2").
        JSONObject paramMap = new JSONObject();
        paramMap.put("orderId", orderId);
        // Uses the OkHttp 3 RequestBody.create(MediaType, String) form with a UTF-8 JSON content
        // type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramMap.toJSONString());
        requestManager.subscribeUntilDestroy(RetrofitClient.getTertiaryApi()
                .checkOrderComplete(body), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String response) {
                if (TextUtils.equals("2", response)) {
                    confirmOrderFinish("2");
                } else {
                    showConfirmDialog("您确认要结束这次服务吗？", new ConfirmCallback() {
                        @Override
                        public void onClick() {
                            confirmOrderFinish("2");
                        }
                    }, null);
                }
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    /**
     * 面板展示
     */
    public void confirmOrderFinish(String payer) {
        // The check happens when the dialog opens. finishOrderRequest reads orderStatus again when
        // "确认完成" is tapped, so it acts on whatever order is current at that moment. "再想想" only
        // closes the dialog.
        if (orderStatus == null) {
            return;
        }

        if (orderStatus.orderIMVO == null) {
            return;
        }

        DialogHelper.showCommonDialog(getContext(), "",
                "订单手动确认完成之后，将无法申诉退单，建议与声优沟通完成之后再进行确认。", "再想想", "确认完成", new DialogHelper.OnDualActionListener() {
                    @Override
                    public void onNegative() {
                    }

                    @Override
                    public void onPositive() {
                        finishOrderRequest();
                    }
                });
    }

    /**
     * Sends the order id to finishOrder behind a loading dialog. It refreshes on both outcomes and
     * shows a toast with the message on failure.
     */
    private void finishOrderRequest() {
        JSONObject paramMap = new JSONObject();
        paramMap.put("orderId", orderStatus.orderIMVO.orderId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramMap.toJSONString());
        requestManager.subscribeUntilDestroy(RetrofitClient.getTertiaryApi()
                .finishOrder(body), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {
                LoadingDialogHelper.show(getContext(), false);
            }

            @Override
            protected void onSuccess(ReceiverOrderBean response) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            protected void onFailure(String msg) {
                conversationView.getView().refreshOrderStatus();
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                if (code == 2701) {
                    clearListView();
                }
            }

            @Override
            protected void onRequestFinished() {
                LoadingDialogHelper.dismissCurrent();
            }
        });
    }

    /**
     * 请求退款（取消订单）接口
     */
    public void requestRefund() {
        // Sends the order id with type "2" and an empty refundReason. Its only caller is the
        // customer's confirmed "结束服务" in order state "28".
        if (orderStatus == null) {
            return;
        }

        if (orderStatus.orderIMVO == null) {
            return;
        }

        HashMap<String, String> orderInfoParams = new HashMap<>();
        orderInfoParams.put("orderId", orderStatus.orderIMVO.orderId);
        orderInfoParams.put("type", "2");
        orderInfoParams.put("refundReason", "");
        RequestBody body = RetrofitClient.toStringJsonBody(orderInfoParams);
        requestManager.subscribeUntilDestroy(RetrofitClient.getTertiaryApi()
                .refundOrder(body), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String response) {
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            public void onStartRequest() {
                LoadingDialogHelper.show(getContext(), false);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
                conversationView.getView().refreshOrderStatus();
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                if (code == 2701) {
                    clearListView();
                }
            }

            @Override
            protected void onRequestFinished() {
                LoadingDialogHelper.dismissCurrent();
            }
        });
    }

    /**
     * 等待确认
     */
    private void setWaitingConfirmState() {
        // The four tracker steps are confirm, service, ongoing and success. Here step one is
        // current: its ring is white with an accent stroke, the other three are grey, every
        // connecting line is disabled, and only the first label is dark.
        applyStepStyle(false, findViewById(R.id.msg_view_waiting_confirm));
        setRingStrokeUnDo(findViewById(R.id.msg_view_waiting_service));
        setRingStrokeUnDo(findViewById(R.id.msg_view_waiting_ongoing));
        setRingStrokeUnDo(findViewById(R.id.msg_view_waiting_success));

        findViewById(R.id.msg_line_waiting_confirm).setEnabled(false);
        findViewById(R.id.msg_line_waiting_service).setEnabled(false);
        findViewById(R.id.msg_line_ongoing).setEnabled(false);

        TextView confirmTextView = findViewById(R.id.msg_tv_waiting_confirm);
        TextView serviceTextView = findViewById(R.id.msg_tv_waiting_service);
        TextView ongoingTextView = findViewById(R.id.msg_tv_ongoing);
        TextView successTextView = findViewById(R.id.msg_tv_success);
        confirmTextView.setEnabled(true);
        serviceTextView.setEnabled(false);
        ongoingTextView.setEnabled(false);
        successTextView.setEnabled(false);
        confirmTextView.setTextColor(getResources().getColor(R.color.color_262626));
        serviceTextView.setTextColor(getResources().getColor(R.color.color_AEB0B3));
        ongoingTextView.setTextColor(getResources().getColor(R.color.color_AEB0B3));
        successTextView.setTextColor(getResources().getColor(R.color.color_AEB0B3));
    }

    /**
     * 等待服务
     */
    private void setWaitingServiceState() {
        // Step two is current. The first ring is filled, the first connecting line is enabled, and
        // the past label turns mid-grey while the current one is dark.
        applyStepStyle(true, findViewById(R.id.msg_view_waiting_confirm));
        applyStepStyle(false, findViewById(R.id.msg_view_waiting_service));
        setRingStrokeUnDo(findViewById(R.id.msg_view_waiting_ongoing));
        setRingStrokeUnDo(findViewById(R.id.msg_view_waiting_success));

        findViewById(R.id.msg_line_waiting_confirm).setEnabled(true);
        findViewById(R.id.msg_line_waiting_service).setEnabled(false);
        findViewById(R.id.msg_line_ongoing).setEnabled(false);

        TextView confirmTextView = findViewById(R.id.msg_tv_waiting_confirm);
        TextView serviceTextView = findViewById(R.id.msg_tv_waiting_service);
        TextView ongoingTextView = findViewById(R.id.msg_tv_ongoing);
        TextView successTextView = findViewById(R.id.msg_tv_success);
        confirmTextView.setEnabled(false);
        serviceTextView.setEnabled(true);
        ongoingTextView.setEnabled(false);
        successTextView.setEnabled(false);
        confirmTextView.setTextColor(getResources().getColor(R.color.color_727375));
        serviceTextView.setTextColor(getResources().getColor(R.color.color_262626));
        ongoingTextView.setTextColor(getResources().getColor(R.color.color_AEB0B3));
        successTextView.setTextColor(getResources().getColor(R.color.color_AEB0B3));
    }

    /**
     * 进行中
     */
    private void setOngoingState() {
        // Step three is current. The first two rings are filled and two connecting lines are
        // enabled.
        applyStepStyle(true, findViewById(R.id.msg_view_waiting_confirm));
        applyStepStyle(true, findViewById(R.id.msg_view_waiting_service));
        applyStepStyle(false, findViewById(R.id.msg_view_waiting_ongoing));
        setRingStrokeUnDo(findViewById(R.id.msg_view_waiting_success));

        findViewById(R.id.msg_line_waiting_confirm).setEnabled(true);
        findViewById(R.id.msg_line_waiting_service).setEnabled(true);
        findViewById(R.id.msg_line_ongoing).setEnabled(false);

        TextView confirmTextView = findViewById(R.id.msg_tv_waiting_confirm);
        TextView serviceTextView = findViewById(R.id.msg_tv_waiting_service);
        TextView ongoingTextView = findViewById(R.id.msg_tv_ongoing);
        TextView successTextView = findViewById(R.id.msg_tv_success);
        confirmTextView.setEnabled(false);
        serviceTextView.setEnabled(false);
        ongoingTextView.setEnabled(true);
        successTextView.setEnabled(false);
        confirmTextView.setTextColor(getResources().getColor(R.color.color_727375));
        serviceTextView.setTextColor(getResources().getColor(R.color.color_727375));
        ongoingTextView.setTextColor(getResources().getColor(R.color.color_262626));
        successTextView.setTextColor(getResources().getColor(R.color.color_AEB0B3));
    }

    /**
     * 成功
     */
    private void setSuccessState() {
        // Last step. The first three rings are filled, the success ring is outlined, all three
        // lines are enabled and only the success label is dark.
        applyStepStyle(true, findViewById(R.id.msg_view_waiting_confirm));
        applyStepStyle(true, findViewById(R.id.msg_view_waiting_service));
        applyStepStyle(true, findViewById(R.id.msg_view_waiting_ongoing));
        applyStepStyle(false, findViewById(R.id.msg_view_waiting_success));

        findViewById(R.id.msg_line_waiting_confirm).setEnabled(true);
        findViewById(R.id.msg_line_waiting_service).setEnabled(true);
        findViewById(R.id.msg_line_ongoing).setEnabled(true);

        TextView confirmTextView = findViewById(R.id.msg_tv_waiting_confirm);
        TextView serviceTextView = findViewById(R.id.msg_tv_waiting_service);
        TextView ongoingTextView = findViewById(R.id.msg_tv_ongoing);
        TextView successTextView = findViewById(R.id.msg_tv_success);
        confirmTextView.setEnabled(false);
        serviceTextView.setEnabled(false);
        ongoingTextView.setEnabled(false);
        successTextView.setEnabled(true);
        confirmTextView.setTextColor(getResources().getColor(R.color.color_727375));
        serviceTextView.setTextColor(getResources().getColor(R.color.color_727375));
        ongoingTextView.setTextColor(getResources().getColor(R.color.color_727375));
        successTextView.setTextColor(getResources().getColor(R.color.color_262626));
    }

    /**
     * @param isSelected 是否已选中
     */
    private void applyStepStyle(boolean isSelected, RadiusFrameLayout radiusFrameLayout) {
        // Draws a 1-width accent stroke. A reached step is filled with the accent colour, and the
        // current step is filled white. Callers pass findViewById results, so those ids must be
        // RadiusFrameLayout or the call throws ClassCastException.
        RadiusViewDelegate helper = radiusFrameLayout.getDelegate();
        helper.setStrokeWidth(1, true);
        helper.setStrokeColor(ContextCompat.getColor(getContext(), R.color.color_FF414F));
        helper.setBackgroundColor(isSelected ? ContextCompat.getColor(getContext(), R.color.color_FF414F) : Color.WHITE);
    }

    /**
     * 清除样式
     */
    private void setRingStrokeUnDo(RadiusFrameLayout radiusFrameLayout) {
        // Draws a step that is not reached yet: a white 1-width stroke over a light grey fill.
        RadiusViewDelegate helper = radiusFrameLayout.getDelegate();
        helper.setStrokeWidth(1, true);
        helper.setStrokeColor(Color.parseColor("#FFFFFF"));
        helper.setBackgroundColor(Color.parseColor("#F4F6F9"));
    }

    /**
     * Passed to fetchAttentionStatus; onFinished runs once after isFollowed has been updated from
     * a non-null response.
     */
    public interface ActionCallback {
        void onFinished();
    }

    public interface ConfirmCallback {
        void onClick();
    }

    public interface CancelCallback {
        void onCancel();
    }


    /**
     * Returns the flag that updateViewByStatus last set.
     */
    public boolean isOrderVisible() {
        return isOrderShown;
    }
}
