/*
 * Connects MainPartyFragment's view fields and click handlers to its inflated layout, and
 * disconnects them again. The constructor looks up each view by id, failing if a required one is
 * missing or has the wrong type. It routes the search, reload and rank views to the fragment's
 * onClick through debouncing listeners. unbind undoes this exactly once: it nulls the fragment's
 * view fields and detaches the three listeners, and a second call throws.
 */
package com.cybetra.yami.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.recycleview.ClassicsHeader;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class MainPartyFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets it to null, which also marks the binding as cleared.
     */
    private MainPartyFragment target;

    /**
     * The clickable views are kept only so unbind can remove their listeners. The reload and rank
     * views have no matching field on the fragment.
     */
    private View rlSearchView;
    private View reLoadView;
    private View rankView;

    @UiThread
    public MainPartyFragment_ViewBinding(final MainPartyFragment target, View source) {
        this.target = target;

        // Reused for each view that also needs a click listener.
        View view;
        target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", ClassicsHeader.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.slidingTagLayout = Utils.findRequiredViewAsType(source, R.id.slidingTagLayout, "field 'slidingTagLayout'", SlidingTabLayout.class);
        target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewPagerTab, "field 'viewPagerTab'", ViewPager.class);
        // Looked up as a plain View first because it is both stored in rlSearch and given a
        // listener.
        view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
        target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", LinearLayout.class);
        rlSearchView = view;
        // The debouncing listener drops a click that comes right after one already handled. It
        // passes the clicked view to onClick, whose switch tells the ids apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rl_load_error = Utils.findRequiredViewAsType(source, R.id.rl_load_error, "field 'rl_load_error'", RelativeLayout.class);
        // Kept as a plain View, since initView only changes its layout params.
        target.mViewLine = Utils.findRequiredView(source, R.id.view_line, "field 'mViewLine'");
        target.mIvRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'mIvRank'", DynamicImageView.class);
        target.mIvRankTop = Utils.findRequiredViewAsType(source, R.id.iv_rank_top, "field 'mIvRankTop'", ImageView.class);
        // tv_re_load and rl_rank are looked up only to attach listeners.
        view = Utils.findRequiredView(source, R.id.tv_re_load, "method 'onClick'");
        reLoadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_rank, "method 'onClick'");
        rankView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainPartyFragment target = this.target;
        // Checked first, so a second unbind fails with a clear error instead of working on cleared
        // state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields is what lets the fragment null-check its views after unbinding, as
        // onListLoadMoreFinish does.
        target.refreshHeader = null;
        target.mRefreshLayout = null;
        target.slidingTagLayout = null;
        target.viewPagerTab = null;
        target.rlSearch = null;
        target.rl_load_error = null;
        target.mViewLine = null;
        target.mIvRank = null;
        target.mIvRankTop = null;

        // Detaching the listeners stops these views from calling back into the fragment.
        rlSearchView.setOnClickListener(null);
        rlSearchView = null;
        reLoadView.setOnClickListener(null);
        reLoadView = null;
        rankView.setOnClickListener(null);
        rankView = null;
    }
}
