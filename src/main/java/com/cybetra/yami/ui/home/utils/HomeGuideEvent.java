/*
 * A plain public-field holder pairing a step, an index and a View; the constructor does not set
 * right, so it starts as false.
 */
package com.cybetra.yami.ui.home.utils;

import android.view.View;

import com.cybetra.yami.common.base.BaseBean;

public class HomeGuideEvent extends BaseBean {

    public HomeGuideEvent(int step,int index, View view) {
        this.step = step;
        this.index = index;
        this.view = view;
    }

    public int step;

    public int index;

    public View view;

    public boolean right;


}
