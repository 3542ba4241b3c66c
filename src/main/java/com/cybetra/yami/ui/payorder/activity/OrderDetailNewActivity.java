/*
 * Shows one order's details, loaded by the presenter for the order id and order type taken from
 * the launching intent, and turns the current labels of the bottom buttons into presenter calls or
 * navigation. The presenter drives the screen through the OrderDetailView callbacks:
 * showOrderDetail fills the views, stores the order and hands the status area and buttons to one
 * of two render methods. Each action result (cancel, confirm, refund, complete, coupon paid) then
 * asks for a fresh load. Loads are also requested on every resume, on pull-to-refresh and when an
 * IM notify message arrives through EventBus. The stored order is what the click handlers act on.
 */
package com.cybetra.yami.ui.payorder.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.MessageType;
import com.garrolia.pick.im.model.MsgNotifyEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.msg.ConversationLauncher;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.payorder.contract.OrderDetailContract;
import com.cybetra.yami.ui.payorder.presenter.OrderDetailPresenter;
import com.cybetra.yami.ui.payorder.widget.CountDownView;
import com.cybetra.yami.ui.payorder.widget.PayOrderDialog;
import com.cybetra.yami.ui.user.activity.CancelOrderActivity;
import com.cybetra.yami.ui.user.bean.OrderDetailNew;

import io.rong.imlib.model.Message;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * orderType "1" selects renderOrderStatus and the order-side actions in handleOperateClick. Any
 * other value, including null, selects renderReceiverStatus and the receiver-side actions.
 */
public class OrderDetailNewActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailContract.OrderDetailView {

    /**
     * Both keys are read in initListener. A missing extra leaves the field null, and that null is
     * passed unchanged to every loadOrderDetail call.
     */
    public static final String EXTRA_ORDER_ID = "ORDER_ID";
    public static final String EXTRA_ORDER_TYPE = "ORDER_TYPE";

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_orderdesc)
    TextView tv_orderdesc;
    @BindView(R.id.time_count)
    CountDownView mTimeCount;
    @BindView(R.id.tv_nick)
    TextView tv_nick;
    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.tv_rate)
    TextView tv_rate;
    @BindView(R.id.line_rate)
    LinearLayout line_rate;

    @BindView(R.id.line_remark)
    LinearLayout line_remark;
    @BindView(R.id.tv_remark)
    TextView tv_remark;
    @BindView(R.id.tv_appid)
    TextView tv_appid;
    @BindView(R.id.tv_createtime)
    TextView tv_createtime;
    @BindView(R.id.tv_endtime)
    TextView tv_endtime;
    @BindView(R.id.tv_yytime)
    TextView tv_yytime;

    @BindView(R.id.line_discoupon)
    LinearLayout line_discoupon;
    @BindView(R.id.tv_discoupon)
    TextView tv_discoupon;
    @BindView(R.id.tv_orderid)
    TextView tv_orderid;

    @BindView(R.id.tv_sinprice)
    TextView tv_sinprice;
    @BindView(R.id.tv_ordercount)
    TextView tv_ordercount;

    @BindView(R.id.tv_totalmoneys)
    TextView tv_totalmoneys;

    @BindView(R.id.home_search_riv_head)
    RadiusImageView homeSearchRivHead;

    @BindView(R.id.sale_ly)
    LinearLayout sale_ly;
    @BindView(R.id.ll_level)
    LinearLayout mLLlevel;
    @BindView(R.id.sale_label_iv)
    ImageView sale_label_iv;

    @BindView(R.id.tv_age)
    TextView tv_age;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_left_btn)
    TextView tv_left_btn;
    @BindView(R.id.tv_center_btn)
    TextView tv_center_btn;
    @BindView(R.id.tv_right_btn)
    TextView tv_right_btn;
    @BindView(R.id.level_tv)
    TextView mLevelTv;
    @BindView(R.id.tv_starttime)
    TextView tv_starttime;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.line_head)
    LinearLayout line_head;
    @BindView(R.id.iv_iden)
    ImageView iv_iden;
    @BindView(R.id.iv_state)
    ImageView iv_state;
    @BindView(R.id.tv_state)
    TextView tv_state;

    @BindView(R.id.line_count)
    LinearLayout line_count;
    @BindView(R.id.line_createtime)
    LinearLayout line_createtime;
    @BindView(R.id.line_endtime)
    LinearLayout line_endtime;
    @BindView(R.id.line_yytime)
    LinearLayout line_yytime;
    @BindView(R.id.line_starttime)
    LinearLayout line_starttime;
    @BindView(R.id.view_yytime)
    View view_yytime;
    @BindView(R.id.tv_copy)
    RadiusTextView tv_copy;
    /**
     * Null until the first showOrderDetail call, then replaced on each reload. The button and head
     * clicks read the order from here.
     */
    OrderDetailNew orderDetail;
    private String orderId;
    /**
     * Compared against "1" in showOrderDetail and handleOperateClick to choose between the two
     * sides of the order.
     */
    private String orderType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detailnew;
    }

    @Override
    public void initView() {
        // Registration is paired with the unregister in onDestroy. It is what lets
        // receiveContentMessage get IM messages while this screen exists.
        EventBus.getDefault().register(this);
        presenter.attachView(this);
        // The refresh indicator is finished right after loadOrderDetail returns, not when
        // showOrderDetail later runs.
        mRefreshLayout.setOnRefreshListener((OnRefreshListener) refreshlayout -> {
                    presenter.loadOrderDetail(orderId, orderType);
                    refreshlayout.finishRefresh();
                }
        );

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    long resumeTime;

    @Override
    protected void onResume() {
        super.onResume();
        // No other code in this file requests a load before the screen is shown, so this also
        // serves as the first load. It relies on initListener having already read orderId and
        // orderType. The screen also reloads whenever the user returns to it, for example after
        // CancelOrderActivity closes.
        presenter.loadOrderDetail(orderId, orderType);
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void initListener() {
        // The ids come from the intent extras named by the EXTRA_ constants, so callers must put
        // them under those exact keys.
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        orderType = getIntent().getStringExtra(EXTRA_ORDER_TYPE);
        title_bar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The right title text acts as a cancel button only while it is visible and
                // labelled "取消订单". With any other label a tap does nothing. It opens
                // CancelOrderActivity with the stored order's id.
                if (title_bar.getRightTextView().getVisibility() == View.VISIBLE) {
                    if ("取消订单".equals(title_bar.getRightTextView().getText().toString())) {
                        //取消订单
                        Intent intent = new Intent(OrderDetailNewActivity.this, CancelOrderActivity.class);
                        intent.putExtra("orderId", orderDetail.orderId);
                        startActivity(intent);
                    }
                }

            }
        });

    }


    @Override
    public void onDuration(long limitTime) {
        super.onDuration(limitTime);

    }

    /**
     * The three bottom buttons share one handler. The handler looks at the tapped view's own
     * label, so a button's action follows whatever text the render method last gave it.
     */
    @OnClick({R.id.line_head, R.id.tv_left_btn, R.id.tv_center_btn, R.id.tv_right_btn, R.id.tv_copy})
    public void onClick(View view) {
        // Every branch except tv_copy dereferences orderDetail, so these clicks are ignored until
        // showOrderDetail has run.
        if (orderDetail == null && view.getId() != R.id.tv_copy) return;
        switch (view.getId()) {
            case R.id.line_head:
                // With an empty or null customerId the tap does nothing. The 6 is passed to
                // PersonalHomePageActivity.start as it stands.
                if (!TextUtils.isEmpty(orderDetail.customerId))
                    PersonalHomePageActivity.start(this, orderDetail.customerId, 6);
                break;
            case R.id.tv_left_btn:
                handleOperateClick(tv_left_btn, orderDetail, orderType);
                break;
            case R.id.tv_center_btn:
                handleOperateClick(tv_center_btn, orderDetail, orderType);
                break;
            case R.id.tv_right_btn:
                handleOperateClick(tv_right_btn, orderDetail, orderType);
                break;
            case R.id.tv_copy:
                // Copies the order id text as displayed and trimmed, not orderDetail.orderId. The
                // toast shows even when copying fails, because copyToClipboard catches and only
                // prints exceptions.
                copyToClipboard(tv_orderid.getText().toString().trim());
                showToastIfNotEmpty("已复制");
                break;
        }
    }

    @Override
    public void showOrderDetail(OrderDetailNew orderDetailNew) {


        // TextUtils.equals accepts null, so a missing vStatus simply hides the VIP badge. Only the
        // value "2" shows it.
        if (TextUtils.equals("2", orderDetailNew.vStatus)) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }
        Log.e("", "");


        // The order is stored before any view is filled, so any click after this point acts on the
        // newly loaded order.
        orderDetail = orderDetailNew;
        tv_nick.setText(orderDetailNew.nickName);
        tv_project.setText(orderDetailNew.skillName);
        // The discount row is hidden when the rate is empty or exactly "10". A rate of "8.5" shows
        // the row with the text "8.5折".
        if (TextUtils.isEmpty(orderDetailNew.discountRate) || TextUtils.equals("10", orderDetailNew.discountRate)) {
            line_rate.setVisibility(View.GONE);
        } else {
            line_rate.setVisibility(View.VISIBLE);
            tv_rate.setText(orderDetailNew.discountRate+"折");
        }
        if (TextUtils.isEmpty(orderDetailNew.remark)) {
            line_remark.setVisibility(View.GONE);
        } else {
            line_remark.setVisibility(View.VISIBLE);
            tv_remark.setText(orderDetailNew.remark);
        }


        // Only identityStatus "2" shows the identity badge. Any other value, including null, hides
        // it.
        if (TextUtils.equals(orderDetailNew.identityStatus, "2")) {
            iv_iden.setVisibility(View.VISIBLE);
        } else {
            iv_iden.setVisibility(View.GONE);
        }
        tv_appid.setText("Yami号:" + orderDetailNew.appId);

        // Each time row is shown only when its raw value is non-empty. The value is then formatted
        // by UserSession.formatDateTime, and the row is hidden otherwise.
        if (!TextUtils.isEmpty(orderDetailNew.orderTime)) {
            tv_createtime.setText(UserSession.formatDateTime(orderDetailNew.orderTime));
            line_createtime.setVisibility(View.VISIBLE);
        } else {
            line_createtime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderDetailNew.endTime)) {
            tv_endtime.setText(UserSession.formatDateTime(orderDetailNew.endTime));
            line_endtime.setVisibility(View.VISIBLE);
        } else {
            line_endtime.setVisibility(View.GONE);
        }

        // The appointment row and its separator view_yytime are shown or hidden together. The
        // start-time row is handled the same way in both branches, so its visibility depends only
        // on startTime.
        if (!TextUtils.isEmpty(orderDetailNew.appointTime)) {
            tv_yytime.setText(UserSession.formatDateTime(orderDetailNew.appointTime));
            line_yytime.setVisibility(View.VISIBLE);
            view_yytime.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(orderDetailNew.startTime)) {
                tv_starttime.setText(UserSession.formatDateTime(orderDetailNew.startTime));
                line_starttime.setVisibility(View.VISIBLE);
            } else {
                line_starttime.setVisibility(View.GONE);
            }
        } else {
            line_yytime.setVisibility(View.GONE);
            view_yytime.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(orderDetailNew.startTime)) {
                tv_starttime.setText(UserSession.formatDateTime(orderDetailNew.startTime));
                line_starttime.setVisibility(View.VISIBLE);
            } else {
                line_starttime.setVisibility(View.GONE);
            }
        }

        // A couponPrice of "20" is shown as "-20音符". An empty or null couponPrice hides the row.
        if (!TextUtils.isEmpty(orderDetailNew.couponPrice)) {
            tv_discoupon.setText("-" + orderDetailNew.couponPrice + "音符");
            line_discoupon.setVisibility(View.VISIBLE);
        } else {
            line_discoupon.setVisibility(View.GONE);
        }

        tv_orderid.setText(orderDetailNew.orderId);
        // The values are joined as raw strings. A servicePrice of "30" and an orderNum of "2" give
        // "30音符/" followed by serviceUnit, and "x2".
        tv_sinprice.setText(orderDetailNew.servicePrice + "音符/" + orderDetailNew.serviceUnit);
        tv_ordercount.setText("x" + orderDetailNew.orderNum);
        // The amount style is applied to the view before the total is set as its text.
        ViewUtils.applyAmountStyle(tv_totalmoneys);
        tv_totalmoneys.setText(orderDetailNew.orderAmount);


        ImageLoader.loadImage(homeSearchRivHead, orderDetailNew.headPortraitUrl, R.mipmap.icon_man);
        tv_age.setText(orderDetailNew.age);
        // sex must not be null here, because equals is called on it. The value "1" selects the man
        // label and icon, and every other value selects the woman ones.
        if (orderDetailNew.sex.equals("1")) {
            sale_ly.setBackgroundResource(R.drawable.man_label_bg);
            sale_label_iv.setImageResource(R.drawable.iv_man_icon);

        } else {
            sale_ly.setBackgroundResource(R.drawable.weman_label_bg);
            sale_label_iv.setImageResource(R.drawable.iv_woman_icon);

        }

        //更新订单状态UI
        if (TextUtils.equals("1", orderType))

            presenter.renderOrderStatus(title_bar, mTimeCount, tv_orderdesc, iv_state, tv_left_btn, tv_center_btn, tv_right_btn, orderDetailNew);
        else
            presenter.renderReceiverStatus(title_bar, mTimeCount, tv_orderdesc, iv_state, tv_left_btn, tv_center_btn, tv_right_btn, orderDetailNew);

    }


    /**
     * username is not used. The screen reloads its own order from the fields.
     */
    @Override
    public void onCouponPaid(String username) {
        presenter.loadOrderDetail(orderId, orderType);

    }

    /**
     * The orderId argument is not used. this.orderId is reloaded instead, which is also the
     * pattern in showCancelResult, showConfirmResult and showRefundResult.
     */
    @Override
    public void onOrderCompleted(String orderId) {
        presenter.loadOrderDetail(this.orderId, orderType);

    }


    @Override
    public void showCancelResult(String orderId) {
        presenter.loadOrderDetail(this.orderId, orderType);
    }

    @Override
    public void showActionResult(String orderId, String curStatusVal) {
        // curStatusVal "2" calls confirmOrderComplete at once. Any other value shows the completion dialog
        // first, and confirmOrderComplete runs only on confirm; cancel just dismisses. Both paths use the
        // callback's orderId, not the field.
        if (TextUtils.equals("2", curStatusVal))
            presenter.confirmOrderComplete(orderId);
        else {
            //完成服务弹框

            Dialog dialog = new Dialog(this, R.style.custom_dialog);
            // The layout is inflated with no parent. It must contain tv_cancel and tv_confirm, or
            // findViewById returns null and setting the listeners throws.
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_complete_service, null);
            TextView cancelView = (TextView) dialogView.findViewById(R.id.tv_cancel);
            TextView confirmView = (TextView) dialogView.findViewById(R.id.tv_confirm);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the presenter call, so it is already closed
                    // when the result callbacks reload the screen.
                    dialog.dismiss();
                    presenter.confirmOrderComplete(orderId);
                }
            });
            dialog.setContentView(dialogView);
            if (dialog.isShowing()) return;
            dialog.show();

        }

    }


    @Override
    public void showConfirmResult(String orderId) {
        presenter.loadOrderDetail(this.orderId, orderType);

    }

    @Override
    public void showRefundResult(String orderId) {
        presenter.loadOrderDetail(this.orderId, orderType);

    }


    @Subscriber(tag = "im_receive_message")
    public void receiveContentMessage(Message msg) {
        // The incoming IM Message is wrapped as a ConversationMessage to get its entity. Only
        // entities of the notify type go further.
        MessageEntity bean = new ConversationMessage(msg).getEntity();
        if (bean.getType() == MessageType.TYPE_NOTIFY.getValue()) {
            MsgNotifyEntity content = (MsgNotifyEntity) bean.getMsgContent();
            // A notify message whose content type is "1" is ignored. Any other type reloads this
            // screen's order, whichever order the message concerns.
            if (!TextUtils.equals(content.type, "1")
                    && !TextUtils.equals(content.type, "1"))
                presenter.loadOrderDetail(orderId, orderType);
        }
    }


    /**
     * Dispatches on the trimmed label of the tapped view. The first matching label wins, and a
     * label that matches no branch does nothing. The orderType argument, not the field, decides
     * between the two sides.
     */
    public void handleOperateClick(TextView view, OrderDetailNew order, String orderType) {

        String leftBtnName = "";
        if (!TextUtils.isEmpty(tv_left_btn.getText().toString()) && tv_left_btn.isShown())
            leftBtnName = tv_left_btn.getText().toString();
        String centerBtnName = "";
        if (!TextUtils.isEmpty(tv_center_btn.getText().toString()) && tv_center_btn.isShown())
            centerBtnName = tv_center_btn.getText().toString();
        String rightBtnName = "";
        if (!TextUtils.isEmpty(tv_right_btn.getText().toString()) && tv_right_btn.isShown())
            rightBtnName = tv_right_btn.getText().toString();
        //根据按钮文字来做逻辑
        if (TextUtils.equals("取消订单", view.getText().toString().trim())) {
            //取消订单
            Intent intent = new Intent(this, CancelOrderActivity.class);
            // The cancel screen gets the order id under the key "orderId", the same key the
            // title-bar path uses.
            intent.putExtra("orderId", order.orderId);
            startActivity(intent);
        } else if (TextUtils.equals("拒绝", view.getText().toString().trim())) {
            // The "2" here pairs with the "1" that the "同意" and "接单" branches pass to the same two
            // presenter calls.
            if (TextUtils.equals("1", orderType))
                presenter.payOrderWithCoupon(order.orderId, "2");
            else
                presenter.confirmOrderWithNote(order.orderId, "2");

        } else if (TextUtils.equals("接单", view.getText().toString().trim())) {
            presenter.confirmOrderWithNote(order.orderId, "1");
        } else if (TextUtils.equals("立即开始", view.getText().toString().trim())) {
            // For orderType "1" this label calls cancelOrder. On the other side it calls
            // startOrder.
            if (TextUtils.equals("1", orderType))
                presenter.cancelOrder(order.orderId);
            else
                presenter.startOrder(order.orderId);
        } else if (TextUtils.equals("完成", view.getText().toString().trim())) {
            // "完成" calls confirmOrder. The presenter later answers through showActionResult, which
            // either confirms at once or asks first in the completion dialog.
            presenter.confirmOrder(order.orderId);
        } else if (TextUtils.equals("同意", view.getText().toString().trim())) {
            presenter.payOrderWithCoupon(order.orderId, "1");
        } else if (TextUtils.equals(view.getText().toString().trim(), "去评价")) {
            //去评价
            Intent intent = new Intent(this, CommentActivity.class);
            // CommentActivity gets the order id under the key "orderId".
            intent.putExtra("orderId", order.orderId);
            startActivity(intent);
        } else if (TextUtils.equals(view.getText().toString().trim(), "去聊天")) {
            // Opens a conversation with the order's counterpart, using the nickname, customer id
            // and head image from the stored order.
            ConversationLauncher.startConversation(this, order.nickName, order.customerId, order.headPortraitUrl);
        } else if (TextUtils.equals(view.getText().toString().trim(), "下单")) {
            //下单
            PayOrderDialog dialog = new PayOrderDialog(this, "3", order.customerId, order.nickName, order.headPortraitUrl, order.skillItemId);
            dialog.loadOrderDisplay();
        } else if (TextUtils.equals(view.getText().toString().trim(), "联系客服")) {
            // Contacting customer service is handed to the presenter unchanged.
            presenter.showCustomerService();
        }
    }

    @SuppressLint("NewApi")
    private void copyToClipboard(String content) {
        try {
            // The test is strictly greater than HONEYCOMB, so API 11 itself takes the legacy
            // android.text.ClipboardManager path. Newer versions store a plain-text ClipData with
            // a null label.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {// 11 for honeycomb最低版本大于11
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData appInfo = ClipData.newPlainText(null, content);
                clipboard.setPrimaryClip(appInfo);
            } else {
                android.text.ClipboardManager clip = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(content);
            }
        } catch (Exception e) {
            // Any failure, such as a null clipboard service, is printed and swallowed. The caller
            // cannot tell that the copy failed.
            e.printStackTrace();
        }
    }


}
