/*
 * Connects UserLevelActivity to its layout. The constructor finds each required view by id and
 * stores it in the matching activity field. It also gives the privilege row and the back button
 * click listeners that both call onViewClicked, which tells them apart by view id. unbind clears
 * every field and both listeners and may run only once, because a second call finds the target
 * gone and throws.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.common.widget.others.CanListenerScrollView;

public class UserLevelActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private UserLevelActivity target;

  /**
   * Clickable views are kept here so that unbind can remove their listeners after the activity's
   * fields have been cleared.
   */
  private View viewTitleBackIv;

  private View viewLlPrivilege;

  @UiThread
  public UserLevelActivity_ViewBinding(UserLevelActivity target) {
    // Searches from the window's decor view, so the activity's content view must be set before
    // this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserLevelActivity_ViewBinding(final UserLevelActivity target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvExp = Utils.findRequiredViewAsType(source, R.id.tv_exp, "field 'tvExp'", TextView.class);
    target.progressExp = Utils.findRequiredViewAsType(source, R.id.progress_exp, "field 'progressExp'", ProgressBar.class);
    target.tvLevel1 = Utils.findRequiredViewAsType(source, R.id.tv_level_1, "field 'tvLevel1'", TextView.class);
    target.tvLevel2 = Utils.findRequiredViewAsType(source, R.id.tv_level_2, "field 'tvLevel2'", TextView.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    target.userIconIv = Utils.findRequiredViewAsType(source, R.id.user_icon_iv, "field 'userIconIv'", CircleImageView.class);
    // Views that are both a field and a click target are found once as plain views and then cast
    // to their field type, so the same instance fills the field and gets the listener. A missing
    // view or a wrong type makes the lookup throw.
    view = Utils.findRequiredView(source, R.id.ll_privilege, "field 'llPrivilege' and method 'onViewClicked'");
    target.llPrivilege = Utils.castView(view, R.id.ll_privilege, "field 'llPrivilege'", LinearLayout.class);
    viewLlPrivilege = view;
    // The debouncing listener suppresses clicks that follow before the previous one is handled, so
    // a quick double tap triggers onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvExp2 = Utils.findRequiredViewAsType(source, R.id.tv_exp_2, "field 'tvExp2'", TextView.class);
    target.relExp2 = Utils.findRequiredViewAsType(source, R.id.rel_exp_2, "field 'relExp2'", RelativeLayout.class);
    target.tvExp3 = Utils.findRequiredViewAsType(source, R.id.tv_exp_3, "field 'tvExp3'", TextView.class);
    target.imgProgressPoint = Utils.findRequiredViewAsType(source, R.id.img_progress_point, "field 'imgProgressPoint'", ImageView.class);
    target.rlProgress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rlProgress'", RelativeLayout.class);
    target.bigVStatusIv = Utils.findRequiredViewAsType(source, R.id.big_v_status_iv, "field 'bigVStatusIv'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.title_back_iv, "field 'titleBackIv' and method 'onViewClicked'");
    target.titleBackIv = Utils.castView(view, R.id.title_back_iv, "field 'titleBackIv'", ImageView.class);
    viewTitleBackIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", CanListenerScrollView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.ivLeveldes = Utils.findRequiredViewAsType(source, R.id.iv_leveldes, "field 'ivLeveldes'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserLevelActivity target = this.target;
    // A second unbind fails here instead of touching the fields of an activity that was already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
    target.titleBackIv = null;
    target.scrollView = null;
    target.llTitle = null;
    target.ivLeveldes = null;

    // Removing the listeners ends their hold on the activity through the captured target.
    viewLlPrivilege.setOnClickListener(null);
    viewLlPrivilege = null;
    viewTitleBackIv.setOnClickListener(null);
    viewTitleBackIv = null;
  }
}
