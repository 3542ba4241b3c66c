/*
 * Binds one order row per OrderBean. It picks the header row from the list type given at
 * construction, drives a CountDownView from the bean's countdown string, fills the texts and
 * images, and maps orderStatus to a status label plus a style, visibility and enabled state for
 * two buttons. Button clicks go through onButtonClick, which chooses the action from the button's
 * current trimmed text rather than from the status, so the labels set in bindView and the strings
 * compared there must stay in step. Actions and countdown ends go to the single listener set
 * through setListener.
 */
package com.cybetra.yami.ui.payorder.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.payorder.bean.OrderBean;
import com.cybetra.yami.ui.payorder.widget.CountDownView;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderAdapter extends BaseRecycleAdapter<OrderBean> {

    /**
     * Read only for resources when colouring the status text and buttons, so it must be non-null
     * before any row is bound.
     */
    Activity activity;

    /**
     * Only the exact value "mine" is checked; any other value, null included, shows the order-time
     * row instead of view_mine.
     */
    String orderListType;

    public void setListener(OnOrderActionListener listener) {
        this.listener = listener;
    }

    /**
     * Receives every row action and may stay null; onButtonClick then returns at once and
     * countdown finishes are dropped.
     */
    OnOrderActionListener listener;

    public OrderAdapter(Activity activity, String orderListType) {
        this.activity = activity;
        this.orderListType = orderListType;
    }

    /**
     * Views are recycled, so visibility, text, style and enabled state are set again on every
     * bind; btn_confirm is re-enabled before the status branches, so only the branches that
     * disable it leave it off.
     */
    @Override
    protected void bindView(final int position, View view, final OrderBean bean) {
        View tv_mine = view.findViewById(R.id.view_mine);
        TextView tv_time = view.findViewById(R.id.tv_time);
        LinearLayout line_msg = view.findViewById(R.id.line_msg);
        // In the "mine" list the time row is always hidden; elsewhere it appears only when
        // orderTime is non-empty, formatted by UserSession.formatDateTime.
        if (TextUtils.equals(orderListType, "mine")) {
            tv_mine.setVisibility(View.VISIBLE);
            line_msg.setVisibility(View.GONE);
        } else {
            tv_mine.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(bean.orderTime)) {
                tv_time.setText(UserSession.formatDateTime(bean.orderTime));
                line_msg.setVisibility(View.VISIBLE);
            } else {
                line_msg.setVisibility(View.GONE);
            }
        }

        TextView tv_pname = view.findViewById(R.id.tv_pname);
        RadiusImageView iv_user = view.findViewById(R.id.iv_user);
        CountDownView time_count = view.findViewById(R.id.time_count);
        LinearLayout order_listitem = view.findViewById(R.id.line_count);
        TextView btn_return = view.findViewById(R.id.tv_leftbtn);
        TextView btn_confirm = view.findViewById(R.id.tv_rightbtn);
        TextView tv_status = view.findViewById(R.id.tv_status);
        TextView tv_servicetime = view.findViewById(R.id.tv_servicetime);
        TextView tv_nicename = view.findViewById(R.id.tv_nicename);
        TextView tv_timedesc = view.findViewById(R.id.tv_timedesc);
        TextView tv_speed = view.findViewById(R.id.tv_speed);
        TextView tv_count = view.findViewById(R.id.tv_count);
        LinearLayout line_speed = view.findViewById(R.id.line_speed);
        TextView tv_totalmoney = view.findViewById(R.id.tv_totalmoney);
        ImageView iv_headimg = view.findViewById(R.id.iv_headimg);

        // An empty value or exactly "0" hides and stops the timer. Any other value restarts it
        // from the parsed seconds, but it is shown only when that number is 60 or less and
        // orderStatus is 12 or 13. For example, "45" with status 12 shows it, while "90" with
        // status 12 hides it.
        if (!TextUtils.isEmpty(bean.countDownSeconds)) {
            if (TextUtils.equals("0", bean.countDownSeconds)) {
                time_count.setVisibility(View.GONE);
                time_count.stop();
            } else {
                if (NumberFormatUtils.parseIntSafe(bean.countDownSeconds) > 60) {
                    time_count.setVisibility(View.GONE);
                } else {
                    if (bean.orderStatus == 12 || bean.orderStatus == 13) {
                        time_count.setVisibility(View.VISIBLE);
                    } else {
                        time_count.setVisibility(View.GONE);
                    }
                }
                // This runs for the hidden cases too, so a hidden timer still counts down and can
                // still reach onCountdownFinish.
                time_count.setCountDown(NumberFormatUtils.parseIntSafe(bean.countDownSeconds));
                // A fresh listener is attached on every bind and captures this bind's position and
                // bean, so a recycled view reports the order it currently shows.
                time_count.setOnFinishCountDowns(new CountDownView.CountDownListener() {
                    @Override
                    public void onFinish() {
                        if (listener != null) {
                            listener.onCountdownFinish(position, bean);
                        }
                    }

                    // On each refresh, visibility follows only orderStatus 12 or 13, without the
                    // 60-second check made at bind time.
                    @Override
                    public void onRefresh() {
                        if (bean.orderStatus == 12 || bean.orderStatus == 13) {
                            time_count.setVisibility(View.VISIBLE);
                        } else {
                            time_count.setVisibility(View.GONE);
                        }
                    }
                });
            }
        } else {
            time_count.setVisibility(View.GONE);
            time_count.stop();
        }

        // Avatar and nickname both open PersonalHomePageActivity for serviceId with the value 5,
        // and do nothing when serviceId is empty; only the nickname click is debounced.
        iv_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.serviceId)) {
                    PersonalHomePageActivity.start(v.getContext(), bean.serviceId, 5);
                }
            }
        });

        tv_nicename.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (!TextUtils.isEmpty(bean.serviceId)) {
                    PersonalHomePageActivity.start(v.getContext(), bean.serviceId, 5);
                }
            }
        });

        // Prefixes the quantity with "x", e.g. orderNum 3 shows "x3".
        tv_count.setText("x" + bean.orderNum);

        tv_pname.setText(bean.skillItemName);
        tv_nicename.setText(bean.nickName);
        ViewUtils.setTextBold(tv_totalmoney);
        tv_totalmoney.setText(bean.orderAmount);
        // Builds price per unit, e.g. servicePrice 20 and serviceUnit U gives "20音符/U".
        tv_servicetime.setText(bean.servicePrice + "音符/" + bean.serviceUnit);
        ImageLoader.load(iv_user, bean.headPortraitUrl, R.mipmap.icon_man);
        ImageLoader.load(iv_headimg, bean.icon, R.mipmap.icon_man);
        btn_confirm.setEnabled(true);
        tv_timedesc.setText(bean.msgContent);

        // The speed row shows only when couponFlag is 1 and customerFlag is exactly "V"; the
        // concatenation with "" turns a null rewardMsg into the text "null".
        if (bean.couponFlag == 1 && TextUtils.equals("V", bean.customerFlag)) {
            line_speed.setVisibility(View.VISIBLE);
            tv_speed.setText(bean.rewardMsg + "");
        } else {
            line_speed.setVisibility(View.GONE);
        }

        // Statuses 11 and 13 show both reply buttons greyed and disabled, and 12 enables both. 14
        // shows only "立即开始", 16 only "完成", 17 "去评价", and 18 and 19 "下单". Status 15 and any unknown
        // code hide both buttons. These labels are what onButtonClick matches after trimming, so
        // padded text such as "  拒绝  " still counts as a reply.
        if (bean.orderStatus == 11) {
            tv_status.setText("待确认");
            tv_status.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
            btn_return.setVisibility(View.VISIBLE);
            btn_return.setText("  拒绝  ");
            setButtonDisabled(btn_return);
            btn_return.setEnabled(false);
            btn_confirm.setVisibility(View.VISIBLE);
            btn_confirm.setText("  同意  ");
            setButtonDisabled(btn_confirm);
            btn_confirm.setEnabled(false);
        } else if (bean.orderStatus == 12) {
            tv_status.setText("待服务");
            tv_status.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
            btn_return.setVisibility(View.VISIBLE);
            btn_return.setText("  拒绝  ");
            setButtonState(btn_return, true);
            btn_return.setEnabled(true);
            btn_confirm.setVisibility(View.VISIBLE);
            btn_confirm.setText("  同意  ");
            setButtonState(btn_confirm, true);
            btn_confirm.setEnabled(true);
        } else if (bean.orderStatus == 13) {
            tv_status.setText("待服务");
            tv_status.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
            btn_return.setVisibility(View.VISIBLE);
            btn_return.setText("  拒绝  ");
            setButtonDisabled(btn_return);
            btn_return.setEnabled(false);
            btn_confirm.setVisibility(View.VISIBLE);
            btn_confirm.setText("  同意  ");
            setButtonDisabled(btn_confirm);
            btn_confirm.setEnabled(false);
        } else if (bean.orderStatus == 14) {
            tv_status.setText("待服务");
            tv_status.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
            btn_return.setVisibility(View.VISIBLE);
            btn_return.setText("立即开始");
            setButtonState(btn_return, true);
            btn_return.setEnabled(true);
            btn_confirm.setVisibility(View.GONE);
            setButtonState(btn_confirm, true);
            btn_confirm.setEnabled(false);
        } else if (bean.orderStatus == 15) {
            tv_status.setText("进行中");
            tv_status.setTextColor(activity.getResources().getColor(R.color.color_727375));
            btn_return.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.GONE);
            setButtonState(btn_return, false);
            setButtonState(btn_confirm, false);
        } else if (bean.orderStatus == 16) {
            tv_status.setText("进行中");
            tv_status.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
            btn_return.setVisibility(View.VISIBLE);
            btn_return.setText("  完成  ");
            setButtonState(btn_return, true);
            btn_return.setEnabled(true);
            btn_confirm.setVisibility(View.GONE);
            setButtonState(btn_confirm, true);
            btn_confirm.setEnabled(false);
        } else if (bean.orderStatus == 17) {
            tv_status.setText("已完成");
            tv_status.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
            btn_return.setVisibility(View.VISIBLE);
            btn_return.setText("  去评价  ");
            setButtonState(btn_return, true);
            btn_return.setEnabled(true);
            btn_confirm.setVisibility(View.GONE);
            setButtonState(btn_confirm, false);
        } else if (bean.orderStatus == 18) {
            tv_status.setText("已完成");
            tv_status.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
            btn_return.setVisibility(View.VISIBLE);
            btn_return.setText("  下单  ");
            btn_confirm.setVisibility(View.GONE);
            setButtonState(btn_return, true);
            btn_return.setEnabled(true);
            setButtonState(btn_confirm, false);
        } else if (bean.orderStatus == 19) {
            tv_status.setText("已取消");
            tv_status.setTextColor(activity.getResources().getColor(R.color.color_727375));
            btn_return.setVisibility(View.VISIBLE);
            btn_return.setText("  下单  ");
            btn_confirm.setVisibility(View.GONE);
            setButtonState(btn_return, true);
            btn_return.setEnabled(true);
            setButtonState(btn_confirm, false);
        } else {
            tv_status.setText("");
            tv_status.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
            btn_return.setVisibility(View.GONE);
            btn_confirm.setVisibility(View.GONE);
            setButtonState(btn_return, false);
            setButtonState(btn_confirm, true);
            btn_confirm.setText("");
        }
        // Both handlers are replaced on every bind and delegate to onButtonClick, which reads the
        // label at click time, so one handler serves every status.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(btn_confirm, position, bean);
            }
        });
        btn_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(btn_return, position, bean);
            }
        });
    }

    /**
     * A greyed look for buttons that are visible but inactive; it changes style only, so callers
     * also call setEnabled(false).
     */
    public void setButtonDisabled(TextView button) {
        button.setBackgroundResource(R.drawable.order_item_normaldd);
        button.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
    }

    /**
     * enable picks the active or the inactive style but never touches the enabled flag; statuses
     * 14 and 16 style the hidden btn_confirm as active while disabling it.
     */
    public void setButtonState(TextView button, boolean enable) {
        if (enable) {
            button.setBackgroundResource(R.drawable.order_item_select);
            button.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
        } else {
            button.setBackgroundResource(R.drawable.order_item_normal76);
            button.setTextColor(activity.getResources().getColor(R.color.color_727375));
        }
    }

    /**
     * 点击，上报埋点
     */
    public void onButtonClick(TextView button, int position, OrderBean bean) {
        // With no listener nothing happens, including the statistics event for "下单".
        if (listener == null) {
            return;
        }
        // "拒绝" sends action 2 and "同意" sends action 1 to onReply; any other label, such as the
        // empty text of an unknown status, is ignored.
        if (TextUtils.equals("拒绝", button.getText().toString().trim())) {
            listener.onReply(position, bean, 2);
        } else if (TextUtils.equals("同意", button.getText().toString().trim())) {
            listener.onReply(position, bean, 1);
        } else if (TextUtils.equals("立即开始", button.getText().toString().trim())) {
            listener.onStart(position, bean);
        } else if (TextUtils.equals("去评价", button.getText().toString().trim())) {
            listener.onReview(position, bean);
        } else if (TextUtils.equals("完成", button.getText().toString().trim())) {
            listener.onComplete(position, bean);
        } else if (TextUtils.equals("下单", button.getText() .toString().trim())) {
            // The statistics payload carries serviceId and nickName; if building it throws
            // JSONException, the trace is printed and onPlaceOrder still runs afterwards.
            JSONObject object = new JSONObject();
            try {
                object.put("voice_actor_id", bean.serviceId);
                object.put("voice_actor_nickname", bean.nickName);
                StatisticsUtils.trackClickWithPages("button_send_order_record_click",
                        "点击订单中心点单记录下单按钮",
                        "personal_page",
                        "order_center_personal_page",
                        object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listener.onPlaceOrder(position, bean);
        }
    }

    /**
     * Every row uses item_ordernew, which must contain all the view ids looked up in bindView.
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_ordernew;
    }

    /**
     * position is the adapter position captured at bind time and bean is the order bound to that
     * row.
     */
    public interface OnOrderActionListener {

        void onStart(int position, OrderBean bean);

        /**
         * action is 1 for "同意" and 2 for "拒绝".
         */
        void onReply(int position, OrderBean bean, int action);

        void onReview(int position, OrderBean bean);

        void onComplete(int position, OrderBean bean);

        void onCountdownFinish(int position, OrderBean bean);

        void onPlaceOrder(int position, OrderBean bean);
    }

}
