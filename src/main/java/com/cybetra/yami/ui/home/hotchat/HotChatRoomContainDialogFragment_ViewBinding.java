/*
 * Binds the hot-chat container dialog's pager and tab strip, and wires the back view to
 * onViewClick with a debouncing listener. The back view is kept only in this binding so unbind can
 * detach its listener after it nulls the dialog's fields. A second unbind throws.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class HotChatRoomContainDialogFragment_ViewBinding implements Unbinder {
  private HotChatRoomContainDialogFragment target;

  private View viewBack;

  @UiThread
  public HotChatRoomContainDialogFragment_ViewBinding(final HotChatRoomContainDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_contain, "field 'mViewPager'", ViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_view, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    // iv_back has no field on the dialog; viewBack is the only reference to it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HotChatRoomContainDialogFragment target = this.target;
    // The first unbind sets target to null, so any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlidingTabLayout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
