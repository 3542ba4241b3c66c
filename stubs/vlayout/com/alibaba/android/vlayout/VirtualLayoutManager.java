// Stand-in for the vlayout library (com.alibaba.android.vlayout), written from the app's calls.
package com.alibaba.android.vlayout;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Vertical layout of a DelegateAdapter's sections: a grid of SPAN_COUNT columns in which each section's
 * LayoutHelper decides how many columns its rows take.
 */
public class VirtualLayoutManager extends GridLayoutManager {
    static final int SPAN_COUNT = 12;

    public VirtualLayoutManager(Context context) {
        super(context, SPAN_COUNT);
    }
}
