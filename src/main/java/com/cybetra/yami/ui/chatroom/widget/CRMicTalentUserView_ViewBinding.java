/*
 * Connects the view fields of CRMicTalentUserView to views in its inflated layout using
 * ButterKnife's required lookups, one per field, 21 in all. unbind releases every one of them.
 * Lookups run in the constructor, so the layout must already be inflated. A missing id or a view
 * of the wrong type fails at once with an exception naming the field. As with the other bindings,
 * unbind may be called only once. A second call throws.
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
 * Binds the annotated fields of CRMicTalentUserView to views in its inflated layout.
 */
public class CRMicTalentUserView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Its null state is what rejects a repeated unbind.
   */
  private CRMicTalentUserView target;

  @UiThread
  public CRMicTalentUserView_ViewBinding(CRMicTalentUserView target) {
    // Searches the custom view itself, which must already contain the inflated layout.
    this(target, target);
  }

  @UiThread
  public CRMicTalentUserView_ViewBinding(CRMicTalentUserView target, View source) {
    // Stored so unbind can later reach the same fields. Each assignment below must name a field
    // that exists and is accessible on the target.
    this.target = target;

    // Every lookup checks the found view against the given class. Changing a tag in the layout,
    // for example from ImageView to TextView, makes binding fail here at runtime rather than at
    // compile time.
    target.ivMic = Utils.findRequiredViewAsType(source, R.id.iv_mic, "field 'ivMic'", ImageView.class);
    target.mHeadView = Utils.findRequiredViewAsType(source, R.id.iv_mic_headImage, "field 'mHeadView'", DynamicImageView.class);
    target.img_boos_up_button = Utils.findRequiredViewAsType(source, R.id.img_boos_up_button, "field 'img_boos_up_button'", ImageView.class);
    target.mNickName = Utils.findRequiredViewAsType(source, R.id.iv_mic_nickname, "field 'mNickName'", TextView.class);
    target.mHeadWaveView = Utils.findRequiredViewAsType(source, R.id.hwv_mic_voice, "field 'mHeadWaveView'", HeadWaveView.class);
    target.mLlTimer = Utils.findRequiredViewAsType(source, R.id.ll_timer, "field 'mLlTimer'", LinearLayout.class);
    target.mTvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'mTvTimer'", TextView.class);
    target.view_svga_emoji = Utils.findRequiredViewAsType(source, R.id.view_svga_emoji, "field 'view_svga_emoji'", SvgaEmojiView.class);
    target.ivMicBoosOval = Utils.findRequiredViewAsType(source, R.id.iv_mic_boos_oval, "field 'ivMicBoosOval'", ImageView.class);
    target.ivMicLock = Utils.findRequiredViewAsType(source, R.id.iv_mic_lock, "field 'ivMicLock'", ImageView.class);
    target.mHeadWings = Utils.findRequiredViewAsType(source, R.id.iv_user_wings, "field 'mHeadWings'", ImageView.class);
    target.mHeadCap = Utils.findRequiredViewAsType(source, R.id.iv_user_cap, "field 'mHeadCap'", ImageView.class);
    target.tvLoveValue = Utils.findRequiredViewAsType(source, R.id.tv_LoveValue, "field 'tvLoveValue'", TextView.class);
    target.tvNickLabel = Utils.findRequiredViewAsType(source, R.id.tvNickLabel, "field 'tvNickLabel'", TextView.class);
    target.mMicOpen = Utils.findRequiredViewAsType(source, R.id.iv_mic_statue, "field 'mMicOpen'", ImageView.class);
    target.mUnionName = Utils.findRequiredViewAsType(source, R.id.tv_union_name, "field 'mUnionName'", TextView.class);
    target.mTvSetSkill = Utils.findRequiredViewAsType(source, R.id.tv_set_skill, "field 'mTvSetSkill'", TextView.class);
    target.mTvSetStatus = Utils.findRequiredViewAsType(source, R.id.tv_set_status, "field 'mTvSetStatus'", TextView.class);
    // The fl_identity and fl_skill ids must be LinearLayouts in the layout, because the requested
    // type here is LinearLayout even though the ids carry an fl prefix.
    target.mTagIdentity = Utils.findRequiredViewAsType(source, R.id.fl_identity, "field 'mTagIdentity'", LinearLayout.class);
    target.mTAgSkill = Utils.findRequiredViewAsType(source, R.id.fl_skill, "field 'mTAgSkill'", LinearLayout.class);
    target.ivUserHeadFrameUrl = Utils.findRequiredViewAsType(source, R.id.iv_user_headFrameUrl, "field 'ivUserHeadFrameUrl'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CRMicTalentUserView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the IllegalStateException above.
    this.target = null;

    // Nulling these references lets the views be collected after the seat view drops its layout,
    // as long as nothing else holds them.
    target.ivMic = null;
    target.mHeadView = null;
    target.img_boos_up_button = null;
    target.mNickName = null;
    target.mHeadWaveView = null;
    target.mLlTimer = null;
    target.mTvTimer = null;
    target.view_svga_emoji = null;
    target.ivMicBoosOval = null;
    target.ivMicLock = null;
    target.mHeadWings = null;
    target.mHeadCap = null;
    target.tvLoveValue = null;
    target.tvNickLabel = null;
    target.mMicOpen = null;
    target.mUnionName = null;
    target.mTvSetSkill = null;
    target.mTvSetStatus = null;
    target.mTagIdentity = null;
    target.mTAgSkill = null;
    target.ivUserHeadFrameUrl = null;
  }
}
