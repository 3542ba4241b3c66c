/*
 * Wires three views of a HomeDynamicFragment from its inflated layout. The constructor finds each
 * required view by id, casts it to the field's type and stores it on the fragment. unbind nulls
 * those fields again.
 */
package com.cybetra.yami.ui.community.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.others.StateButton;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class HomeDynamicFragment_ViewBinding implements Unbinder {
    private HomeDynamicFragment target;

    @UiThread
    public HomeDynamicFragment_ViewBinding(HomeDynamicFragment target, View source) {
        this.target = target;

        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.dynamic_stl, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.dynamic_vp, "field 'mViewPager'", ViewPager.class);
        target.mPublishSb = Utils.findRequiredViewAsType(source, R.id.publish_sb, "field 'mPublishSb'", StateButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeDynamicFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so a second unbind hits the null
        // check above and throws instead of running twice.
        this.target = null;

        target.mSlidingTabLayout = null;
        target.mViewPager = null;
        target.mPublishSb = null;
    }
}
