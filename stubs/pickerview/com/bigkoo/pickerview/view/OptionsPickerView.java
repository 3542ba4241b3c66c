// Stand-in for the Android-PickerView library (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Up to three wheels of items. Linked (setPicker): the second column's items depend on the first
 * column's pick, the third's on both. Not linked (setNPicker): each column has its own list.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private List<T> options1;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;
    private List<T> nOptions2, nOptions3;
    /**
     * The columns here are platform NumberPicker views, unlike the library, which draws them with
     * its own wheel view.
     */
    private NumberPicker wheel1, wheel2, wheel3;

    public OptionsPickerView(PickerOptions options) {
        super(options);
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        nOptions2 = nOptions3 = null;
        buildWheels(options2 != null, options3 != null);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        this.options1 = options1;
        this.options2 = null;
        this.options3 = null;
        nOptions2 = options2;
        nOptions3 = options3;
        buildWheels(options2 != null, options3 != null);
    }

    private void buildWheels(boolean second, boolean third) {
        wheels.removeAllViews();
        wheel1 = addWheel(this::changed);
        wheel2 = second ? addWheel(this::changed) : null;
        wheel3 = third ? addWheel(this::changed) : null;
        refresh();
    }

    /** Horizontal space between the wheels. */
    public void setTextXOffset(int offset) {
        for (int i = 1; i < wheels.getChildCount(); i++) {
            ((LinearLayout.LayoutParams) wheels.getChildAt(i).getLayoutParams()).leftMargin = offset;
        }
        wheels.requestLayout();
    }

    private int value(NumberPicker wheel) {
        return wheel == null ? 0 : wheel.getValue();
    }

    private void refresh() {
        setItems(wheel1, options1, mPickerOptions.label1);
        if (wheel2 != null) {
            List<T> items = nOptions2 != null ? nOptions2
                    : value(wheel1) < options2.size() ? options2.get(value(wheel1)) : null;
            setItems(wheel2, items, null);
        }
        if (wheel3 != null) {
            List<T> items = nOptions3;
            if (options3 != null && value(wheel1) < options3.size() && value(wheel2) < options3.get(value(wheel1)).size()) {
                items = options3.get(value(wheel1)).get(value(wheel2));
            }
            setItems(wheel3, items, null);
        }
    }

    private void changed() {
        refresh();
        if (mPickerOptions.optionsSelectChangeListener != null) {
            mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(value(wheel1), value(wheel2), value(wheel3));
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // Called before setPicker or setNPicker, the selection is dropped in this stub; the
        // library keeps it in its options and applies it once the items are set.
        if (wheel1 == null) return;
        wheel1.setValue(option1);
        refresh();
        if (wheel2 != null) wheel2.setValue(option2);
        refresh();
        if (wheel3 != null) wheel3.setValue(option3);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(this, value(wheel1), value(wheel2), value(wheel3), submitView);
        }
    }
}
