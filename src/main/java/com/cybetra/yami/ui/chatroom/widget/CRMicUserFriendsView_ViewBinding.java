/*
 * Holds the ButterKnife binding for the seat view. The constructor looks up each child by id under
 * the source view and stores it, cast to the field's type, in the target's fields. unbind nulls
 * those fields again and can run only once.
 */
package com.cybetra.yami.ui.chatroom.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.view.view.SvgaEmojiView;

public class CRMicUserFriendsView_ViewBinding implements Unbinder {
  /**
   * Stays set until unbind; null marks the bindings as cleared.
   */
  private CRMicUserFriendsView target;

  @UiThread
  public CRMicUserFriendsView_ViewBinding(CRMicUserFriendsView target) {
    // The seat view itself serves as the lookup root, which matches the view that its constructor
    // passes to ButterKnife.bind.
    this(target, target);
  }

  @UiThread
  public CRMicUserFriendsView_ViewBinding(CRMicUserFriendsView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type.
    // The quoted field description names the field in that error message.
    target.mHeadWaveView = Utils.findRequiredViewAsType(source, R.id.hwv_mic_voice, "field 'mHeadWaveView'", HeadWaveView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_mic_headImage, "field 'mHeadView'", RadiusImageView.class);
    target.view_svga_emoji = Utils.findRequiredViewAsType(source, R.id.view_svga_emoji, "field 'view_svga_emoji'", SvgaEmojiView.class);
    target.ivUserHeadFrameUrl = Utils.findRequiredViewAsType(source, R.id.iv_user_headFrameUrl, "field 'ivUserHeadFrameUrl'", ImageView.class);
    target.mHeadCapMan = Utils.findRequiredViewAsType(source, R.id.iv_user_cap_man, "field 'mHeadCapMan'", ImageView.class);
    target.mHeadCapFemale = Utils.findRequiredViewAsType(source, R.id.iv_user_cap_female, "field 'mHeadCapFemale'", ImageView.class);
    target.tvLoveValue = Utils.findRequiredViewAsType(source, R.id.tv_LoveValue, "field 'tvLoveValue'", TextView.class);
    target.mMicOpen = Utils.findRequiredViewAsType(source, R.id.iv_mic_statue, "field 'mMicOpen'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.iv_mic_nickname, "field 'mNickName'", TextView.class);
    target.ivSelectIng = Utils.findRequiredViewAsType(source, R.id.iv_select_ing, "field 'ivSelectIng'", ImageView.class);
    target.flSelectUser = Utils.findRequiredViewAsType(source, R.id.fl_select_user, "field 'flSelectUser'", FrameLayout.class);
    target.ivSelectBg = Utils.findRequiredViewAsType(source, R.id.iv_select_bg, "field 'ivSelectBg'", ImageView.class);
    target.ivPrivateNumber = Utils.findRequiredViewAsType(source, R.id.iv_private_number, "field 'ivPrivateNumber'", ImageView.class);
    target.tvSelectNumber = Utils.findRequiredViewAsType(source, R.id.iv_select_number, "field 'tvSelectNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRMicUserFriendsView target = this.target;
    // A second unbind fails here instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled only after target is cleared, so a failed repeat call never reaches
    // this point.
    target.mHeadWaveView = null;
    target.mHeadView = null;
    target.view_svga_emoji = null;
    target.ivUserHeadFrameUrl = null;
    target.mHeadCapMan = null;
    target.mHeadCapFemale = null;
    target.tvLoveValue = null;
    target.mMicOpen = null;
    target.mNickName = null;
    target.ivSelectIng = null;
    target.flSelectUser = null;
    target.ivSelectBg = null;
    target.ivPrivateNumber = null;
    target.tvSelectNumber = null;
  }
}
