/*
 * Shows a bottom-sheet options picker for choosing an order time by day, hour and minute. The
 * constructor fills three linked option lists, builds the picker and preselects the given time,
 * and showPicker then displays it. On every selection change and on confirm, the chosen items go
 * through formatTime and are compared with now plus 30 minutes by isTimeBefore. The confirm button
 * is enabled only at or after that threshold, and only then does onTimeConfirmed build a Calendar,
 * hand it to the listener and close the dialog.
 */
package com.cybetra.yami.ui.payorder.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.payorder.bean.PickerViewOptionItem;
import com.cybetra.yami.ui.payorder.format.OrderDisplayUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class OrderTimePickerDialog{
    private Context context;
    private OnTimeSelectedListener listener;
    /**
     * Day names for the first column. formatTime, buildCalendar and setSelectedTime find a day by
     * matching these strings, and index 0 adds no days while index 1 adds one.
     */
    private String[] dayLabels;
    /**
     * Linked column data: hourOptions.get(d) holds the hours of day d, and
     * minuteOptions.get(d).get(h) gives a list of the minutes 00 to 59.
     */
    ArrayList<PickerViewOptionItem> dayOptions = new ArrayList<>();
    ArrayList<ArrayList<PickerViewOptionItem>> hourOptions = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<PickerViewOptionItem>>> minuteOptions = new ArrayList<>();
    private String currentHour;
    /**
     * Created in setupPicker; showPicker, isShowing, setSelectedTime and the click handlers all
     * depend on the constructor having run.
     */
    private com.bigkoo.pickerview.view.OptionsPickerView pickerView;
    /**
     * Set in bindViews when the custom layout is inflated and null until then, which is why the
     * change listener checks it.
     */
    TextView confirmView;

    public void setListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    public OrderTimePickerDialog(Context context, Calendar serverTime) {
        this.context = context;
        currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + "";
        //初始化时间控件
        dayLabels = new String[]{"今天", "明天"};
        initOptions();

        setupPicker(serverTime);
    }

    /**
     * Adds one item per day label, whose id is its index, then the hours 00 to 23 for that day and
     * the minutes 00 to 59 for each hour.
     */
    private void initOptions() {
        for (int dayIndex = 0; dayIndex < dayLabels.length; dayIndex++) {
            dayOptions.add(new PickerViewOptionItem(dayIndex, dayLabels[dayIndex]));

            ArrayList<PickerViewOptionItem> hourOpt = new ArrayList<>();
            ArrayList<ArrayList<PickerViewOptionItem>> minuteOpt = new ArrayList<>();
            for (int hour = 0; hour < 24; hour++) {
                // A single-digit hour gets a leading zero, e.g. 7 becomes "07", and
                // Integer.valueOf or parseInt later read it back as 7.
                hourOpt.add(new PickerViewOptionItem(hour, hour < 10 ? String.valueOf("0" + hour) : String.valueOf(hour)));

                ArrayList<PickerViewOptionItem> minuteItem = new ArrayList<>();
                for (int minute = 0; minute < 60; minute = minute + 1) {
                    minuteItem.add(new PickerViewOptionItem(minute / 1, (minute / 1) < 10 ? String.valueOf("0" + minute / 1) : String.valueOf(minute / 1)));
                    minuteOpt.add(minuteItem);
                }
            }
            hourOptions.add(hourOpt);
            minuteOptions.add(minuteOpt);
        }
    }

    /**
     * Starts from the current moment, moves forward by the day matched by name, then sets the
     * chosen hour and minute and zero seconds. If any item is null it uses the current time
     * instead. Example: day index 1, hour "09" and minute "05" give tomorrow at 09:05:00.
     */
    public String formatTime(PickerViewOptionItem dayItem, PickerViewOptionItem hourItem, PickerViewOptionItem minuteItem) {
        Date date;
        if (dayItem != null && hourItem != null && minuteItem != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());

            if (dayLabels[0].equals(dayItem.getName())) {
                calendar.add(Calendar.DATE, 0);
            } else if (dayLabels[1].equals(dayItem.getName())) {
                calendar.add(Calendar.DATE, 1);
            } else if (dayLabels[2].equals(dayItem.getName())) {
                calendar.add(Calendar.DATE, 2);
            }
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourItem.getName()));
            // An empty minute name keeps the current minute.
            if (!TextUtils.isEmpty(minuteItem.getName())) {
                calendar.set(Calendar.MINUTE, Integer.valueOf(minuteItem.getName()));
            }
            calendar.set(Calendar.SECOND, 0);
            date = calendar.getTime();
        } else {
            date = new Date();
        }

        return TimeUtils.date2String(date);
    }

    /**
     * Does the same date arithmetic as formatTime but returns the Calendar, which is the value
     * passed to the listener.
     */
    public Calendar buildCalendar(PickerViewOptionItem dayItem, PickerViewOptionItem hourItem, PickerViewOptionItem minuteItem) {
        Calendar calendar = Calendar.getInstance();
        if (dayItem != null && hourItem != null && minuteItem != null) {

            calendar.setTime(new Date());

            if (dayLabels[0].equals(dayItem.getName())) {
                calendar.add(Calendar.DATE, 0);
            } else if (dayLabels[1].equals(dayItem.getName())) {
                calendar.add(Calendar.DATE, 1);
            } else if (dayLabels[2].equals(dayItem.getName())) {
                calendar.add(Calendar.DATE, 2);
            }
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(hourItem.getName()));
            if (!TextUtils.isEmpty(minuteItem.getName())) {
                calendar.set(Calendar.MINUTE, Integer.valueOf(minuteItem.getName()));
            }
            calendar.set(Calendar.SECOND, 0);

        } else {
            calendar.setTime(new Date());
        }
        return calendar;
    }

    private void setupPicker(Calendar initialTime) {
        // onTimeConfirmed is the select callback, and returnData from the confirm button triggers
        // it.
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, this::onTimeConfirmed)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {

                        PickerViewOptionItem dayItem = dayOptions.get(options1);
                        PickerViewOptionItem hourItem = hourOptions.get(options1).get(options2);
                        PickerViewOptionItem minuteItem = minuteOptions.get(options1).get(options2).get(options3);
                        String time = formatTime(dayItem, hourItem, minuteItem);

                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The threshold is now plus 30 minutes (1000 * 60 * 30 ms). isTimeBefore
                        // reads only up to the minutes.
                        String date2 = formatter.format(new Date(new Date().getTime() + (1000 * 60 * 30)));

                        if (confirmView != null) {
                            // Example: at 21:40 the threshold is 22:10. Today 22:05 counts as
                            // before it, so the button turns grey and is disabled, while 22:10 or
                            // any time tomorrow makes it orange and enabled.
                            boolean isAfter = !isTimeBefore(time, date2);
                            confirmView.setTextColor(isAfter ? Color.parseColor("#FF5D00") : Color.parseColor("#727375"));
                            confirmView.setEnabled(isAfter);
                        }

                    }
                })
                .setLayoutRes(R.layout.order_dialog_time, v -> bindViews(v))
                .isDialog(true)
                .build();

        pickerView.setPicker(dayOptions, hourOptions, minuteOptions);
        pickerView.createDialog();

        // 获取PickerView所在的 Dialog
        final Dialog picker = pickerView.getDialog();
        if (picker != null) {
            // Stretches the picker content to the full screen width and pins it to the bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.width = ScreenUtils.getScreenWidth();
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            // 设置弹窗位置、弹出动画等
            Window dialogWindow = picker.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
            }
            // 点击弹窗外部可关闭
            picker.setCanceledOnTouchOutside(true);
        }

        String day = dayLabels[0];
        // A null initial time falls back to OrderDisplayUtils.getHalfHourLater().
        if (initialTime == null) {
            initialTime = OrderDisplayUtils.getHalfHourLater();
        }

        // Only the day of the month is compared with today. Any other day selects the second
        // label, so a date two days ahead still shows as the next day.
        Calendar current = Calendar.getInstance();
        current.setTime(new Date());

        // 设置初始选中时间
        this.setSelectedTime(initialTime.get(Calendar.DAY_OF_MONTH) != current.get(Calendar.DAY_OF_MONTH) ? dayLabels[1] : day,
                initialTime.get(Calendar.HOUR_OF_DAY), initialTime.get(Calendar.MINUTE));
    }



    /**
     * Repeats the threshold check at confirm time. If the time is too early or no listener is set,
     * nothing happens and the dialog stays open.
     */
    private void onTimeConfirmed(com.bigkoo.pickerview.view.OptionsPickerView picker, int options1, int options2, int options3, View view) {

        PickerViewOptionItem dayItem = dayOptions.get(options1);
        PickerViewOptionItem hourItem = hourOptions.get(options1).get(options2);
        PickerViewOptionItem minuteItem = minuteOptions.get(options1).get(options2).get(options3);
        String time = formatTime(dayItem, hourItem, minuteItem);

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date2 = formatter.format(new Date(new Date().getTime() + (1000 * 60 * 30)));

        boolean isAfter = !isTimeBefore(time, date2);


        if (isAfter && listener != null) {
            Calendar calendar = buildCalendar(dayItem, hourItem, minuteItem);
            listener.onComplete(calendar, dayItem, hourItem, minuteItem);
            pickerView.dismiss();
        }


    }

    /**
     * The picker calls this when it inflates order_dialog_time. Cancel dismisses the dialog, and
     * confirm goes through returnData into onTimeConfirmed.
     */
    private void bindViews(View v) {

        confirmView = v.findViewById(R.id.order_tv_dialog_header_confirm);
        View cancelView = v.findViewById(R.id.order_tv_dialog_header_cancel);
        cancelView.setOnClickListener(this::onCancelClick);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Finds each column index by matching the day name and the parsed hour and minute, with 0 as
     * the fallback when nothing matches. For example, hour 7 matches "07" at index 7. Any
     * exception is swallowed and leaves the selection as it was.
     */
    public void setSelectedTime(String day, int hour, int minute) {
        try {
            int indexDay = 0;
            for (int i = 0; i < dayOptions.size(); i++) {
                PickerViewOptionItem item = dayOptions.get(i);
                if (TextUtils.equals(day, item.getName())) {
                    indexDay = i;
                    break;
                }
            }
            int indexHour = 0;
            for (int i = 0; i < hourOptions.get(0).size(); i++) {
                PickerViewOptionItem item = hourOptions.get(indexDay).get(i);
                if (hour == Integer.parseInt(item.getName())) {
                    indexHour = i;
                    break;
                }
            }
            int indexMin = 0;
            for (int i = 0; i < minuteOptions.get(0).get(0).size(); i++) {
                PickerViewOptionItem item = minuteOptions.get(indexDay).get(indexHour).get(i);
                if (minute == Integer.parseInt(item.getName())) {
                    indexMin = i;
                    break;
                }
            }
            pickerView.setSelectOptions(indexDay, indexHour, indexMin);
        } catch (Exception e) {

        }
    }

    /**
     * Parses both strings with a minute-level pattern, so trailing seconds are ignored, and
     * returns true only when the first is strictly earlier. If parsing fails it returns false,
     * which callers treat as an acceptable time.
     */
    public boolean isTimeBefore(String userTime, String currTime) {
        boolean flag = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date userDate = sdf.parse(userTime);
            Date currDate = sdf.parse(currTime);
            flag = userDate.before(currDate);

            flag = userDate.before(currDate);
            if (flag == true) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
        }
        return flag;
    }

    public void onCancelClick(View v) {
        pickerView.dismiss();
    }

    public void onConfirmClick(View v) {
        pickerView.returnData();
    }

    public void showPicker() {
        pickerView.show();
    }

    public boolean isShowing() {
        return pickerView.isShowing();
    }

    /**
     * Receives the confirmed time as a Calendar with seconds zeroed, together with the three
     * selected option items.
     */
    public interface OnTimeSelectedListener {
        void onComplete(Calendar orderTime, PickerViewOptionItem dayItem, PickerViewOptionItem hourItem, PickerViewOptionItem minuteItem);
    }
}
