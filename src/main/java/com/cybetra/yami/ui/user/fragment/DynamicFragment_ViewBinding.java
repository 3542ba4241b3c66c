/*
 * Connects DynamicFragment to its tab bar and ViewPager. The constructor finds each view by id and
 * expected type and throws if either is missing. unbind nulls both fields and clears the stored
 * target, so a second unbind call throws.
 */
package com.cybetra.yami.ui.user.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class DynamicFragment_ViewBinding implements Unbinder {
    private DynamicFragment target;

    @UiThread
    public DynamicFragment_ViewBinding(DynamicFragment target, View source) {
        this.target = target;

        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.follows_and_fans_stl, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.follows_and_fans_vp, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Both fields become null here, which is why onTabReselected checks mViewPager before
        // using it.
        target.mSlidingTabLayout = null;
        target.mViewPager = null;
    }
}
