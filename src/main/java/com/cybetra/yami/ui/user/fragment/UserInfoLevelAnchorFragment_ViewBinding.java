/*
 * Copies views out of an inflated layout into the view fields of a UserInfoLevelAnchorFragment and
 * clears them again later. The constructor does every lookup at once against the given root view.
 * unbind reverses that and may run only once per instance, because it empties the stored target
 * and then refuses a second call.
 */
package com.cybetra.yami.ui.user.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.common.widget.others.CanListenerScrollView;

public class UserInfoLevelAnchorFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; it is null afterwards, which is how a repeated
   * unbind is detected.
   */
  private UserInfoLevelAnchorFragment target;

  /**
   * Runs on the main thread. Each lookup finds the view by id under source and casts it to the
   * field's type. A missing id or a view of another class makes the lookup fail with an exception,
   * so the layout must contain all sixteen of these ids.
   */
  @UiThread
  public UserInfoLevelAnchorFragment_ViewBinding(UserInfoLevelAnchorFragment target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tvExp'", TextView.class);
    target.progressExp = Utils.findRequiredViewAsType(source, R.id.progress_exp, "field 'progressExp'", ProgressBar.class);
    target.tvLevel1 = Utils.findRequiredViewAsType(source, R.id.tv_level_1, "field 'tvLevel1'", TextView.class);
    target.tvLevel2 = Utils.findRequiredViewAsType(source, R.id.tv_level_2, "field 'tvLevel2'", TextView.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    target.userIconIv = Utils.findRequiredViewAsType(source, R.id.user_icon_iv, "field 'userIconIv'", CircleImageView.class);
    target.llPrivilege = Utils.findRequiredViewAsType(source, R.id.ll_privilege, "field 'llPrivilege'", LinearLayout.class);
    target.tvExp2 = Utils.findRequiredViewAsType(source, R.id.tv_exp_2, "field 'tvExp2'", TextView.class);
    target.relExp2 = Utils.findRequiredViewAsType(source, R.id.rel_exp_2, "field 'relExp2'", RelativeLayout.class);
    target.tvExp3 = Utils.findRequiredViewAsType(source, R.id.tv_exp_3, "field 'tvExp3'", TextView.class);
    target.imgProgressPoint = Utils.findRequiredViewAsType(source, R.id.img_progress_point, "field 'imgProgressPoint'", ImageView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.bigVStatusIv = Utils.findRequiredViewAsType(source, R.id.big_v_status_iv, "field 'bigVStatusIv'", CircleImageView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CanListenerScrollView.class);
    target.ivLeveldes = Utils.findRequiredViewAsType(source, R.id.iv_leveldes, "field 'ivLeveldes'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoLevelAnchorFragment target = this.target;
    // A second unbind stops here with an exception instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer holds the
    // fragment.
    this.target = null;

    // Every bound field goes back to null, so the fragment must not touch these views after
    // unbind.
    target.tvName = null;
    target.tvExp = null;
    target.progressExp = null;
    target.tvLevel1 = null;
    target.tvLevel2 = null;
    target.llLevel = null;
    target.userIconIv = null;
    target.llPrivilege = null;
    target.tvExp2 = null;
    target.relExp2 = null;
    target.tvExp3 = null;
    target.imgProgressPoint = null;
    target.rlProgress = null;
    target.bigVStatusIv = null;
    target.scrollView = null;
    target.ivLeveldes = null;
  }
}
