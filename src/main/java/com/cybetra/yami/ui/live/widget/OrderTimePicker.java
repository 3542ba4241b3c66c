/*
 * Builds a bottom-sheet dialog with two wheels and reports the chosen half-hour slot as a
 * Calendar. The first wheel holds a day for each of the next 30 days and the second holds that
 * day's 48 half-hour times. buildOptions fills three parallel structures indexed the same way:
 * dayOptions for the first wheel, hourOptions for the second, and slotsByDay with the matching
 * Calendar, so a wheel position (day, slot) maps straight to a time. setupPicker has to run after
 * buildOptions, because it hands those lists to the picker and preselects a slot by label. Slots
 * at or before the current moment are refused: the confirm button greys out while one is shown,
 * and a confirm on one is ignored.
 */
package com.cybetra.yami.ui.live.widget;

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
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.blankj.utilcode.util.ScreenUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.payorder.bean.PickerViewOptionItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderTimePicker {

    /**
     * Labels for the first wheel; each item's id is its day offset from today, 0 to 29.
     */
    ArrayList<PickerViewOptionItem> dayOptions = new ArrayList<>();
    /**
     * Second-wheel labels, one list per day, each holding 48 entries that alternate :00 and :30;
     * both entries for an hour carry that hour as their id.
     */
    ArrayList<ArrayList<PickerViewOptionItem>> hourOptions = new ArrayList<>();

    private String[] dayLabels = new String[30];

    /**
     * Header button from the custom layout, null until bindViews runs; its enabled state follows
     * whether the slot under the wheels is still in the future.
     */
    TextView confirmButton;

    private com.bigkoo.pickerview.view.OptionsPickerView pickerView;
    private Context context;
    private OnTimeSelectedListener listener;

    /**
     * Maps a day offset to the 48 Calendars that match hourOptions entry by entry, so slot index k
     * is hour k/2 at minute 0 or 30 (k = 19 is 09:30).
     */
    private Map<Integer, List<Calendar>> slotsByDay = new HashMap<>();

    public OrderTimePicker(Context context, Calendar selectedCalendar) {
        this.context = context;

        buildOptions();
        setupPicker(selectedCalendar);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
        this.listener = listener;
    }

    private void buildOptions() {
        slotsByDay.clear();
        // Each day starts from the current moment plus i days, so labels and slots depend on when
        // the picker is built.
        for (int i = 0; i < 30; i++) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            calendar.add(Calendar.DAY_OF_MONTH, i);
            // 0-11 需要+1
            int month = calendar.get(Calendar.MONTH) + 1;
            String monthString = month < 10 ? String.valueOf("0" + month) : String.valueOf(month);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            String dayString = day < 10 ? String.valueOf("0" + day) : String.valueOf(day);
            // The first two days get fixed words and later ones a zero-padded month-day such as
            // 03-07; selectTime matches on this exact text.
            dayLabels[i] = i == 0 ? "今天" : (i == 1 ? "明天" : monthString + "-" + dayString);
            dayOptions.add(new PickerViewOptionItem(i, dayLabels[i]));
            List<Calendar> calendarList = new ArrayList<>();
            ArrayList<PickerViewOptionItem> hourData = new ArrayList<>();
            for (int j = 0; j < 24; j++) {
                calendar.set(Calendar.HOUR_OF_DAY, j);
                String htmlString = j < 10 ? String.valueOf("0" + j) : String.valueOf(j);
                hourData.add(new PickerViewOptionItem(j, htmlString + ":00"));
                hourData.add(new PickerViewOptionItem(j, htmlString + ":30"));

                // Each slot is its own Calendar copied from the day's date, so later changes to
                // the loop calendar don't alter slots already stored.
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(calendar.getTime());
                calendar1.set(Calendar.HOUR_OF_DAY, j);
                calendar1.set(Calendar.MINUTE, 00);
                calendar1.set(Calendar.SECOND, 00);
                calendarList.add(calendar1);

                Calendar calendar2 = Calendar.getInstance();
                calendar2.setTime(calendar.getTime());
                calendar2.set(Calendar.HOUR_OF_DAY, j);
                calendar2.set(Calendar.MINUTE, 30);
                calendar2.set(Calendar.SECOND, 00);
                calendarList.add(calendar2);
            }
            hourOptions.add(hourData);
            slotsByDay.put(i, calendarList);
        }
    }

    private void setupPicker(Calendar selectedCalendar) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The library inflates the custom layout and passes it to bindViews, which wires the
        // header buttons; isDialog makes the picker a dialog rather than an in-page view.
        pickerView = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(context, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(com.bigkoo.pickerview.view.OptionsPickerView pickerView, int option1, int option2, int option3, View v) {
                // All three lookups use the same indexes because the lists are parallel.
                PickerViewOptionItem dayPick = dayOptions.get(option1);
                PickerViewOptionItem hourPick = hourOptions.get(option1).get(option2);
                Calendar calendar = slotsByDay.get(option1).get(option2);
                String format = sdf.format(calendar.getTime());
                Date d = new Date(new Date().getTime());
                String dateString = sdf.format(d);
                // The slot must be strictly later than now; a past or current slot leaves the
                // dialog open and notifies nobody.
                boolean canSelect = calendar.getTime().getTime() > new Date().getTime();
                if (!canSelect) {
                    return;
                }
                // The dialog is dismissed only after a registered listener has been told.
                if (listener != null) {
                    listener.onComplete(calendar, dayPick, hourPick);
                    OrderTimePicker.this.pickerView.dismiss();
                }
            }
        }).setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int index0, int index1, int index2) {
                // Runs on every wheel scroll, keeping the confirm button's colour and enabled
                // state in step with the slot being shown.
                Calendar calendar = slotsByDay.get(index0).get(index1);
                String format = sdf.format(calendar.getTime());
                Date d = new Date(new Date().getTime());
                String dateString = sdf.format(d);
                boolean canSelect = calendar.getTime().getTime() > new Date().getTime();
                if (confirmButton != null) {
                    confirmButton.setTextColor(canSelect ? Color.parseColor("#FF2F31") : Color.parseColor("#727375"));
                    confirmButton.setEnabled(canSelect);
                }
            }

        }).setLayoutRes(R.layout.live_dialog_time, v -> bindViews(v)).isDialog(true).build();

        pickerView.setPicker(dayOptions, hourOptions);
        // The dialog is created here so its container and window can be adjusted before the first
        // show.
        pickerView.createDialog();

        Dialog dialog = pickerView.getDialog();
        if (dialog != null) {
            // Pins the sheet to the bottom edge at full screen width with a slide animation; taps
            // outside it don't cancel it.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.width = ScreenUtils.getScreenWidth();
            params.rightMargin = 0;
            pickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
            }
            dialog.setCanceledOnTouchOutside(false);
        }

        // Without a caller's time, the picker preselects the next half-hour mark from
        // getDefaultTime.
        Calendar calendar = selectedCalendar;
        if (calendar == null) {
            calendar = getDefaultTime();
        }
        Calendar.getInstance().setTime(new Date());

        Calendar calendarToday = Calendar.getInstance();
        calendarToday.setTime(new Date());
        Calendar calendarTomorrow = Calendar.getInstance();
        calendarTomorrow.setTime(new Date());
        calendarTomorrow.add(Calendar.DAY_OF_MONTH, 1);

        int curMonth = calendarToday.get(Calendar.MONTH) + 1;
        int selectMonth = calendar.get(Calendar.MONTH) + 1;
        int curDay = calendarToday.get(Calendar.DAY_OF_MONTH);
        int tomorrow = calendarTomorrow.get(Calendar.DAY_OF_MONTH);
        int selectDay = calendar.get(Calendar.DAY_OF_MONTH);

        String selectMonthString = selectMonth < 10 ? String.valueOf("0" + selectMonth) : String.valueOf(selectMonth);
        String selectDayString = selectDay < 10 ? String.valueOf("0" + selectDay) : String.valueOf(selectDay);

        // Rebuilds the wheel label for the chosen date so selectTime can find it; only month and
        // day are compared, which stays unambiguous inside the 30-day range.
        String dateSelected = ((curMonth == selectMonth && selectDay == curDay) ? "今天" : ((calendarTomorrow.get(Calendar.MONTH) + 1 == selectMonth && selectDay == tomorrow) ? "明天" : selectMonthString + "-" + selectDayString));

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        String hourString = hour < 10 ? String.valueOf("0" + hour) : String.valueOf(hour);
        String minuteString = minute < 10 ? String.valueOf("0" + minute) : String.valueOf(minute);

        // Minutes are used as they are, so a time off the half-hour grid, such as 10:15, matches
        // no label and falls back to the first slot.
        String timeSelected = hourString + ":" + minuteString;
        selectTime(dateSelected, timeSelected);
    }

    private void bindViews(View view) {
        confirmButton = (TextView) view.findViewById(R.id.order_tv_dialog_header_confirm);
        view.findViewById(R.id.order_tv_dialog_header_cancel).setOnClickListener(this::onCancelClicked);
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    /**
     * Finds wheel positions by label text rather than by date arithmetic. An unmatched date falls
     * back to today and an unmatched time to 00:00; any exception leaves the wheels where they
     * were.
     */
    public void selectTime(String dateStr, String timeStr) {
        int dayIndex = 0;
        try {
            dayIndex = 0;
            for (int i = 0; i < dayOptions.size(); i++) {
                if (TextUtils.equals(dateStr, dayOptions.get(i).getName())) {
                    dayIndex = i;
                    break;
                }
            }
            int timeIndex = 0;
            // Every day has 48 entries, so the first day's size bounds the search for any day.
            for (int i = 0; i < hourOptions.get(0).size(); i++) {
                if (TextUtils.equals(timeStr, hourOptions.get(dayIndex).get(i).getName())) {
                    timeIndex = i;
                    break;
                }
            }
            pickerView.setSelectOptions(dayIndex, timeIndex);
        } catch (Exception e) {
        }
    }

    public void onCancelClicked(View view) {
        pickerView.dismiss();
    }

    public void onConfirmClicked(View view) {
        // returnData passes the current wheel positions to the OnOptionsSelectListener built in
        // setupPicker, where the past-slot check applies.
        pickerView.returnData();
    }

    public void show() {
        pickerView.show();
    }

    public boolean isShowing() {
        return pickerView.isShowing();
    }

    /**
     * Rounds up to the next :00 or :30 and moves ahead even when already on a mark: 10:12 becomes
     * 10:30, 10:45 becomes 11:00, 10:00 becomes 10:30, and 23:50 becomes 00:00 the next day.
     * Seconds are kept.
     */
    public static Calendar getDefaultTime() {
        Calendar calendar = Calendar.getInstance();
        Date d = new Date(new Date().getTime());
        calendar.setTime(d);
        int min = calendar.get(Calendar.MINUTE);
        int nextMin = 0;
        if (min < 30) {
            nextMin = 30 - min;
        } else {
            nextMin = 60 - min;
        }

        calendar.setTime(new Date(d.getTime() + nextMin * 1000 * 60));
        return calendar;
    }

    /**
     * Receives the slot's Calendar together with the day and time items the wheels showed.
     */
    public interface OnTimeSelectedListener {

        void onComplete(Calendar calendar, PickerViewOptionItem day, PickerViewOptionItem hour);
    }
}
