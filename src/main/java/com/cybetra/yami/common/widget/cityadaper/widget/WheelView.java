/*
 * Shows an adapter's items as text labels on the platform NumberPicker and passes its value
 * changes on to any number of OnWheelChangedListeners. setViewAdapter copies the item texts into
 * the picker's displayed values and sets the range to run from 0 to the last index. The cyclic
 * flag is stored so that each later setViewAdapter applies it again.
 */
package com.cybetra.yami.common.widget.cityadaper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import com.cybetra.yami.common.widget.cityadaper.widget.adapters.ArrayWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A scroll wheel of an adapter's items, on the platform's NumberPicker; indices run from 0.
 */
public class WheelView extends NumberPicker {

    /**
     * Every listener added here hears each change the user makes, in the order it was added.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private boolean cyclic;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Keeps the picker's inner text field from taking focus, so the wheel scrolls without
        // opening the keyboard.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener((picker, oldVal, newVal) -> {
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, oldVal, newVal);
            }
        });
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        // An empty adapter still gets one row, and its text is "" because getItemText returns ""
        // for an index out of range.
        String[] texts = new String[Math.max(1, adapter.getItemsCount())];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = adapter.getItemText(i).toString();
        }
        // The old labels are cleared before the range moves, because the picker would read an old,
        // shorter array at the new indices.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        // Wrapping is set again after the new range, so the stored cyclic flag still holds.
        setWrapSelectorWheel(cyclic);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    /** NumberPicker always shows three rows; the count asked for does not change that. */
    public void setVisibleItems(int count) {
    }

    /**
     * NumberPicker's setValue does not call onValueChange, so the listeners are not told about
     * this change.
     */
    public void setCurrentItem(int index) {
        setValue(index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }
}
