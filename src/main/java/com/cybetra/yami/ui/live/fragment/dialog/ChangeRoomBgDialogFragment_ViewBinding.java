/*
 * Binds the background dialog's pager, tab texts and tab indicator views from its layout, and
 * routes every tab, close and save tap to the fragment's single onClick. Each clickable view is
 * also stored in its own field, so unbind can remove its listener. unbind nulls every field it set
 * on the fragment and detaches all five listeners. It may run only once per binding.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.home.module.matching.cardviewpager.NoScrollViewPager;

public class ChangeRoomBgDialogFragment_ViewBinding implements Unbinder {
    private ChangeRoomBgDialogFragment target;

    /**
     * These references exist only so unbind can reach the views whose click listeners it must
     * remove.
     */
    private View tuijianView;
    private View dingzhiView;
    private View customView;
    private View closeView;
    private View saveView;

    @UiThread
    public ChangeRoomBgDialogFragment_ViewBinding(ChangeRoomBgDialogFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_bg, "field 'mViewPager'", NoScrollViewPager.class);

        View view;
        // Throws if tv_tuijian is missing; the description names both the field and the onClick
        // method, so that error can say which binding needed the view.
        view = Utils.findRequiredView(source, R.id.tv_tuijian, "field 'mTvTuijian' and method 'onClick'");
        target.mTvTuijian = Utils.castView(view, R.id.tv_tuijian, "field 'mTvTuijian'", TextView.class);
        tuijianView = view;
        // ButterKnife's debouncing listener ignores a click that follows another too closely, on
        // top of the fragment's own fast-click check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_dingzhi, "field 'mTvDingzhi' and method 'onClick'");
        target.mTvDingzhi = Utils.castView(view, R.id.tv_dingzhi, "field 'mTvDingzhi'", TextView.class);
        dingzhiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_custom, "field 'mTvCustom' and method 'onClick'");
        target.mTvCustom = Utils.castView(view, R.id.tv_custom, "field 'mTvCustom'", TextView.class);
        customView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The indicators are only shown and hidden, so they are bound as plain Views with no cast.
        target.mViewTuijian = Utils.findRequiredView(source, R.id.view_tuijian, "field 'mViewTuijian'");
        target.mViewDingzhi = Utils.findRequiredView(source, R.id.view_dingzhi, "field 'mViewDingzhi'");
        target.mViewCustom = Utils.findRequiredView(source, R.id.view_custom, "field 'mViewCustom'");

        // Close and Save have no field on the fragment; they are bound only for the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_close, "method 'onClick'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
        saveView = view;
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
        ChangeRoomBgDialogFragment target = this.target;
        // The target is cleared first, so a second unbind throws rather than clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields keeps the fragment from holding views after its layout is gone.
        target.mViewPager = null;
        target.mTvTuijian = null;
        target.mTvDingzhi = null;
        target.mTvCustom = null;
        target.mViewTuijian = null;
        target.mViewDingzhi = null;
        target.mViewCustom = null;

        // The listeners capture the fragment, so detaching them stops the views from keeping it
        // reachable after unbind.
        tuijianView.setOnClickListener(null);
        tuijianView = null;
        dingzhiView.setOnClickListener(null);
        dingzhiView = null;
        customView.setOnClickListener(null);
        customView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
