/*
 * Binds the ReceivePkFragment's four view fields from the inflated layout and clears them again in
 * unbind, in the same way as the other generated bindings. The content container is looked up by
 * an id from com.android.framework.res.R, not the app's R, which matches the fragment's own
 * @BindView.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class ReceivePkFragment_ViewBinding implements Unbinder {
  private ReceivePkFragment target;

  @UiThread
  public ReceivePkFragment_ViewBinding(ReceivePkFragment target, View source) {
    this.target = target;

    target.mLlNoReceive = Utils.findRequiredViewAsType(source, R.id.ll_no_receive, "field 'mLlNoReceive'", LinearLayout.class);
    // This id resolves from the framework resource class, so the layout must carry that id, or
    // binding fails here.
    target.mLlContent = Utils.findRequiredViewAsType(source, com.android.framework.res.R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'mTvTimes'", TextView.class);
    target.mRvReceive = Utils.findRequiredViewAsType(source, R.id.rv_receive, "field 'mRvReceive'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivePkFragment target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlNoReceive = null;
    target.mLlContent = null;
    target.mTvTimes = null;
    target.mRvReceive = null;
  }
}
