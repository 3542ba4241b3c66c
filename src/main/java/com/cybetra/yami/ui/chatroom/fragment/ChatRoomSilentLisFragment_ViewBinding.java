/*
 * Connects the list fragment's recycler view and refresh layout to views in the inflated layout
 * when created, and clears both on unbind. A missing id fails at bind time, and a second unbind
 * throws.
 */
package com.cybetra.yami.ui.chatroom.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;

public class ChatRoomSilentLisFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ChatRoomSilentLisFragment target;

  @UiThread
  public ChatRoomSilentLisFragment_ViewBinding(ChatRoomSilentLisFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    // The refresh layout is looked up by its interface type, so any view implementing
    // RefreshLayout is accepted.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomSilentLisFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that a repeat call fails the check above.
    this.target = null;

    target.mList = null;
    target.mRefreshLayout = null;
  }
}
