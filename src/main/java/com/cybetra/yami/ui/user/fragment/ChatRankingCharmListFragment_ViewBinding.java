/*
 * Fills the charm ranking list fragment's tab layout and view pager fields from the inflated view
 * tree, and clears them on unbind.
 */
package com.cybetra.yami.ui.user.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class ChatRankingCharmListFragment_ViewBinding implements Unbinder {
  private ChatRankingCharmListFragment target;

  @UiThread
  public ChatRankingCharmListFragment_ViewBinding(ChatRankingCharmListFragment target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, fails here, and the quoted field name appears in
    // the error.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_live_ranking, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRankingCharmListFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
