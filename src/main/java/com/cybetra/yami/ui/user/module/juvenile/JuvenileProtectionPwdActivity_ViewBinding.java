/*
 * Fills the seven view fields of the password-setting screen from a view tree and clears them on
 * unbind. The single-argument constructor binds against the activity's decor view. Each lookup
 * checks both the id and the view type and throws if either is wrong. A layout missing any of the
 * seven ids therefore fails when binding starts rather than later in a click handler.
 */
package com.cybetra.yami.ui.user.module.juvenile;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeEditText;

public class JuvenileProtectionPwdActivity_ViewBinding implements Unbinder {
  private JuvenileProtectionPwdActivity target;

  @UiThread
  public JuvenileProtectionPwdActivity_ViewBinding(JuvenileProtectionPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JuvenileProtectionPwdActivity_ViewBinding(JuvenileProtectionPwdActivity target,
      View source) {
    this.target = target;

    // Fields are assigned directly, so the activity must keep all seven package-visible and
    // non-final.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.mPwEt = Utils.findRequiredViewAsType(source, R.id.pw_et, "field 'mPwEt'", VerificationCodeEditText.class);
    target.sureTv = Utils.findRequiredViewAsType(source, R.id.sure_tv, "field 'sureTv'", TextView.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
    target.llStep1 = Utils.findRequiredViewAsType(source, R.id.ll_step_1, "field 'llStep1'", LinearLayout.class);
    target.pwEt2 = Utils.findRequiredViewAsType(source, R.id.pw_et_2, "field 'pwEt2'", VerificationCodeEditText.class);
    target.llStep2 = Utils.findRequiredViewAsType(source, R.id.ll_step_2, "field 'llStep2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the fields can still be nulled after this.target is cleared; a second
    // unbind throws.
    JuvenileProtectionPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.mPwEt = null;
    target.sureTv = null;
    target.tvNext = null;
    target.llStep1 = null;
    target.pwEt2 = null;
    target.llStep2 = null;
  }
}
