/*
 * Wires HomeMainFragment's views from an inflated layout and clears them again. The constructor
 * looks up each required id, stores the view on the fragment and adds a debouncing listener that
 * forwards to onClick for rl_new, iv_rank_old and iv_search. It keeps its own references to those
 * three clickable views so unbind can detach their listeners after it nulls the fragment's fields.
 * Each binding instance can be unbound only once.
 */
package com.cybetra.yami.ui.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.ui.home.widget.toutiao.HomeToutiaoView;

public class HomeMainFragment_ViewBinding implements Unbinder {
  private HomeMainFragment target;

  private View viewRlNew;

  private View viewIvRankOld;

  /**
   * iv_search has no field on the fragment, so this is the only reference that lets unbind clear
   * its listener.
   */
  private View viewIvSearch;

  @UiThread
  public HomeMainFragment_ViewBinding(final HomeMainFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife's lookup throws IllegalStateException naming the field if the id is missing or
    // the view has another type, so a layout change fails fast at bind time.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.home_main_stl, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.home_main_vp, "field 'mViewPager'", ViewPager.class);
    target.mIvRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'mIvRank'", DynamicImageView.class);
    target.mIvRankTop = Utils.findRequiredViewAsType(source, R.id.iv_rank_top, "field 'mIvRankTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_new, "field 'mRlNew' and method 'onClick'");
    target.mRlNew = Utils.castView(view, R.id.rl_new, "field 'mRlNew'", RelativeLayout.class);
    viewRlNew = view;
    // This debouncing adds to the fragment's own ClickUtils2 check; a click reaches the switch
    // only if both let it through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rank_old, "field 'mIvOld' and method 'onClick'");
    target.mIvOld = Utils.castView(view, R.id.iv_rank_old, "field 'mIvOld'", ImageView.class);
    viewIvRankOld = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mClTitle = Utils.findRequiredViewAsType(source, R.id.title_ly, "field 'mClTitle'", ConstraintLayout.class);
    target.mHomeToutiaoView = Utils.findRequiredViewAsType(source, R.id.home_toutiao_view, "field 'mHomeToutiaoView'", HomeToutiaoView.class);
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    viewIvSearch = view;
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
    HomeMainFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
    target.mIvRank = null;
    target.mIvRankTop = null;
    target.mRlNew = null;
    target.mIvOld = null;
    target.mClTitle = null;
    target.mHomeToutiaoView = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous classes that capture target.
    viewRlNew.setOnClickListener(null);
    viewRlNew = null;
    viewIvRankOld.setOnClickListener(null);
    viewIvRankOld = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;
  }
}
