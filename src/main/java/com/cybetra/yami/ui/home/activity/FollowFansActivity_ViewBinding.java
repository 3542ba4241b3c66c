/*
 * Binds FollowFansActivity's tab layout, pager and back button to views in its layout, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, and the
 * other searches any given root view. unbind ends the binding and may run only once.
 */
package com.cybetra.yami.ui.home.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class FollowFansActivity_ViewBinding implements Unbinder {
    private FollowFansActivity target;

    @UiThread
    public FollowFansActivity_ViewBinding(FollowFansActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FollowFansActivity_ViewBinding(FollowFansActivity target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or the view has another type, and the quoted
        // field name goes into that error message.
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.follows_and_fans_stl, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.follows_and_fans_vp, "field 'mViewPager'", ViewPager.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.base_toolbar_back, "field 'mBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowFansActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a second unbind fail with the exception above.
        this.target = null;

        target.mSlidingTabLayout = null;
        target.mViewPager = null;
        target.mBack = null;
    }
}
