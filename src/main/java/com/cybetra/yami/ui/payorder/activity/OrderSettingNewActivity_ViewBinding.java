/*
 * Connects an OrderSettingNewActivity to its layout. The constructor looks up each required view
 * under a root, fills 13 activity fields, and routes taps on six views to target.onClick through
 * debounced listeners. Five of those six views are held only by this binding and have no activity
 * field, so the activity receives their taps but has no field for them. unbind clears the fields
 * and detaches all six listeners, and it may run only once.
 */
package com.cybetra.yami.ui.payorder.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.kyleduo.switchbutton.SwitchButton;

public class OrderSettingNewActivity_ViewBinding implements Unbinder {
    private OrderSettingNewActivity target;

    /**
     * Kept only so unbind can detach their listeners. The first of these also has an activity
     * field; the other five do not.
     */
    private View oldMainCategoryView;
    private View leftActionView;
    private View lookAllView;
    private View startTimeLayoutView;
    private View endTimeLayoutView;
    private View repeatLayoutView;

    /**
     * Searches from the window's decor view. The content must already be set, or the first
     * required lookup throws.
     */
    @UiThread
    public OrderSettingNewActivity_ViewBinding(OrderSettingNewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener captures it. Every lookup throws
     * IllegalStateException with its description when the id is missing or the view has another
     * type.
     */
    @UiThread
    public OrderSettingNewActivity_ViewBinding(final OrderSettingNewActivity target, View source) {
        this.target = target;

        View view;
        target.mOrderSetSb = Utils.findRequiredViewAsType(source, R.id.order_set_sb, "field 'mOrderSetSb'", SwitchButton.class);
        target.mOrderSetLy = Utils.findRequiredViewAsType(source, R.id.order_set_ly, "field 'mOrderSetLy'", LinearLayout.class);
        // Looked up untyped so one View can be cast into the field, kept in oldMainCategoryView
        // and given the listener.
        view = Utils.findRequiredView(source, R.id.old_main_category_tv, "field 'mOldMainCategoryTv' and method 'onClick'");
        target.mOldMainCategoryTv = Utils.castView(view, R.id.old_main_category_tv, "field 'mOldMainCategoryTv'", TextView.class);
        oldMainCategoryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mCategoryContentLy = Utils.findRequiredViewAsType(source, R.id.category_ly, "field 'mCategoryContentLy'", LinearLayout.class);
        target.mCategoryRv = Utils.findRequiredViewAsType(source, R.id.category_rv, "field 'mCategoryRv'", RecyclerView.class);
        target.mAutoReceiveTimeCb = Utils.findRequiredViewAsType(source, R.id.auto_receive_order_time_cb, "field 'mAutoReceiveTimeCb'", SwitchButton.class);
        target.mOrderSetExtLy = Utils.findRequiredViewAsType(source, R.id.order_set_ext_ly, "field 'mOrderSetExtLy'", LinearLayout.class);
        // Bound as a plain View, so the type of the element with this id is not checked.
        target.mAutoReceiveOrderTimeLine = Utils.findRequiredView(source, R.id.auto_receive_order_time_line, "field 'mAutoReceiveOrderTimeLine'");
        target.mStartTimeTv = Utils.findRequiredViewAsType(source, R.id.start_time_tv, "field 'mStartTimeTv'", TextView.class);
        target.mEndTimeTv = Utils.findRequiredViewAsType(source, R.id.end_time_tv, "field 'mEndTimeTv'", TextView.class);
        target.mRepeatCycleTv = Utils.findRequiredViewAsType(source, R.id.repeat_cycle_tv, "field 'mRepeatCycleTv'", TextView.class);
        target.mMajorLy = Utils.findRequiredViewAsType(source, R.id.major_ly, "field 'mMajorLy'", LinearLayout.class);
        target.mBtnOrderMatching = Utils.findRequiredViewAsType(source, R.id.btn_order_matching, "field 'mBtnOrderMatching'", SwitchButton.class);
        // The description names only the method because no activity field receives this view. A
        // missing id still throws.
        view = Utils.findRequiredView(source, R.id.iv_left_action_img, "method 'onClick'");
        leftActionView = view;
        // Forwards the tapped view to the shared target.onClick. The debouncing ignores further
        // clicks on any debounced view until a reset posted to the main thread has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.look_all_tv, "method 'onClick'");
        lookAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_start_time_ly, "method 'onClick'");
        startTimeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.order_end_time_ly, "method 'onClick'");
        endTimeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_repeat_ly, "method 'onClick'");
        repeatLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this version (CallSuper). A second call throws
     * because target is already null.
     */
    @Override
    @CallSuper
    public void unbind() {
        OrderSettingNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these fields are null, the activity can no longer reach these views.
        target.mOrderSetSb = null;
        target.mOrderSetLy = null;
        target.mOldMainCategoryTv = null;
        target.mCategoryContentLy = null;
        target.mCategoryRv = null;
        target.mAutoReceiveTimeCb = null;
        target.mOrderSetExtLy = null;
        target.mAutoReceiveOrderTimeLine = null;
        target.mStartTimeTv = null;
        target.mEndTimeTv = null;
        target.mRepeatCycleTv = null;
        target.mMajorLy = null;
        target.mBtnOrderMatching = null;

        // Detaching the listeners removes the captured activity from all six views, including the
        // five the activity has no field for.
        oldMainCategoryView.setOnClickListener(null);
        oldMainCategoryView = null;
        leftActionView.setOnClickListener(null);
        leftActionView = null;
        lookAllView.setOnClickListener(null);
        lookAllView = null;
        startTimeLayoutView.setOnClickListener(null);
        startTimeLayoutView = null;
        endTimeLayoutView.setOnClickListener(null);
        endTimeLayoutView = null;
        repeatLayoutView.setOnClickListener(null);
        repeatLayoutView = null;
    }
}
