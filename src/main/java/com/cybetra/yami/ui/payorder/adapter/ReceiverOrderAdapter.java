/*
 * Binds each row of an order list from an OrderBean, showing the item, counterpart, price, an
 * optional countdown, and a status label with action buttons chosen by orderStatus. convert fills
 * the row and wires its listeners. Button taps go through handleButtonClick, which picks the
 * action from the tapped button's current label and reports it to the OrderActionListener set
 * through setOrderListener. The role string given at construction decides whether the row shows
 * the mine marker or the order time. The Activity resolves every color used. Without a listener,
 * button taps and finished countdowns have no effect.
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
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.payorder.bean.OrderBean;
import com.cybetra.yami.ui.payorder.widget.CountDownView;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

public class ReceiverOrderAdapter extends BaseRecycleAdapter<OrderBean> {
    /**
     * Used only to resolve colors, both in convert and in the style helpers.
     */
    Activity activity;
    /**
     * Compared with "mine" in convert; any other value, null included, takes the order-time
     * branch.
     */
    String role;

    public void setOrderListener(OrderActionListener orderListener) {
        this.orderListener = orderListener;
    }


    /**
     * Receives accept/reject, start and countdown-finished events; may be null, in which case
     * handleButtonClick and the countdown callback return without acting.
     */
    OrderActionListener orderListener;

    public ReceiverOrderAdapter(Activity activity, String role) {
        this.activity = activity;
        this.role = role;
    }



    @Override
    protected int getItemLayoutId() {
        return R.layout.item_ordernew;
    }
    @Override
    protected void convert(final int position, View view,final OrderBean bean) {
        View viewMine = view.findViewById(R.id.view_mine);
        TextView tvTime = (TextView)view.findViewById(R.id.tv_time);
        LinearLayout lineMsg = (LinearLayout)view.findViewById(R.id.line_msg);
        if(TextUtils.equals(role,"mine")){
            viewMine.setVisibility(View.VISIBLE);
            lineMsg.setVisibility(View.GONE);
        }else{
            viewMine.setVisibility(View.GONE);
            // The time line is shown only when orderTime is non-empty, so an order without a time
            // leaves no blank label.
            if(!TextUtils.isEmpty(bean.orderTime)){
                tvTime.setText(UserSession.formatDateTime(bean.orderTime));
                lineMsg.setVisibility(View.VISIBLE);
            }else{
                lineMsg.setVisibility(View.GONE);
            }
        }
        LinearLayout lineSpeed = (LinearLayout)view.findViewById(R.id.line_speed);
        TextView tvSpeed = (TextView) view.findViewById(R.id.tv_speed);
        // The speed-up line needs both couponFlag 1 and customerFlag "V"; an empty or null
        // rewardMsg sets empty text.
        if (bean.couponFlag == 1 && TextUtils.equals("V",bean.customerFlag)) {
            lineSpeed.setVisibility(View.VISIBLE);
            tvSpeed.setText(TextUtils.isEmpty(bean.rewardMsg) ? "":bean.rewardMsg);
        }else{
            lineSpeed.setVisibility(View.GONE);
        }
        TextView tvPname = (TextView)view.findViewById(R.id.tv_pname);
        RadiusImageView ivUser = (RadiusImageView) view.findViewById(R.id.iv_user);
        CountDownView timeCount = (CountDownView) view.findViewById(R.id.time_count);
       LinearLayout lineCount = (LinearLayout) view.findViewById(R.id.line_count);
       TextView tvLeftbtn = (TextView) view.findViewById(R.id.tv_leftbtn);
        final TextView tvRightbtn = (TextView) view.findViewById(R.id.tv_rightbtn);
       TextView tvStatus = (TextView) view.findViewById(R.id.tv_status);
        TextView tvTimedesc = (TextView) view.findViewById(R.id.tv_timedesc);
        TextView tvServicetime = (TextView) view.findViewById(R.id.tv_servicetime);
        TextView tvNicename = (TextView) view.findViewById(R.id.tv_nicename);
        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        TextView tvTotalmoney = (TextView) view.findViewById(R.id.tv_totalmoney);
        ImageView ivHeadimg = (ImageView) view.findViewById(R.id.iv_headimg);
        // An empty countDownSeconds or the exact string "0" hides the timer and calls stop on it,
        // so no countdown continues for this row.
        if (!TextUtils.isEmpty(bean.countDownSeconds)) {
            if (TextUtils.equals("0",bean.countDownSeconds)) {
                timeCount.setVisibility(View.GONE);
                timeCount.stop();
            } else {
                // The timer is visible only for status 2 and 3, but it is started for every other
                // status as well, so onFinish can fire while it is hidden.
                if (bean.orderStatus != 2 && bean.orderStatus != 3) {
                    timeCount.setVisibility(View.GONE);
                } else {
                    timeCount.setVisibility(View.VISIBLE);
                }
                timeCount.startCountDown(NumberFormatUtils.parseIntSafe(bean.countDownSeconds));
                // When the countdown ends, the owner receives the bound position and order.
                // onRefresh does nothing here.
                timeCount.setOnFinishCountDowns(new CountDownView.CountDownListener(){

                    @Override
                    public void onFinish() {
                        if (orderListener != null) {
                            orderListener.onCountDownFinish(position,bean);
                        }
                    }
                    @Override
                    public void onRefresh() {

                    }

                });
            }
        } else {
            timeCount.setVisibility(View.GONE);
            timeCount.stop();
        }
        // The avatar and the nickname both open the counterpart's home page with serviceId and the
        // fixed value 4, and an empty serviceId makes the tap do nothing. The nickname goes
        // through DebouncedClickListener, while the avatar uses a plain listener.
        ivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(bean.serviceId)) {
                    PersonalHomePageActivity.start(view.getContext(), bean.serviceId, 4);
                }
            }
        });
        tvNicename.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                if (!TextUtils.isEmpty(bean.serviceId)) {
                    PersonalHomePageActivity.start(view.getContext(), bean.serviceId, 4);
                }
            }
        });
        // For example, orderNum 2 shows as "x2".
        tvCount.setText("x"+bean.orderNum);
        tvPname.setText(bean.skillItemName);
        tvNicename.setText(bean.nickName);
        ViewUtils.applyAmountStyle(tvTotalmoney);
        tvTotalmoney.setText(bean.orderAmount);
        // Price text is price, 音符, a slash and the unit; for example, servicePrice 30 and
        // serviceUnit 局 give 30音符/局.
        tvServicetime.setText(bean.servicePrice+"音符/"+bean.serviceUnit);
        ImageLoader.loadImage(ivUser,bean.headPortraitUrl,R.mipmap.icon_man);
        ImageLoader.loadImage(ivHeadimg,bean.icon,R.mipmap.icon_man);
        tvTimedesc.setText(bean.msgContent);
        // The right button is reset to enabled before the status branches, so a disabled state set
        // earlier on this view does not carry over.
        tvRightbtn.setEnabled(true);
       // Status 1 shows reject (left) and accept (right). Status 2 shows an enabled start button,
       // and status 3 shows the same start label greyed and disabled. Statuses 4 to 7 hide both
       // buttons. Any other value leaves the status text and buttons as they were.
       if(bean.orderStatus == 1){
           tvStatus.setText("待确认");
           tvStatus.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
           tvLeftbtn.setVisibility(View.VISIBLE);
           // The spaces only widen the button: handleButtonClick trims them before matching. The
           // words themselves must stay equal to the strings it compares, or taps stop
           // dispatching.
           tvLeftbtn.setText("    拒绝    ");
          setButtonStyle(tvLeftbtn,true);
          tvLeftbtn.setEnabled(true);
           tvRightbtn.setVisibility(View.VISIBLE);
           tvRightbtn.setText("    接单    ");
          setButtonStyle(tvRightbtn,true);
          tvRightbtn.setEnabled(true);
       }else  if(bean.orderStatus == 2){
           tvStatus.setText("待开始");
           tvStatus.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
           tvLeftbtn.setVisibility(View.VISIBLE);
           tvLeftbtn.setText("立即开始");
          setButtonStyle(tvLeftbtn,true);
          tvLeftbtn.setEnabled(true);
          tvRightbtn.setVisibility(View.GONE);
          setButtonStyle(tvRightbtn,true);

       }else  if(bean.orderStatus == 3){
           tvStatus.setText("待开始");
           tvStatus.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
           tvLeftbtn.setVisibility(View.VISIBLE);
           tvLeftbtn.setText("立即开始");
          // Status 3 keeps the start label but is disabled, and a disabled view does not deliver
          // taps to its click listener.
          setDisabledStyle(tvLeftbtn);
          tvLeftbtn.setEnabled(false);
          tvRightbtn.setVisibility(View.GONE);
         setButtonStyle(tvRightbtn,true);
       }else if(bean.orderStatus == 4) {
           tvStatus.setText("已取消");
           tvStatus.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
           tvLeftbtn.setVisibility(View.GONE);
           tvRightbtn.setVisibility(View.GONE);
       }else if(bean.orderStatus == 5){
           tvStatus.setText("已拒绝");
           tvStatus.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
           tvLeftbtn.setVisibility(View.GONE);
           tvRightbtn.setVisibility(View.GONE);
       }else if(bean.orderStatus == 6){
           tvStatus.setText("进行中");
           tvStatus.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
           tvLeftbtn.setVisibility(View.GONE);
           tvRightbtn.setVisibility(View.GONE);
       }else if(bean.orderStatus == 7){
           tvStatus.setText("已完成");
           tvStatus.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
           tvLeftbtn.setVisibility(View.GONE);
           tvRightbtn.setVisibility(View.GONE);
       }




        // Both buttons call handleButtonClick, which decides the action from the label text, not
        // from which button or status was tapped.
        tvRightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                handleButtonClick(tvRightbtn,bean);
            }
        });

        tvLeftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleButtonClick(tvLeftbtn,bean);
            }
        });



    }

    /**
     * true sets the highlighted background and red text; false sets the normal background and grey
     * text.
     */
    public void setButtonStyle(TextView tvLeftbtn, boolean b) {
        if(b == true){
            tvLeftbtn.setBackgroundResource(R.drawable.order_item_select);
            tvLeftbtn.setTextColor(activity.getResources().getColor(R.color.color_FF2F31));
        }else{
            tvLeftbtn.setBackgroundResource(R.drawable.order_item_normal76);
            tvLeftbtn.setTextColor(activity.getResources().getColor(R.color.color_727375));
        }
    }

    /**
     * Changes appearance only; the caller sets the enabled state separately.
     */
    public void setDisabledStyle(TextView tvLeftbtn) {
        tvLeftbtn.setBackgroundResource(R.drawable.order_item_normaldd);
        tvLeftbtn.setTextColor(activity.getResources().getColor(R.color.color_D9DADD));
    }

    /**
     * Maps the trimmed label to an event: 拒绝 sends onOperate type 2, 接单 sends type 1, 立即开始 calls
     * onStart, and any other text does nothing. For example, status 1's right button "    接单    "
     * trims to 接单 and sends onOperate(bean, 1).
     */
    public void handleButtonClick(TextView tvLeftbtn,final OrderBean bean) {
        if(orderListener == null) return;
        if(TextUtils.equals("拒绝",tvLeftbtn.getText().toString().trim())){
            orderListener.onOperate(bean,2);
        }else  if(TextUtils.equals("接单",tvLeftbtn.getText().toString().trim())){
            orderListener.onOperate(bean,1);
        }else  if(TextUtils.equals("立即开始",tvLeftbtn.getText().toString().trim())){
            orderListener.onStart(bean);
        }
    }

    /**
     * onOperate's type is 1 for accept and 2 for reject, as sent by handleButtonClick.
     */
    public interface OrderActionListener
    {
        public void onOperate(OrderBean bean,int type);
        public void onCountDownFinish(int pos,OrderBean bean);
        public void onStart(OrderBean bean);
    }


}
