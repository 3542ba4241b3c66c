/*
 * Looks up the eighteen views of a UserInfoTitleView by id in a source view, checks each one's
 * type, and assigns it to the matching field. Unbind nulls those same fields. No listeners are set
 * here, because the view installs its own click handlers after binding. The one-argument
 * constructor uses the target itself as the source.
 */
package com.cybetra.yami.ui.community.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;

public class UserInfoTitleView_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and unbind uses this to detect a repeated call.
   */
  private UserInfoTitleView target;

  @UiThread
  public UserInfoTitleView_ViewBinding(UserInfoTitleView target) {
    this(target, target);
  }

  @UiThread
  public UserInfoTitleView_ViewBinding(UserInfoTitleView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type. The quoted text names
    // the field in that error.
    target.ivHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'ivHeadImage'", RadiusImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.mDaVLabelIv = Utils.findRequiredViewAsType(source, R.id.big_v_label, "field 'mDaVLabelIv'", ImageView.class);
    target.ivTag2 = Utils.findRequiredViewAsType(source, R.id.iv_tag2, "field 'ivTag2'", ImageView.class);
    target.llNameInfo = Utils.findRequiredViewAsType(source, R.id.llNameInfo, "field 'llNameInfo'", LinearLayout.class);
    target.tvLikeCount = Utils.findRequiredViewAsType(source, R.id.tv_likeCount, "field 'tvLikeCount'", TextView.class);
    target.cbLike = Utils.findRequiredViewAsType(source, R.id.cb_like, "field 'cbLike'", ImageView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rlUserInfo'", RelativeLayout.class);
    target.llRightView = Utils.findRequiredViewAsType(source, R.id.llRightView, "field 'llRightView'", LinearLayout.class);
    target.shimingIv = Utils.findRequiredViewAsType(source, R.id.shiming_iv, "field 'shimingIv'", ImageView.class);
    target.saleLabelIv = Utils.findRequiredViewAsType(source, R.id.sale_label_iv, "field 'saleLabelIv'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.genderLy = Utils.findRequiredViewAsType(source, R.id.gender_ly, "field 'genderLy'", LinearLayout.class);
    target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    // The id is iv_follow, but the field is typed TextView, so the layout must put a TextView at
    // that id or binding throws here.
    target.tvFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'tvFollow'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.mImgAvatarPendant = Utils.findRequiredViewAsType(source, R.id.img_avatar_pendant, "field 'mImgAvatarPendant'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoTitleView target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, any UserInfoTitleView method that touches the views must not run.
    target.ivHeadImage = null;
    target.tvUserName = null;
    target.mDaVLabelIv = null;
    target.ivTag2 = null;
    target.llNameInfo = null;
    target.tvLikeCount = null;
    target.cbLike = null;
    target.rlUserInfo = null;
    target.llRightView = null;
    target.shimingIv = null;
    target.saleLabelIv = null;
    target.tvAge = null;
    target.genderLy = null;
    target.levelTv = null;
    target.llLevel = null;
    target.tvFollow = null;
    target.ivMore = null;
    target.mImgAvatarPendant = null;
  }
}
