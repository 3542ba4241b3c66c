/*
 * Finds the tab layout and view pager of SendOrderNewFragment by id in the inflated view and
 * stores them in its fields, then nulls those fields on unbind. A missing view or one of another
 * type makes the lookup throw.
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

public class SendOrderNewFragment_ViewBinding implements Unbinder {
  private SendOrderNewFragment target;

  @UiThread
  public SendOrderNewFragment_ViewBinding(SendOrderNewFragment target, View source) {
    this.target = target;

    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_ly, "field 'mTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendOrderNewFragment target = this.target;
    // Nulling target below makes a second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
