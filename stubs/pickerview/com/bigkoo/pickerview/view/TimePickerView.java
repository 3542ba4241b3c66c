// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Wheels for the date and time fields chosen by the type flags, within the start..end range. */
public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] columns = new NumberPicker[6];
    private final Calendar picked = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options);
        if (options.date != null) picked.setTimeInMillis(options.date.getTimeInMillis());
        clamp();
        for (int i = 0; i < 6; i++) {
            if (options.timeType[i]) {
                final int field = i;
                columns[i] = addWheel(() -> onTurned(field));
            }
        }
        refresh();
    }

    private void clamp() {
        if (mPickerOptions.startDate != null && picked.before(mPickerOptions.startDate)) {
            picked.setTimeInMillis(mPickerOptions.startDate.getTimeInMillis());
        }
        if (mPickerOptions.endDate != null && picked.after(mPickerOptions.endDate)) {
            picked.setTimeInMillis(mPickerOptions.endDate.getTimeInMillis());
        }
    }

    /**
     * Only the year column is limited by the start and end dates. The other columns list the
     * field's full range, and clamp pulls an out-of-range pick back. The library instead trims the
     * month, day and time columns at the ends of the range.
     */
    private int low(int i) {
        return i == 0 ? (mPickerOptions.startDate != null ? mPickerOptions.startDate.get(Calendar.YEAR) : 1900)
                : picked.getActualMinimum(FIELDS[i]);
    }

    private int high(int i) {
        return i == 0 ? (mPickerOptions.endDate != null ? mPickerOptions.endDate.get(Calendar.YEAR) : 2100)
                : picked.getActualMaximum(FIELDS[i]);
    }

    private void onTurned(int i) {
        int value = low(i) + columns[i].getValue();
        if (i == 1 || i == 0) picked.set(Calendar.DAY_OF_MONTH, 1);
        picked.set(FIELDS[i], value);
        clamp();
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < 6; i++) {
            if (columns[i] == null) continue;
            List<Integer> values = new ArrayList<>();
            for (int v = low(i); v <= high(i); v++) values.add(i == 1 ? v + 1 : v);
            setItems(columns[i], values, mPickerOptions.timeLabels[i]);
            columns[i].setValue(picked.get(FIELDS[i]) - low(i));
        }
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(picked.getTime(), submitView);
        }
    }
}
