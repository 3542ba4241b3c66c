/*
 * Fills the lock screen's code field and Next button from a view tree and nulls them on unbind.
 * The one-argument constructor binds against the activity's decor view. Each lookup checks the id
 * and the type and throws when a view is missing.
 */
package com.cybetra.yami.ui.user.module.juvenile;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeEditText;

public class JuvenileProtectionSetActivity_ViewBinding implements Unbinder {
  private JuvenileProtectionSetActivity target;

  @UiThread
  public JuvenileProtectionSetActivity_ViewBinding(JuvenileProtectionSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JuvenileProtectionSetActivity_ViewBinding(JuvenileProtectionSetActivity target,
      View source) {
    this.target = target;

    // Direct field writes need pwEt and tvNext to stay package-visible in the activity.
    target.pwEt = Utils.findRequiredViewAsType(source, R.id.pw_et, "field 'pwEt'", VerificationCodeEditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tvNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JuvenileProtectionSetActivity target = this.target;
    // Rejects a second unbind once target has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwEt = null;
    target.tvNext = null;
  }
}
