/*
 * Lets the user pick an appointment time in a bottom dialog with three wheels: a two-entry day
 * wheel, hours 0 to 23, and minutes in quarter steps. Wheel listeners store the chosen positions
 * in index fields, and the confirm button turns those indices into text in the given TextView.
 * formatTime later turns that text into a full date-time string. The dialog and the indices
 * persist across shows, so reopening keeps the day and minute choices. createOrder separately
 * posts an order and reports its id.
 */
package com.cybetra.yami.ui.payorder.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.widget.cityadaper.widget.OnWheelChangedListener;
import com.cybetra.yami.common.widget.cityadaper.widget.WheelView;
import com.cybetra.yami.common.widget.cityadaper.widget.adapters.ArrayWheelAdapter;
import com.cybetra.yami.common.widget.dialog.BaseDialog;
import com.cybetra.yami.ui.payorder.bean.DoOrderImBean;
import com.cybetra.yami.ui.payorder.contract.ServiceContract;
import com.garrolia.pick.core.json.ToastHelper;

import java.util.Calendar;
import java.util.HashMap;

public class TimeSelectPresenter extends BasePresenter<ServiceContract.ServiceView> implements ServiceContract.ServiceCallback {
    /**
     * Built on the first show and then reused; null means the dialog has not been shown yet.
     */
    private BaseDialog dialog;
    private WheelView dayWheel;
    private WheelView hourWheel;
    private WheelView minuteWheel;

    private String[] dayItems;
    /**
     * Indices into dayItems, hourItems and minuteItems, written by the wheel listeners and read by
     * updateTimeText. hourIndex starts at 10 and is used only when the current hour cannot be
     * read.
     */
    private int dayIndex = 0;
    private String[] hourItems;
    private int hourIndex = 10;
    private String[] minuteItems;
    private int minuteIndex = 0;
    private String selectedTime = "";

    /**
     * Hour labels are "0" to "23" with no leading zero. Minutes can only be 00, 15, 30 or 45.
     */
    public TimeSelectPresenter() {
        this.dayItems = new String[]{"今天", "明天"};
        this.hourItems = new String[24];
        for (int i = 0; i < 24; i++) {
            this.hourItems[i] = i + "";
        }

        this.minuteItems = new String[]{"00", "15", "30", "45"};
    }

    @Override
    public void submitService(String customerSkillId, String time, String glory, String address, String startLatitude, String startLongitude, String skillType, String serviceUnit) {

    }

    /**
     * Places the order with toCustomers for the skill, paid from the balance, and hands its id to
     * the view; countOfHours is the count ordered.
     */
    public void createOrder(String customerId, String toCustomers, String skillId, String productEvaluationId, String product,
                            String productName, String serveTime, String countOfHours) {
        HashMap<String, String> params = new HashMap<>();
        params.put("customerId", customerId);
        params.put("serviceId", toCustomers);
        params.put("customerSkillId", skillId);
        params.put("skillItemName", productName);
        params.put("orderNum", countOfHours);
        params.put("appointTimeStr", serveTime);
        bindLifecycle(RetrofitClient.getTertiaryApi().doOrder(RetrofitClient.toStringJsonBody(params)), new ApiSubscriber<DoOrderImBean>() {
            @Override
            protected void onSuccess(DoOrderImBean bean) {
                // Only retCode "1" passes the order id on, through showServiceError. Any other
                // code shows the server's msg, or a fixed failure text when msg is empty.
                if (TextUtils.equals("1", bean.retCode)) {
                    view.showServiceError(bean.orderId);
                } else {
                    ToastHelper.showToast(TextUtils.isEmpty(bean.msg) ? "下单失败" : bean.msg);
                }
            }
        });
    }

    @Override
    public void bindServiceView(Activity activity, final TextView timeView) {
        showTimeDialog(activity,timeView);
    }

    private void showTimeDialog(final Activity activity, final TextView timeView) {
        Time t = new Time();
        t.setToNow(); // 取得系统时间
        int hour = t.hour;
        int minute = t.minute;
        // This is read before the dialog is created because the wheel listeners below must be
        // added once only. The reused dialog keeps the same wheel views, so adding them again
        // would stack duplicate listeners.
        final boolean firstShow = dialog == null;
        if (dialog == null) {
            dialog = new BaseDialog(activity, com.cybetra.yami.R.style.send_gift_dialog);
            dialog.setContentView(com.cybetra.yami.R.layout.dialog_select_time);
            dialog.getWindow().setWindowAnimations(com.cybetra.yami.R.style.animBottom);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setGravity(BaseDialog.ALIGN_BOTTOM);
            dialog.setWidth(0f);
            dialog.setHeight(195f);
        }
        // Runs on every show, so the size and gravity set above take effect on reused dialogs too.
        dialog.updateLayout();
        dialog.show();
        final TextView rightTextView = (TextView) dialog.findViewById(com.cybetra.yami.R.id.tv_cancel);
        final TextView leftTextView = (TextView) dialog.findViewById(com.cybetra.yami.R.id.tv_confirm);
        dayWheel = (WheelView) dialog.findViewById(com.cybetra.yami.R.id.wv_day);
        hourWheel = (WheelView) dialog.findViewById(com.cybetra.yami.R.id.wv_hours);
        minuteWheel = (WheelView) dialog.findViewById(com.cybetra.yami.R.id.wv_minutes);
        // The hour and minute wheels wrap past their ends; the day wheel does not.
        hourWheel.setCyclic(true);// 可循环滚动
        minuteWheel.setCyclic(true);// 可循环滚动
        // Runs on every show, after the wheels are looked up. It reapplies the adapters and
        // positions from the saved indices.
        initWheels(activity);
        if (firstShow) {
        dayWheel.addChangingListener(new OnWheelChangedListener(){

            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                dayIndex = newValue;
            }
        });

        hourWheel.addChangingListener(new OnWheelChangedListener(){

            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                hourIndex = newValue;
            }
        });

        minuteWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheelView, int oldValue, int newValue) {
                minuteIndex = newValue;
            }
        });
        }


        // rightTextView is bound to tv_cancel. It only dismisses, so any indices already changed
        // by scrolling remain for the next show. setOnClickListener replaces the previous
        // listener, so setting it on each show does not stack listeners.
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // leftTextView is bound to tv_confirm: it closes the dialog, then writes the chosen time.
        leftTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                updateTimeText(timeView);

            }
        });
    }

    /**
     * The day and minute wheels are restored from the saved indices. The hour wheel is always
     * moved to the next hour, so an earlier hour choice is not kept. Outside the 23 case the day
     * index stays as last chosen.
     */
    private void initWheels(Activity activity) {
        ArrayWheelAdapter dayAdapter = new ArrayWheelAdapter<>(activity, this.dayItems);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setVisibleItems(5);
        dayWheel.setCurrentItem(this.dayIndex);

        ArrayWheelAdapter hourAdapter = new ArrayWheelAdapter<>(activity,hourItems);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setVisibleItems(5);
        // The next hour is preselected, for example 14:50 gives 15. Hour 23 wraps to 0 and the
        // day wheel is advanced to tomorrow.
        try {
            Calendar calendar = Calendar.getInstance();
            int nowHour = calendar.get(Calendar.HOUR_OF_DAY);
            if (nowHour == 23) {
                nowHour = 0;
                this.dayIndex = 1;
                dayWheel.setCurrentItem(this.dayIndex);
            } else {
                nowHour += 1;
            }

            // keep the selected index in line with the preselected hour
            this.hourIndex = nowHour;
            hourWheel.setCurrentItem(nowHour);
        }catch (Exception e) {
            // If reading the clock throws, the stored hourIndex is used, which is 10 before any
            // choice.
            hourWheel.setCurrentItem(this.hourIndex);
        }

        ArrayWheelAdapter minuteAdapter = new ArrayWheelAdapter<>(activity, this.minuteItems);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setVisibleItems(5);
        minuteWheel.setCurrentItem(this.minuteIndex);
    }

    /**
     * Joins the day label, the unpadded hour and the minute. For example, indices 1, 9 and 2 give
     * the tomorrow label followed by 9:30.
     */
    private void updateTimeText(TextView timeView) {
        timeView
                .setText(this.dayItems[this.dayIndex] + this.hourItems[this.hourIndex] + ":" + this.minuteItems[this.minuteIndex]);
    }

    /**
     * Expects text in the shape updateTimeText produces. Any text without the today label is
     * treated as tomorrow. substring(2) drops the two-character day label, and ":00" adds seconds.
     * Month gets +1 because Calendar months start at 0. Month, day and hour are not zero-padded,
     * so "9:30" becomes "9:30:00" after the date.
     */
    public String formatTime(String time) {
        if (time.contains("今天")) {
            Calendar calendar = Calendar.getInstance();
            return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE) + " " + time.substring(2, time.length()) + ":00";
        }else {
            Calendar calendar = Calendar.getInstance();
            // Calendar.add rolls the month and year over, so the last day of a month gives the
            // first of the next.
            calendar.add(Calendar.DATE, 1);
            return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DATE) + " " + time.substring(2, time.length()) + ":00";
        }
    }
}
