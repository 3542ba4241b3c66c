/*
 * Binds the skill/order activity's views by id on construction and wires the save and back views
 * to the activity's onViewClick. The one-argument constructor searches the window's decor view.
 * unbind nulls the activity's view fields and removes both click listeners, and after that the
 * binding cannot be used again.
 */
package com.cybetra.yami.ui.user.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class SkillCenterAndOrderSetActivity_ViewBinding implements Unbinder {
    private SkillCenterAndOrderSetActivity target;

    /**
     * The back view has no field on the activity, so both clicked views are kept here in order to
     * detach their listeners in unbind.
     */
    private View viewSaveContentTv;
    private View viewIvBack;

    @UiThread
    public SkillCenterAndOrderSetActivity_ViewBinding(SkillCenterAndOrderSetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SkillCenterAndOrderSetActivity_ViewBinding(final SkillCenterAndOrderSetActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is missing from the layout or the view has another
        // type, so a layout change fails at bind time rather than later.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_contain, "field 'mViewPager'", ViewPager.class);
        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_view, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, com.android.framework.res.R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.save_content_tv, "field 'saveContentTv' and method 'onViewClick'");
        target.saveContentTv = Utils.castView(view, R.id.save_content_tv, "field 'saveContentTv'", TextView.class);
        viewSaveContentTv = view;
        // The debouncing listener drops extra taps that arrive before the previous click has been
        // delivered, so a quick double tap does not save twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SkillCenterAndOrderSetActivity target = this.target;
        // target is cleared before anything else, so a second unbind call fails here instead of
        // clearing the views twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mSlidingTabLayout = null;
        target.mTvTitle = null;
        target.saveContentTv = null;

        // Removing the listeners drops the activity references held by the anonymous click
        // classes.
        viewSaveContentTv.setOnClickListener(null);
        viewSaveContentTv = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
