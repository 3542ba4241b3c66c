/*
 * Binds six required views from the fragment's inflated layout into its fields when constructed,
 * and clears them again in unbind, which may run only once per binding.
 */
package com.cybetra.yami.ui.live.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.msg.widget.FollowView;

public class PrivateConversationFragment_ViewBinding implements Unbinder {
  private PrivateConversationFragment target;

  @UiThread
  public PrivateConversationFragment_ViewBinding(PrivateConversationFragment target, View source) {
    this.target = target;

    // Each lookup is required: Utils.findRequiredViewAsType fails when the id is absent from
    // source or the view is not of the given class, and the quoted field name goes into that
    // failure message.
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.rl_head, "field 'rlHead'", RelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.userInfo, "field 'userInfo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.followView = Utils.findRequiredViewAsType(source, R.id.followView, "field 'followView'", FollowView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateConversationFragment target = this.target;
    // A second unbind call throws instead of passing silently, because target was set to null by
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlHead = null;
    target.mRecyclerView = null;
    target.ivBack = null;
    target.userInfo = null;
    target.tvTitle = null;
    target.followView = null;
  }
}
