/*
 * Finds the manager list's RecyclerView and RefreshLayout by id when the view is bound, and nulls
 * both on unbind. A missing id or a wrong view type makes the constructor fail.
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

public class ChatRoomListManageFragment_ViewBinding implements Unbinder {
  private ChatRoomListManageFragment target;

  @UiThread
  public ChatRoomListManageFragment_ViewBinding(ChatRoomListManageFragment target, View source) {
    this.target = target;

    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomListManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first means that unbinding twice throws at the check above instead of
    // silently passing.
    this.target = null;

    target.mList = null;
    target.mRefreshLayout = null;
  }
}
