/*
 * Binds the child views of CRMicUserView's layout to its fields by resource id and clears them
 * again. Each lookup requires the view to exist and to match the field's type, so a layout without
 * one of these ids fails when binding. unbind sets every bound field back to null and can run only
 * once per binding.
 */
package com.cybetra.yami.ui.chatroom.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.view.view.SvgaEmojiView;

public class CRMicUserView_ViewBinding implements Unbinder {
  private CRMicUserView target;

  /**
   * Uses the seat view itself as the root for the lookups.
   */
  @UiThread
  public CRMicUserView_ViewBinding(CRMicUserView target) {
    this(target, target);
  }

  @UiThread
  public CRMicUserView_ViewBinding(CRMicUserView target, View source) {
    this.target = target;

    // Each call finds the view by id inside source and casts it to the given class; the quoted
    // field name is used in the error if the view is missing.
    target.mHeadWaveView = Utils.findRequiredViewAsType(source, R.id.hwv_mic_voice, "field 'mHeadWaveView'", HeadWaveView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_mic_headImage, "field 'mHeadView'", RadiusImageView.class);
    target.view_svga_emoji = Utils.findRequiredViewAsType(source, R.id.view_svga_emoji, "field 'view_svga_emoji'", SvgaEmojiView.class);
    target.ivUserHeadFrameUrl = Utils.findRequiredViewAsType(source, R.id.iv_user_headFrameUrl, "field 'ivUserHeadFrameUrl'", ImageView.class);
    target.mHeadCap = Utils.findRequiredViewAsType(source, R.id.iv_user_cap, "field 'mHeadCap'", ImageView.class);
    target.mHeadWings = Utils.findRequiredViewAsType(source, R.id.iv_user_wings, "field 'mHeadWings'", ImageView.class);
    target.tvLoveValue = Utils.findRequiredViewAsType(source, R.id.tv_LoveValue, "field 'tvLoveValue'", TextView.class);
    target.mMicOpen = Utils.findRequiredViewAsType(source, R.id.iv_mic_statue, "field 'mMicOpen'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.iv_mic_nickname, "field 'mNickName'", TextView.class);
    target.ivMicLock = Utils.findRequiredViewAsType(source, R.id.iv_mic_lock, "field 'ivMicLock'", ImageView.class);
    target.ivMicBoosOval = Utils.findRequiredViewAsType(source, R.id.iv_mic_boos_oval, "field 'ivMicBoosOval'", ImageView.class);
    target.ivMic = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'ivMic'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRMicUserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadWaveView = null;
    target.mHeadView = null;
    target.view_svga_emoji = null;
    target.ivUserHeadFrameUrl = null;
    target.mHeadCap = null;
    target.mHeadWings = null;
    target.tvLoveValue = null;
    target.mMicOpen = null;
    target.mNickName = null;
    target.ivMicLock = null;
    target.ivMicBoosOval = null;
    target.ivMic = null;
  }
}
