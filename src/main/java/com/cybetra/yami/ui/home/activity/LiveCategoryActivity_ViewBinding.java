/*
 * Binds LiveCategoryActivity's indicator, pager and back button to views in its layout, and clears
 * them on unbind. The one-argument constructor searches the window's decor view, and unbind may
 * run only once.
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

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LiveCategoryActivity_ViewBinding implements Unbinder {
    private LiveCategoryActivity target;

    @UiThread
    public LiveCategoryActivity_ViewBinding(LiveCategoryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiveCategoryActivity_ViewBinding(LiveCategoryActivity target, View source) {
        this.target = target;

        // The indicator is found under the same follows_and_fans_stl id that
        // FollowFansActivity_ViewBinding casts to SlidingTabLayout. Here the view must be a
        // MagicIndicator, or the lookup throws.
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.follows_and_fans_stl, "field 'magicIndicator'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.follows_and_fans_vp, "field 'mViewPager'", ViewPager.class);
        target.mBack = Utils.findRequiredViewAsType(source, R.id.base_toolbar_back, "field 'mBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveCategoryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a repeated unbind throws instead of nulling the fields twice.
        this.target = null;

        target.magicIndicator = null;
        target.mViewPager = null;
        target.mBack = null;
    }
}
