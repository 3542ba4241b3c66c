/*
 * Connects the tab layout and the view pager of ReceiveOrderNewFragment to their views by id. The
 * constructor looks each one up in source and fails if a view is missing or of the wrong type.
 * unbind nulls both fields and detaches from the fragment.
 */
package com.cybetra.yami.ui.payorder.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.cybetra.yami.R;

public class ReceiveOrderNewFragment_ViewBinding implements Unbinder {
  private ReceiveOrderNewFragment target;

  @UiThread
  public ReceiveOrderNewFragment_ViewBinding(ReceiveOrderNewFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_ly, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceiveOrderNewFragment target = this.target;
    // Because target is cleared before the fields, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
