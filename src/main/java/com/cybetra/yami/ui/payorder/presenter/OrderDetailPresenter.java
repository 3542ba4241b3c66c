/*
 * Drives an order detail screen: it posts order actions such as coupon payment, cancel, refund,
 * start, confirm and complete, fetches the order detail, and sets up the countdown, status tag and
 * three bottom buttons for two ranges of order status. Each request is subscribed with
 * bindLifecycle, ends in a single OrderDetailView callback on success, and turns failures into a
 * toast. loadOrderDetail stores the order id and type in fields, and the countdown listeners
 * created by both render methods reuse them to refetch once time runs out. The dialogs, permission
 * check and call intent cast the view to Activity, so those methods need an Activity-backed view.
 */
package com.cybetra.yami.ui.payorder.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.payorder.contract.OrderDetailContract;
import com.cybetra.yami.ui.payorder.bean.ReceiverOrderBean;
import com.cybetra.yami.ui.payorder.widget.CountDownView;
import com.cybetra.yami.ui.user.bean.OrderDetailNew;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;
import com.garrolia.pick.core.json.ToastHelper;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 订单详情
 */

public class OrderDetailPresenter extends BasePresenter<OrderDetailContract.OrderDetailView> implements OrderDetailContract.OrderActionCallback {

    /**
     * Request code sent with the CALL_PHONE permission request in showCustomerService; the grant
     * result for that request comes back tagged with this value.
     */
    public static final int REQUEST_CODE_CALL_PHONE = 8218;
    /**
     * Written only by loadOrderDetail and read by the countdown finish callbacks. Null until
     * that method has run once.
     */
    String orderId;
    /**
     * Set together with orderId by loadOrderDetail, and sent again as the type when a countdown
     * ends and the detail is refetched.
     */
    String orderType;

    @Override
    public void payOrderWithCoupon(String orderId, String type) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        jsonObject.put("type", type);
        // The body is a hand-built JSON string with a UTF-8 media type; for orderId "A1" and type
        // "2" it carries the two keys orderId and type with those string values.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        // The full body, order id included, is written to AppLogger before sending.
        AppLogger.info("body" + "=" + jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getDefaultApi().payOrderWithCoupon(requestBody), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(ReceiverOrderBean result) {
                // Success is reported through onCouponPaid with an empty string. The returned
                // bean is not passed on.
                view.onCouponPaid("");
            }


            @Override
            protected void onFailure(String error) {
                ToastHelper.showToast(error);
            }

            @Override
            protected void onRequestFinished() {

            }
        });

    }

    /**
     * 取消订单
     *
     * @param orderId
     */
    @Override
    public void cancelOrder(final String orderId) {
        // Unlike most actions here, the body is built from a HashMap through
        // RetrofitClient.toStringJsonBody instead of a fastjson object, and it holds the single
        // key orderId.
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
        bindLifecycle(RetrofitClient.getDefaultApi().cancelOrder(requestBody), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(ReceiverOrderBean result) {
                // cancelOrderWithRefund reports success through this same showCancelResult
                // callback with the same empty string, so the view cannot tell the two endpoints
                // apart by the callback alone.
                view.showCancelResult("");
            }


            // Failures are shown as a toast, like the other requests in this class.
            @Override
            protected void onFailure(String error) {
                ToastHelper.showToast(error);
            }

            @Override
            protected void onRequestFinished() {

            }
        });

    }

    /**
     * Starts the service of an accepted order; the view reloads the order on success.
     */
    public void startOrder(String orderId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        // This request goes through getTertiaryApi and overrides neither onStartRequest nor
        // onRequestFinished, so those hooks keep ApiSubscriber's default behaviour.
        bindLifecycle(RetrofitClient.getTertiaryApi().startOrder(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            protected void onSuccess(ReceiverOrderBean result) {
                // The real orderId is passed here, while confirmOrderWithNote calls the same
                // showConfirmResult with an empty string, so the view's handler has to cope with
                // both forms.
                view.showConfirmResult(orderId);
            }

            @Override
            protected void onFailure(String error) {
                ToastHelper.showToast(error);
            }
        });
    }

    /**
     * Posts to the same refundOrder endpoint with the same one-key body as refundOrder, but
     * reports success through showCancelResult instead of showRefundResult and does not log the
     * body.
     */
    public void cancelOrderWithRefund(String orderId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getDefaultApi().refundOrder(requestBody), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(ReceiverOrderBean result) {
                view.showCancelResult("");
            }

            @Override
            protected void onFailure(String error) {
                ToastHelper.showToast(error);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    /**
     * 获取订单详情，并记录订单号与类型供倒计时结束后刷新
     *
     * @param orderId
     */
    @Override
    public void loadOrderDetail(final String orderId, String orderType) {
        // The fields are overwritten before the request is sent, so they hold the latest id and
        // type even if this request fails or a countdown ends while it is still in flight.
        this.orderId = orderId;
        this.orderType = orderType;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        jsonObject.put("type", orderType);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        AppLogger.info("body" + "=" + jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getDefaultApi().getOrderDetail(requestBody), new ApiSubscriber<OrderDetailNew>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(OrderDetailNew result) {
                // The detail is handed over as is; this presenter keeps only the id and type
                // stored above, not the returned bean.
                view.showOrderDetail(result);
            }


            @Override
            protected void onFailure(String error) {
                ToastHelper.showToast(error);
            }

            @Override
            protected void onRequestFinished() {

            }
        });

    }

    /**
     * 确认完成前弹窗提示
     *
     * @param orderId
     */
    @Override
    public void confirmOrderComplete(final String orderId) {
        // The dialog helper needs an Activity, so view is cast to one. completeOrder is called
        // from onNegative and onPositive is empty, so only the negative action sends the
        // completion request, using the orderId captured by the listener.
        DialogHelper.showCancelCollectDialog(((Activity) view), "", "订单手动确认完成之后，将无法申诉退单，建议与声优沟通完成之后再进行确认。", "再想想", "确认完成", new DialogHelper.OnDualActionListener() {
            @Override
            public void onNegative() {
                completeOrder(orderId);
            }

            @Override
            public void onPositive() {

            }
        });
    }

    /**
     * Marks the order complete on the server. Success is reported through onOrderCompleted with an
     * empty string.
     */
    private void completeOrder(String orderId) {
        // The body holds only the orderId key. This private method is reached only through the
        // listener set up in confirmOrderComplete.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getDefaultApi().completeOrder(requestBody), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(ReceiverOrderBean result) {
                view.onOrderCompleted("");
            }

            @Override
            protected void onFailure(String error) {
                ToastHelper.showToast(error);
            }

            @Override
            protected void onRequestFinished() {

            }
        });

    }

    @Override
    public void confirmOrder(final String orderId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        // The subscriber is typed String, and that String is the one response value in this class
        // that is forwarded to the view, together with the captured orderId.
        bindLifecycle(RetrofitClient.getDefaultApi().confirmOrder(requestBody), new ApiSubscriber<String>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(String result) {
                view.showActionResult(orderId, result);
            }

            @Override
            protected void onFailure(String error) {
                ToastHelper.showToast(error);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    @Override
    public void confirmOrderWithNote(final String orderId, String content) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        // The content parameter is sent under the key type, so for content "ok" the body carries
        // orderId and type "ok"; the body has no separate note key.
        jsonObject.put("type", content);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        AppLogger.info("body" + "=" + jsonObject.toJSONString());
        bindLifecycle(RetrofitClient.getDefaultApi().confirmOrderWithNote(requestBody), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(ReceiverOrderBean result) {
                view.showConfirmResult("");

            }

            @Override
            protected void onFailure(String error) {
                ToastHelper.showToast(error);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    @Override
    public void refundOrder(final String orderId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", orderId);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());
        AppLogger.info("body" + "=" + jsonObject.toJSONString());
        // Shares this endpoint and body shape with cancelOrderWithRefund; here success is routed
        // to showRefundResult with an empty string.
        bindLifecycle(RetrofitClient.getDefaultApi().refundOrder(requestBody), new ApiSubscriber<ReceiverOrderBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(ReceiverOrderBean result) {
                view.showRefundResult("");
            }

            @Override
            protected void onFailure(String error) {
                ToastHelper.showToast(error);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }


    /**
     * 显示客服弹窗
     */
    public void showCustomerService() {
        // A new Dialog is created on every call with the custom_dialog style. The inflated layout
        // is held in a local named view, which shadows the presenter's view field, so the lines
        // that mean the presenter's view use this.view or OrderDetailPresenter.this.view.
        final Dialog dialog = new Dialog((Activity) view, R.style.custom_dialog);
        View view = LayoutInflater.from((Activity) this.view).inflate(R.layout.dialog_kefu, null);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the permission check, so it is gone in both
                // branches.
                dialog.dismiss();
                // Without the CALL_PHONE grant, only the permission request is made, tagged with
                // REQUEST_CODE_CALL_PHONE, and no call starts from this click.
                if (ActivityCompat.checkSelfPermission((Activity) OrderDetailPresenter.this.view, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions((Activity) OrderDetailPresenter.this.view, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_CALL_PHONE);
                } else {
                    // ACTION_CALL places the call at once without the dialer's confirmation step,
                    // which is why it sits behind the CALL_PHONE check.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "000-00000000"));
                    ((Activity) OrderDetailPresenter.this.view).startActivity(intent);
                }
            }
        });
        dialog.setContentView(view);
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
    }

    /**
     * Sets up the countdown, message, status tag and bottom buttons for order statuses 1 to 7. The
     * message is always set and the accept button is always re-enabled first. For a status outside
     * 1 to 7 nothing else is changed, so the tag and buttons keep whatever they showed before.
     */
    public void renderReceiverStatus(TitleBar titleBar, final CountDownView countDownView, TextView msgText, ImageView statusImage, TextView chatBtn, TextView rejectBtn, final TextView accpetBtn, final OrderDetailNew detail) {
        // The countdown is hidden and not started when countDownSeconds is null or empty, equals
        // "0", or holds a minus sign anywhere, as in "-12".
        if (TextUtils.isEmpty(detail.countDownSeconds)) {
            countDownView.setVisibility(View.GONE);
        } else {
            // Reached only with a non-empty string, so contains is never called on null.
            if (TextUtils.equals("0", detail.countDownSeconds) || detail.countDownSeconds.contains("-")) {
                countDownView.setVisibility(View.GONE);
            } else {
                String timeMsg = detail.countDownSeconds;
                // The countdown is visible only for statuses 2 and 3, but it is started in every
                // case below, so a hidden timer still ends in a refetch. For example, "90" with
                // status 1 stays hidden, counts down from 90 and then reloads the detail.
                if (detail.orderStatus==2||detail.orderStatus==3){
                    countDownView.setVisibility(View.VISIBLE);
                }else {
                    countDownView.setVisibility(View.GONE);
                }
                countDownView.startCountDown(NumberFormatUtils.parseIntSafe(timeMsg));
                countDownView.setOnFinishCountDowns(new CountDownView.CountDownListener() {

                    @Override
                    public void onFinish() {
                        // Refetches with the order id and type last stored by
                        // loadOrderDetail, not with this detail's values.
                        loadOrderDetail(orderId, orderType);
                    }

                    @Override
                    public void onRefresh() {

                    }
                });
            }
        }
        msgText.setText(detail.msgContent);
        // Re-enabling up front means status 3 is the only case here that leaves the accept button
        // disabled.
        accpetBtn.setEnabled(true);
        // Status 1 shows all three buttons, with chat in the highlighted left style and the other
        // two in the plain style, all enabled.
        if (detail.orderStatus == 1) {
            statusImage.setImageResource(R.mipmap.tag_dqr);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.VISIBLE);
            accpetBtn.setVisibility(View.VISIBLE);
            styleButton(chatBtn, true);
            styleButton(rejectBtn, false);
            styleButton(accpetBtn, false);
            rejectBtn.setEnabled(true);
            accpetBtn.setEnabled(true);
            chatBtn.setText("  去聊天  ");
            rejectBtn.setText("拒绝");
            accpetBtn.setText("接单");
        } else if (detail.orderStatus == 2) {
            // Status 2 hides reject and offers the start action on the accept button.
            statusImage.setImageResource(R.mipmap.tag_dks);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.GONE);
            accpetBtn.setVisibility(View.VISIBLE);
            styleButton(chatBtn, true);
            styleButton(rejectBtn, false);
            styleButton(accpetBtn, false);
            rejectBtn.setEnabled(true);
            accpetBtn.setEnabled(true);
            chatBtn.setText("  去聊天  ");
            accpetBtn.setText("立即开始");
        } else if (detail.orderStatus == 3) {
            // Status 3 shows the same start button as status 2 but greys it out and disables it,
            // so styling and enabled state change together.
            statusImage.setImageResource(R.mipmap.tag_dks);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.GONE);
            accpetBtn.setVisibility(View.VISIBLE);
            styleButton(chatBtn, true);
            styleButton(rejectBtn, false);
            styleDisabledButton(accpetBtn);
            rejectBtn.setEnabled(true);
            accpetBtn.setEnabled(false);
            chatBtn.setText("  去聊天  ");
            accpetBtn.setText("立即开始");
        } else if (detail.orderStatus == 4) {
            // Statuses 4 to 7 differ only in their tag image. Each shows the chat button alone,
            // while the hidden reject and accept buttons are still restyled and left enabled.
            statusImage.setImageResource(R.mipmap.tag_yqx);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.GONE);
            accpetBtn.setVisibility(View.GONE);
            styleButton(chatBtn, true);
            styleButton(rejectBtn, false);
            styleButton(accpetBtn, false);
            rejectBtn.setEnabled(true);
            accpetBtn.setEnabled(true);
            chatBtn.setText("  去聊天  ");
        } else if (detail.orderStatus == 5) {
            statusImage.setImageResource(R.mipmap.tag_yjj);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.GONE);
            accpetBtn.setVisibility(View.GONE);
            styleButton(chatBtn, true);
            styleButton(rejectBtn, false);
            styleButton(accpetBtn, false);
            rejectBtn.setEnabled(true);
            accpetBtn.setEnabled(true);
            chatBtn.setText("  去聊天  ");
        } else if (detail.orderStatus == 6) {
            statusImage.setImageResource(R.mipmap.tag_jxz);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.GONE);
            accpetBtn.setVisibility(View.GONE);
            styleButton(chatBtn, true);
            styleButton(rejectBtn, false);
            styleButton(accpetBtn, false);
            rejectBtn.setEnabled(true);
            accpetBtn.setEnabled(true);
            chatBtn.setText("  去聊天  ");
        } else if (detail.orderStatus == 7) {
            statusImage.setImageResource(R.mipmap.tag_ywc);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.GONE);
            accpetBtn.setVisibility(View.GONE);
            styleButton(chatBtn, true);
            styleButton(rejectBtn, false);
            styleButton(accpetBtn, false);
            rejectBtn.setEnabled(true);
            accpetBtn.setEnabled(true);
            chatBtn.setText("  去聊天  ");
        }
    }

    /**
     * Applies the same countdown rules as renderReceiverStatus plus a 60-second cap, then sets the
     * tag, title action and buttons for statuses 11 to 19, with an else branch for anything else.
     * Unlike the receiver variant, every status value leads to some button state, and the title
     * bar's right action is reset on each call.
     */
    public void renderOrderStatus(TitleBar titleBar, final CountDownView countDownView, TextView msgText, ImageView statusImage, final TextView chatBtn,
                                  final TextView rejectBtn, final TextView confirmBtn, final OrderDetailNew odn) {
        if (TextUtils.isEmpty(odn.countDownSeconds)) {
            countDownView.setVisibility(View.GONE);
        } else {
            if (TextUtils.equals("0", odn.countDownSeconds) || odn.countDownSeconds.contains("-")) {
                countDownView.setVisibility(View.GONE);
            } else {
                final String timeMsg = odn.countDownSeconds;
                //如果倒计时长大于1分钟，则不展示倒计时
                if (NumberFormatUtils.parseIntSafe(odn.countDownSeconds) > 1 * 60) {
                    // A value such as "120" lands here and stays hidden even for status 12 or 13,
                    // while "45" with status 13 takes the next branch and is shown; the countdown
                    // is started in every case.
                    countDownView.setVisibility(View.GONE);
                } else if (odn.orderStatus == 12 || odn.orderStatus == 13) {
                    countDownView.setVisibility(View.VISIBLE);
                } else {
                    countDownView.setVisibility(View.GONE);
                }
                countDownView.startCountDown(NumberFormatUtils.parseIntSafe(timeMsg));
                countDownView.setOnFinishCountDowns(new CountDownView.CountDownListener() {

                    @Override
                    public void onFinish() {
                        loadOrderDetail(orderId, orderType);
                    }

                    // onRefresh re-checks only the status, using odn as captured at render time,
                    // and does not reapply the 60-second cap.
                    @Override
                    public void onRefresh() {
                        if (odn.orderStatus == 12 || odn.orderStatus == 13) {
                            countDownView.setVisibility(View.VISIBLE);
                        } else {
                            countDownView.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
        msgText.setText(odn.msgContent);
        // Cleared first, so the right action reads 取消订单 only for statuses 11 to 14 and is empty
        // for the rest.
        titleBar.setRightActionText("");
        //根据订单的状态，展示底部三个文字按钮的UI状态，默认显示已取消的状态
        confirmBtn.setEnabled(true);
        // Status 11 shows reject and agree but greys out and disables both, leaving chat as the
        // only usable bottom button next to the cancel action in the title bar.
        if (odn.orderStatus == 11) {
            statusImage.setImageResource(R.mipmap.tag_dqr);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.VISIBLE);
            styleButton(chatBtn, true);
            styleDisabledButton(rejectBtn);
            styleDisabledButton(confirmBtn);
            rejectBtn.setEnabled(false);
            confirmBtn.setEnabled(false);

            chatBtn.setText("  去聊天  ");
            rejectBtn.setText("    拒绝    ");
            confirmBtn.setText("    同意    ");
            titleBar.setRightActionText("取消订单");

        } else if (odn.orderStatus == 12) {
            // Status 12 is the one state where reject and agree are both enabled. Status 13 looks
            // the same but disables both, as 11 does.
            statusImage.setImageResource(R.mipmap.tag_dfw);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.VISIBLE);
            styleButton(chatBtn, true);

            styleButton(rejectBtn, false);
            styleButton(confirmBtn, false);
            rejectBtn.setEnabled(true);
            confirmBtn.setEnabled(true);
            chatBtn.setText("  去聊天  ");
            rejectBtn.setText("    拒绝    ");
            confirmBtn.setText("    同意    ");
            titleBar.setRightActionText("取消订单");
        } else if (odn.orderStatus == 13) {
            statusImage.setImageResource(R.mipmap.tag_dfw);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.VISIBLE);
            styleButton(chatBtn, true);

            styleDisabledButton( rejectBtn);
            styleDisabledButton(confirmBtn);
            rejectBtn.setEnabled(false);
            confirmBtn.setEnabled(false);
            chatBtn.setText("  去聊天  ");
            rejectBtn.setText("    拒绝    ");
            confirmBtn.setText("    同意    ");
            titleBar.setRightActionText("取消订单");
        } else if (odn.orderStatus == 14) {
            // Status 14 hides reject and turns the confirm button into the start action.
            statusImage.setImageResource(R.mipmap.tag_dfw);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.VISIBLE);

            styleButton(chatBtn, true);
            styleButton(rejectBtn, false);
            styleButton(confirmBtn, false);
            rejectBtn.setEnabled(true);
            confirmBtn.setEnabled(true);
            chatBtn.setText("  去聊天  ");
            confirmBtn.setText("立即开始");
            titleBar.setRightActionText("取消订单");

        } else if (odn.orderStatus == 15) {
            // Status 15 leaves chat as the only visible button. The next two statuses reuse the
            // confirm button, first to finish the order and then to leave a rating.
            statusImage.setImageResource(R.mipmap.tag_jxz);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.GONE);
            styleButton(chatBtn, true);
            styleButton(rejectBtn, false);
            styleButton(confirmBtn, false);
            rejectBtn.setEnabled(true);
            confirmBtn.setEnabled(true);
            chatBtn.setText("  去聊天  ");

        } else if (odn.orderStatus == 16) {
            statusImage.setImageResource(R.mipmap.tag_jxz);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.VISIBLE);

            styleButton(chatBtn, true);
            styleButton(rejectBtn, false);
            styleButton(confirmBtn, false);
            rejectBtn.setEnabled(true);
            confirmBtn.setEnabled(true);
            chatBtn.setText("  去聊天  ");
            confirmBtn.setText("    完成    ");

        } else if (odn.orderStatus == 17) {
            statusImage.setImageResource(R.mipmap.tag_ywc);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.VISIBLE);

            styleButton(chatBtn, true);
            styleButton(rejectBtn, false);
            styleButton(confirmBtn, false);
            rejectBtn.setEnabled(true);
            confirmBtn.setEnabled(true);
            chatBtn.setText("  去聊天  ");
            confirmBtn.setText("  去评价  ");

        } else if (odn.orderStatus == 18) {
            // Statuses 18 and 19 swap the styles: chat gets the plain style, and the reject
            // button, relabelled as the place-order action, gets the highlighted one. These two
            // branches are also the only ones that set chatBtn enabled, so any other status leaves
            // its enabled state as it was.
            statusImage.setImageResource(R.mipmap.tag_ywc);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.GONE);

            styleButton(chatBtn, false);
            styleButton(rejectBtn, true);
            styleButton(confirmBtn, true);

            chatBtn.setEnabled(true);
            rejectBtn.setEnabled(true);
            confirmBtn.setEnabled(true);

            chatBtn.setText("  去聊天  ");
            rejectBtn.setText("  下单  ");

        } else if (odn.orderStatus == 19) {
            statusImage.setImageResource(R.mipmap.tag_yqx);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.VISIBLE);
            confirmBtn.setVisibility(View.GONE);

            styleButton(chatBtn, false);
            styleButton(rejectBtn, true);
            styleButton(confirmBtn, true);

            chatBtn.setEnabled(true);
            rejectBtn.setEnabled(true);
            confirmBtn.setEnabled(true);

            chatBtn.setText("  去聊天  ");
            rejectBtn.setText("  下单  ");

        } else {
            // Any status not listed, including the 1 to 7 range, lands here: the cancelled tag
            // with chat alone, matching the default noted above the status checks.
            statusImage.setImageResource(R.mipmap.tag_yqx);
            chatBtn.setVisibility(View.VISIBLE);
            rejectBtn.setVisibility(View.GONE);
            confirmBtn.setVisibility(View.GONE);

            styleButton(chatBtn, true);
            styleButton(rejectBtn, true);
            styleButton(confirmBtn, true);
            rejectBtn.setEnabled(true);
            confirmBtn.setEnabled(true);

            chatBtn.setText("  去聊天  ");
        }
    }

    /**
     * Sets only the grey background and light text. It does not disable the view, so callers pair
     * it with setEnabled(false), as statuses 3, 11 and 13 do.
     */
    public void styleDisabledButton(TextView btn) {
        btn.setBackgroundResource(R.drawable.order_item_normaldd);
        btn.setTextColor(App.getInstance().getResources().getColor(R.color.color_D9DADD));
    }

    /**
     * isLeft true gives the highlighted selectnew background with white text; false gives the
     * plain normal76 background with grey text. Colours are read through App.getInstance() rather
     * than the button's own context.
     */
    public void styleButton(TextView btn, boolean isLeft) {
        if (isLeft) {
            btn.setBackgroundResource(R.drawable.order_item_selectnew);
            btn.setTextColor(App.getInstance().getResources().getColor(R.color.white));
        } else {
            btn.setBackgroundResource(R.drawable.order_item_normal76);
            btn.setTextColor(App.getInstance().getResources().getColor(R.color.color_727375));
        }
    }
}
