/*
 * Wires ConversationSettingActivity's views and clicks through ButterKnife. The constructor looks
 * up each required view in the source hierarchy and stores it in the matching activity field. It
 * also routes clicks on three views to the activity's single onClick through debouncing listeners.
 * unbind reverses this exactly once, nulling the activity's fields and detaching the listeners; a
 * second call throws. The activity's null checks on mJoinBlankCb depend on this nulling for
 * presenter callbacks that arrive late.
 */
package com.cybetra.yami.ui.msg.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.kyleduo.switchbutton.SwitchButton;

public class ConversationSettingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks this binding as already unbound.
   */
  private ConversationSettingActivity target;

  /**
   * Each click source is kept so that unbind can remove its listener.
   */
  private View viewEditorUserLy;

  private View viewJubaoLy;

  private View viewStubView;

  @UiThread
  public ConversationSettingActivity_ViewBinding(ConversationSettingActivity target) {
    // Binds against the window's decor view, so ids are searched in the activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationSettingActivity_ViewBinding(final ConversationSettingActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // change fails here instead of leaving a null field.
    target.mUserIconIv = Utils.findRequiredViewAsType(source, R.id.user_icon_iv, "field 'mUserIconIv'", RadiusImageView.class);
    target.mBigVStatusIv = Utils.findRequiredViewAsType(source, R.id.big_v_status_iv, "field 'mBigVStatusIv'", ImageView.class);
    target.mNickNameTv = Utils.findRequiredViewAsType(source, R.id.nick_name_tv, "field 'mNickNameTv'", TextView.class);
    target.mShiMingIv = Utils.findRequiredViewAsType(source, R.id.shiming_iv, "field 'mShiMingIv'", ImageView.class);
    target.saleLy = Utils.findRequiredViewAsType(source, R.id.sale_ly, "field 'saleLy'", LinearLayout.class);
    target.mSaleLabelIv = Utils.findRequiredViewAsType(source, R.id.sale_label_iv, "field 'mSaleLabelIv'", ImageView.class);
    target.mAgeTv = Utils.findRequiredViewAsType(source, R.id.age_tv, "field 'mAgeTv'", TextView.class);
    target.tvGrade = Utils.findRequiredViewAsType(source, R.id.tv_grade, "field 'tvGrade'", TextView.class);
    target.mDescTv = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'mDescTv'", TextView.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    target.mJoinBlankCb = Utils.findRequiredViewAsType(source, R.id.join_blank_cb, "field 'mJoinBlankCb'", SwitchButton.class);
    target.mImgSpecialNumber = Utils.findRequiredViewAsType(source, R.id.img_special_number, "field 'mImgSpecialNumber'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.editor_user_ly, "method 'onClick'");
    viewEditorUserLy = view;
    // DebouncingOnClickListener passes one click and ignores further ones until the next frame;
    // all three sources call the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jubao_ly, "method 'onClick'");
    viewJubaoLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.stub_view, "method 'onClick'");
    viewStubView = view;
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
    ConversationSettingActivity target = this.target;
    // Unbinding twice is an error and fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserIconIv = null;
    target.mBigVStatusIv = null;
    target.mNickNameTv = null;
    target.mShiMingIv = null;
    target.saleLy = null;
    target.mSaleLabelIv = null;
    target.mAgeTv = null;
    target.tvGrade = null;
    target.mDescTv = null;
    target.llLevel = null;
    target.mJoinBlankCb = null;
    target.mImgSpecialNumber = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the activity.
    viewEditorUserLy.setOnClickListener(null);
    viewEditorUserLy = null;
    viewJubaoLy.setOnClickListener(null);
    viewJubaoLy = null;
    viewStubView.setOnClickListener(null);
    viewStubView = null;
  }
}
