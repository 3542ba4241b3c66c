/*
 * Connects the dialog's annotated view fields and its close click to views in the inflated layout,
 * and unbind clears them again. The constructor looks up every view immediately, so a layout
 * missing any of the ids fails at bind time. A second unbind throws.
 */
package com.cybetra.yami.ui.chatroom.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class ChatRoomMicEaringsFragmentDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private ChatRoomMicEaringsFragmentDialog target;

  /**
   * Kept so that unbind can detach the click listener it attached.
   */
  private View closeView;

  @UiThread
  public ChatRoomMicEaringsFragmentDialog_ViewBinding(
      final ChatRoomMicEaringsFragmentDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view has
    // another type.
    target.mLLTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mLLTab'", LinearLayout.class);
    target.mLLEmptyView = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'mLLEmptyView'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_close, "method 'onClick'");
    closeView = view;
    // The debouncing listener filters out rapid repeat clicks before forwarding to the dialog's
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomMicEaringsFragmentDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so that a repeat call fails the check above.
    this.target = null;

    target.mLLTab = null;
    target.mLLEmptyView = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;

    // Detaching the listener drops its reference to the dialog.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
