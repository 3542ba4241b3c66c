/*
 * Connects UserVoiceTaskDetailsActivity to its layout. It finds each view in the window's decor
 * view and stores it in the activity's 11 bound fields. Clicks on three views, the reload avatar
 * button, the skill apply button and the left action image, go to onClick through debouncing
 * listeners, so rapid repeat taps collapse into one call. unbind nulls those fields and detaches
 * the three listeners, and it can run only once.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class UserVoiceTaskDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  private UserVoiceTaskDetailsActivity target;

  /**
   * This field and the next two hold the clickable views, so unbind can remove their listeners
   * after the activity's fields are cleared.
   */
  private View reloadAvatarView;

  private View skillApplyView;

  private View leftActionView;

  @UiThread
  public UserVoiceTaskDetailsActivity_ViewBinding(UserVoiceTaskDetailsActivity target) {
    // With no source view given, it binds against the activity's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserVoiceTaskDetailsActivity_ViewBinding(final UserVoiceTaskDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // The view is looked up once and serves both as the bound field and as the click target. The
    // description string names both uses in the failure message.
    view = Utils.findRequiredView(source, R.id.txt_reload_avatar, "field 'mBtnLoadAvatar' and method 'onClick'");
    // castView checks that the found view is a TextView before assigning it to the field.
    target.mBtnLoadAvatar = Utils.castView(view, R.id.txt_reload_avatar, "field 'mBtnLoadAvatar'", TextView.class);
    reloadAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_skill_apply, "field 'mBtnSkillAppley' and method 'onClick'");
    target.mBtnSkillAppley = Utils.castView(view, R.id.txt_skill_apply, "field 'mBtnSkillAppley'", TextView.class);
    skillApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgTagTaskAvatar = Utils.findRequiredViewAsType(source, R.id.img_task1, "field 'mImgTagTaskAvatar'", ImageView.class);
    target.mImgTagTaskSkill = Utils.findRequiredViewAsType(source, R.id.img_task2, "field 'mImgTagTaskSkill'", ImageView.class);
    target.mTxtTagTaskAvatar = Utils.findRequiredViewAsType(source, R.id.txt_tag_task1, "field 'mTxtTagTaskAvatar'", TextView.class);
    target.mTxtTagTaskSkill = Utils.findRequiredViewAsType(source, R.id.txt_tag_task2, "field 'mTxtTagTaskSkill'", TextView.class);
    target.mImgTaskStatusAvatar = Utils.findRequiredViewAsType(source, R.id.img_task_avatar_check_status, "field 'mImgTaskStatusAvatar'", ImageView.class);
    target.mImgTaskStatusSkill = Utils.findRequiredViewAsType(source, R.id.img_task_skill_apply_check_status, "field 'mImgTaskStatusSkill'", ImageView.class);
    // These two lines keep the plain View type, since the activity only sets their background
    // colour.
    target.mViewProgressAvatar = Utils.findRequiredView(source, R.id.view_line_task1, "field 'mViewProgressAvatar'");
    target.mViewProgressSkill = Utils.findRequiredView(source, R.id.view_line_task2, "field 'mViewProgressSkill'");
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    // The left action image has no field in the activity; it is bound only to route its clicks to
    // onClick.
    view = Utils.findRequiredView(source, R.id.iv_left_action_img, "method 'onClick'");
    leftActionView = view;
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
    UserVoiceTaskDetailsActivity target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLoadAvatar = null;
    target.mBtnSkillAppley = null;
    target.mImgTagTaskAvatar = null;
    target.mImgTagTaskSkill = null;
    target.mTxtTagTaskAvatar = null;
    target.mTxtTagTaskSkill = null;
    target.mImgTaskStatusAvatar = null;
    target.mImgTaskStatusSkill = null;
    target.mViewProgressAvatar = null;
    target.mViewProgressSkill = null;
    target.mSmartRefreshLayout = null;

    // Listeners are removed from the stored views rather than from the activity fields, which were
    // nulled just above.
    reloadAvatarView.setOnClickListener(null);
    reloadAvatarView = null;
    skillApplyView.setOnClickListener(null);
    skillApplyView = null;
    leftActionView.setOnClickListener(null);
    leftActionView = null;
  }
}
