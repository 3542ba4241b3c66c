/*
 * Binds the tab layout and pager into LaunchPkMainFragment and routes iv_helper clicks through a
 * debouncing listener to its onClick. unbind clears those fields, detaches the listener, and
 * throws if run twice.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class LaunchPkMainFragment_ViewBinding implements Unbinder {
    private LaunchPkMainFragment target;

    private View viewIvHelper;

    @UiThread
    public LaunchPkMainFragment_ViewBinding(LaunchPkMainFragment target, final View source) {
        this.target = target;

        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.launch_pk_stl, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_launch_pk, "field 'mViewPager'", ViewPager.class);
        // iv_helper has no fragment field, so this held view is the only way unbind can reach it
        // to remove the listener.
        View view = Utils.findRequiredView(source, R.id.iv_helper, "method 'onClick'");
        viewIvHelper = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LaunchPkMainFragment target = this.target;
        // Clearing target first turns a second unbind into an IllegalStateException instead of
        // touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidingTabLayout = null;
        target.mViewPager = null;

        viewIvHelper.setOnClickListener(null);
        viewIvHelper = null;
    }
}
