/*
 * Connects MessageMainFragment's pager, tab layout, fans icon and lobby text fields to the views
 * with those ids in the source view, and routes clicks on fl_right to onClickView. unbind reverses
 * both steps and may run only once.
 */
package com.cybetra.yami.ui.msg.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class MessageMainFragment_ViewBinding implements Unbinder {
    private MessageMainFragment target;

    private View viewFlRight;

    @UiThread
    public MessageMainFragment_ViewBinding(final MessageMainFragment target, View source) {
        this.target = target;

        View view;
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", SlidingTabLayout.class);
        target.mImgFans = Utils.findRequiredViewAsType(source, R.id.img_fans, "field 'mImgFans'", ImageView.class);
        target.mTxtLoddy = Utils.findRequiredViewAsType(source, R.id.txt_loddy, "field 'mTxtLoddy'", TextView.class);
        // The clicked view is kept so that unbind can clear its listener later.
        view = Utils.findRequiredView(source, R.id.fl_right, "method 'onClickView'");
        viewFlRight = view;
        // The debouncing listener ignores a click that arrives while an earlier one is still being
        // debounced, before calling onClickView.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageMainFragment target = this.target;
        // A second call throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mTabLayout = null;
        target.mImgFans = null;
        target.mTxtLoddy = null;

        viewFlRight.setOnClickListener(null);
        viewFlRight = null;
    }
}
