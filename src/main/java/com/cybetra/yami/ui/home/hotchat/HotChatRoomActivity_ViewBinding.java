/*
 * Binds HotChatRoomActivity's pager, tab strip and three header buttons, and releases them. The
 * one-argument constructor binds against the activity window's decor view, and the two-argument
 * form accepts any root view. The help, invisible-man and back views forward clicks to onViewClick
 * through debouncing listeners. The binding keeps references to those three views so unbind can
 * remove their listeners after it nulls the activity's fields.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class HotChatRoomActivity_ViewBinding implements Unbinder {
  private HotChatRoomActivity target;

  private View viewHelp;

  private View viewInvisibleMan;

  private View viewBack;

  @UiThread
  public HotChatRoomActivity_ViewBinding(HotChatRoomActivity target) {
    // The decor view is the whole window hierarchy, so each id must exist in the content view set
    // on the activity before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HotChatRoomActivity_ViewBinding(final HotChatRoomActivity target, View source) {
    this.target = target;

    View view;
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_contain, "field 'mViewPager'", ViewPager.class);
    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_view, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    // Help and invisible-man become fields and also route clicks to onViewClick, which must branch
    // on the view id.
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onViewClick'");
    target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    viewHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_invisible_man, "field 'ivInvisibleMan' and method 'onViewClick'");
    target.ivInvisibleMan = Utils.castView(view, R.id.iv_invisible_man, "field 'ivInvisibleMan'", ImageView.class);
    viewInvisibleMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // The back view has no field on the activity; viewBack is the only handle unbind has on it.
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
    HotChatRoomActivity target = this.target;
    // A repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mSlidingTabLayout = null;
    target.ivHelp = null;
    target.ivInvisibleMan = null;

    // Clearing listeners drops the anonymous listeners that capture the activity.
    viewHelp.setOnClickListener(null);
    viewHelp = null;
    viewInvisibleMan.setOnClickListener(null);
    viewInvisibleMan = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
