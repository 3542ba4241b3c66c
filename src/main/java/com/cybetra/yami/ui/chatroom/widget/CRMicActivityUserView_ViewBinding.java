/*
 * Connects the view fields of CRMicActivityUserView to views in its inflated layout through
 * ButterKnife's Utils lookups, and clears them again in unbind. Construct the binding only after
 * the layout exists, because a lookup throws when its id is missing or its view has another type.
 * unbind releases the view references by nulling each field. It may run only once per binding.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.ui.chatroom.view.view.SvgaEmojiView;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;

/**
 * Binds the annotated fields of CRMicActivityUserView to views in its inflated layout.
 */
public class CRMicActivityUserView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also makes a second unbind call throw.
   */
  private CRMicActivityUserView target;

  @UiThread
  public CRMicActivityUserView_ViewBinding(CRMicActivityUserView target) {
    // For the usual case where the custom view holds its own inflated layout. The view is then
    // both the owner of the fields and the root searched for the ids.
    this(target, target);
  }

  @UiThread
  public CRMicActivityUserView_ViewBinding(CRMicActivityUserView target, View source) {
    this.target = target;

    // The quoted string only names the field in the exception message when the lookup fails. The
    // class argument makes the lookup check the view's type before the cast.
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_mic_headImage, "field 'mHeadView'", DynamicImageView.class);
    target.mHeadCap = Utils.findRequiredViewAsType(source, R.id.iv_user_cap, "field 'mHeadCap'", ImageView.class);
    target.ivStateView = Utils.findRequiredViewAsType(source, R.id.ivStateView, "field 'ivStateView'", ImageView.class);
    target.tvNickLabel = Utils.findRequiredViewAsType(source, R.id.tvNickLabel, "field 'tvNickLabel'", TextView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.iv_mic_nickname, "field 'mNickName'", TextView.class);
    target.mHeadWaveView = Utils.findRequiredViewAsType(source, R.id.hwv_mic_voice, "field 'mHeadWaveView'", HeadWaveView.class);
    target.mMicOpen = Utils.findRequiredViewAsType(source, R.id.iv_mic_statue, "field 'mMicOpen'", ImageView.class);
    target.mLlTimer = Utils.findRequiredViewAsType(source, R.id.ll_timer, "field 'mLlTimer'", LinearLayout.class);
    target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
    target.ivUserHeadFrameUrl = Utils.findRequiredViewAsType(source, R.id.iv_user_headFrameUrl, "field 'ivUserHeadFrameUrl'", ImageView.class);
    // This lookup returns a plain View with no type check, so tvMvp gets whatever view carries
    // R.id.tvMvp.
    target.tvMvp = Utils.findRequiredView(source, R.id.tvMvp, "field 'tvMvp'");
    target.tvLoveValue = Utils.findRequiredViewAsType(source, R.id.tv_LoveValue, "field 'tvLoveValue'", TextView.class);
    target.view_svga_emoji = Utils.findRequiredViewAsType(source, R.id.view_svga_emoji, "field 'view_svga_emoji'", SvgaEmojiView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRMicActivityUserView target = this.target;
    // Reading and clearing target before nulling the fields means a repeated unbind reaches this
    // check and throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHeadView = null;
    target.mHeadCap = null;
    target.ivStateView = null;
    target.tvNickLabel = null;
    target.mNickName = null;
    target.mHeadWaveView = null;
    target.mMicOpen = null;
    target.mLlTimer = null;
    target.mTvTimer = null;
    target.ivUserHeadFrameUrl = null;
    target.tvMvp = null;
    target.tvLoveValue = null;
    target.view_svga_emoji = null;
  }
}
