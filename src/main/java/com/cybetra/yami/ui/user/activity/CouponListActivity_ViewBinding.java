/*
 * Wires a CouponListActivity to its layout. The constructor finds the tab strip and the view pager
 * and stores them in the activity's fields. It also puts a debounced click listener on the left
 * action image that calls onClick. unbind undoes each of these steps and may run only once.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cybetra.yami.R;

public class CouponListActivity_ViewBinding implements Unbinder {

    private CouponListActivity target;

    private View leftActionView;

    @UiThread
    public CouponListActivity_ViewBinding(CouponListActivity target) {
        // This form binds against the window's decor view. It must run after the activity's
        // content view is set, or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CouponListActivity_ViewBinding(final CouponListActivity target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_ly, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_left_action_img, "method 'onClick'");
        // The view is kept here so unbind can remove its listener, since the activity has no field
        // for it.
        leftActionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CouponListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first means a second unbind call fails the check above instead of
        // repeating the cleanup.
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;

        leftActionView.setOnClickListener(null);
        leftActionView = null;
    }
}
