/*
 * Binds the dialog's tab strip and view pager from the inflated view and clears both when unbound.
 * The constructor fails if either id is missing or has the wrong view type, and unbind throws on a
 * second call because the first call clears target.
 */
package com.cybetra.yami.ui.chatroom.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;

public class ChatRoomManagerFragmentDialog_ViewBinding implements Unbinder {
  private ChatRoomManagerFragmentDialog target;

  @UiThread
  public ChatRoomManagerFragmentDialog_ViewBinding(ChatRoomManagerFragmentDialog target,
      View source) {
    this.target = target;

    target.mSlidingTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab_live_ranking, "field 'mSlidingTabLayout'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomManagerFragmentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSlidingTabLayout = null;
    target.mViewPager = null;
  }
}
