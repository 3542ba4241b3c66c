/*
 * Binds the tab strip and pager fields of WealthExpeditionDefiniteFragment and routes taps on the
 * close icon to its onViewClicked through a debouncing listener. The close view is kept so that
 * unbind can detach its listener. unbind nulls every binding and throws if called a second time.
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

public class WealthExpeditionDefiniteFragment_ViewBinding implements Unbinder {
  private WealthExpeditionDefiniteFragment target;

  private View closeView;

  @UiThread
  public WealthExpeditionDefiniteFragment_ViewBinding(final WealthExpeditionDefiniteFragment target,
      View source) {
    this.target = target;

    View view;
    // Both fields must exist in the layout with the expected types, or binding fails naming the
    // field.
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    // The close icon is kept in closeView because unbind needs it to remove the listener.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WealthExpeditionDefiniteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;

    closeView.setOnClickListener(null);
    closeView = null;
  }
}
