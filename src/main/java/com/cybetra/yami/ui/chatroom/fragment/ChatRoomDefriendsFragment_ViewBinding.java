/*
 * Fills the blocked-users fragment's list and refresh layout from the inflated view and clears
 * both on unbind. The constructor fails if either id is missing or holds a view of another type.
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

public class ChatRoomDefriendsFragment_ViewBinding implements Unbinder {
  private ChatRoomDefriendsFragment target;

  @UiThread
  public ChatRoomDefriendsFragment_ViewBinding(ChatRoomDefriendsFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomDefriendsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the check above and throw.
    this.target = null;

    target.mList = null;
    target.mRefreshLayout = null;
  }
}
