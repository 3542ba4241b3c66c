/*
 * Wraps an array so a WheelView can count its items and read each one's text.
 */
package com.cybetra.yami.common.widget.cityadaper.widget.adapters;

import android.content.Context;

/**
 * The items of a wheel, shown as their text.
 */
public class ArrayWheelAdapter<T> {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public CharSequence getItemText(int index) {
        // A null item or an index out of range gives "", so the wheel shows a blank row instead of
        // failing.
        return index >= 0 && index < items.length && items[index] != null ? items[index].toString() : "";
    }
}
