/*
 * Binds the ranking dialog's tab strip and pager fields, wires a click on the root view to the
 * fragment's onClick, and reverses both in unbind. The required lookups throw if either id is
 * missing or has the wrong type. unbind clears the fields and removes the root listener, and it
 * throws if run a second time.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class LiveUserRankingDialogFragment_ViewBinding implements Unbinder {
    private LiveUserRankingDialogFragment target;

    private View viewSource;

    @UiThread
    public LiveUserRankingDialogFragment_ViewBinding(final LiveUserRankingDialogFragment target, View source) {
        this.target = target;

        target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_live_ranking, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        viewSource = source;
        // The listener goes on the root view itself because the handler's OnClick annotation lists
        // no ids.
        source.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveUserRankingDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSlidingTabLayout = null;
        target.mViewPager = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}
