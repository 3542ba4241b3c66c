/*
 * Binds six views of PrivateChatFragment2 from a root view and clears them on unbind; each lookup
 * fails if its id is missing or has another type.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class PrivateChatFragment2_ViewBinding implements Unbinder {
  private PrivateChatFragment2 target;

  @UiThread
  public PrivateChatFragment2_ViewBinding(PrivateChatFragment2 target, View source) {
    this.target = target;

    target.mRlToutiao = Utils.findRequiredViewAsType(source, R.id.rl_toutiao, "field 'mRlToutiao'", RelativeLayout.class);
    // This id comes from a different R class than the other three.
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.android.framework.res.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mViewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'mViewFlipper'", ViewFlipper.class);
    target.mChatRecycleView = Utils.findRequiredViewAsType(source, R.id.chart_user_rv, "field 'mChatRecycleView'", SwipeRecyclerView.class);
    target.mPrivateEmptyLy = Utils.findRequiredViewAsType(source, R.id.private_empty_ly, "field 'mPrivateEmptyLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateChatFragment2 target = this.target;
    // A second unbind throws; the target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlToutiao = null;
    target.mTvTitle = null;
    target.mRlRoot = null;
    target.mViewFlipper = null;
    target.mChatRecycleView = null;
    target.mPrivateEmptyLy = null;
  }
}
