/*
 * ButterKnife binding for `MainLiveFragment`: the constructor assigns the ten `@BindView` fields
 * from the inflated source view, and `unbind` nulls them. The fragment relies on these fields
 * being set before `initView` uses them, for listeners, margins and tabs. After `unbind`, its null
 * checks on `slidingTagLayout` guard calls that may still arrive.
 */
package com.cybetra.yami.ui.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.recycleview.ClassicsHeader;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.main.view.LiveMainSearchView;

public class MainLiveFragment_ViewBinding implements Unbinder {
    private MainLiveFragment target;

    @UiThread
    public MainLiveFragment_ViewBinding(MainLiveFragment target, View source) {
        this.target = target;

        // Each lookup fails at once when the id is missing from the layout or has an unexpected
        // type, so the field types here must match the views in `fragment_main_live`.
        target.mHomeSearchTv = Utils.findRequiredViewAsType(source, R.id.home_search_tv, "field 'mHomeSearchTv'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.viewSearch = Utils.findRequiredViewAsType(source, R.id.view_search, "field 'viewSearch'", LiveMainSearchView.class);
        target.refreshHeader = Utils.findRequiredViewAsType(source, R.id.refresh_header, "field 'refreshHeader'", ClassicsHeader.class);
        target.slidingTagLayout = Utils.findRequiredViewAsType(source, R.id.slidingTagLayout, "field 'slidingTagLayout'", SlidingTabLayout.class);
        target.viewPagerTab = Utils.findRequiredViewAsType(source, R.id.viewPagerTab, "field 'viewPagerTab'", ViewPager.class);
        target.imgHeadBg = Utils.findRequiredViewAsType(source, R.id.img_head_bg, "field 'imgHeadBg'", ImageView.class);
        target.mIvRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'mIvRank'", DynamicImageView.class);
        target.mIvRankTop = Utils.findRequiredViewAsType(source, R.id.iv_rank_top, "field 'mIvRankTop'", ImageView.class);
        target.mRlRank = Utils.findRequiredViewAsType(source, R.id.rl_rank, "field 'mRlRank'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainLiveFragment target = this.target;
        // `target` is read and cleared before the fields are reset, so a repeated `unbind` throws
        // at once and touches no fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so that the fragment keeps no views
        // once it has been unbound.
        target.mHomeSearchTv = null;
        target.mRefreshLayout = null;
        target.viewSearch = null;
        target.refreshHeader = null;
        target.slidingTagLayout = null;
        target.viewPagerTab = null;
        target.imgHeadBg = null;
        target.mIvRank = null;
        target.mIvRankTop = null;
        target.mRlRank = null;
    }
}
