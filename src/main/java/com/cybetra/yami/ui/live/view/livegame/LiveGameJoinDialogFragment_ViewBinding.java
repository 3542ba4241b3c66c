/*
 * Binds LiveGameJoinDialogFragment's two avatar images and two nickname labels from the layout
 * into the fragment's fields, and releases them on unbind. The constructor must run against the
 * inflated view before initView uses these fields. unbind clears the target first, so a repeat
 * call throws IllegalStateException.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;

public class LiveGameJoinDialogFragment_ViewBinding implements Unbinder {
  private LiveGameJoinDialogFragment target;

  @UiThread
  public LiveGameJoinDialogFragment_ViewBinding(LiveGameJoinDialogFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has a different type, so a layout
    // mismatch surfaces at bind time.
    target.mIvLeftAvatar = Utils.findRequiredViewAsType(source, R.id.iv_left_avatar, "field 'mIvLeftAvatar'", CircleImageView.class);
    target.mIvRightAvatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'mIvRightAvatar'", CircleImageView.class);
    target.mTvLeftNick = Utils.findRequiredViewAsType(source, R.id.tv_left_nick, "field 'mTvLeftNick'", TextView.class);
    target.mTvRightNick = Utils.findRequiredViewAsType(source, R.id.tv_right_nick, "field 'mTvRightNick'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveGameJoinDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLeftAvatar = null;
    target.mIvRightAvatar = null;
    target.mTvLeftNick = null;
    target.mTvRightNick = null;
  }
}
