/*
 * Connects the rank dialog to its layout with ButterKnife. The constructor looks up the tab layout
 * and the pager and wires the close button to onViewClicked. unbind releases all of them and must
 * run once per binding.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class WealthExpeditionRankFragment_ViewBinding implements Unbinder {
  private WealthExpeditionRankFragment target;

  private View ivCloseView;

  @UiThread
  public WealthExpeditionRankFragment_ViewBinding(final WealthExpeditionRankFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails at bind time rather than later.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_ranking, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    ivCloseView = view;
    // The debouncing listener drops repeat clicks that arrive in the same burst, so rapid taps
    // reach onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WealthExpeditionRankFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
