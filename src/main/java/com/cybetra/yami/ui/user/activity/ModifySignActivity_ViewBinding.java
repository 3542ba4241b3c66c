/*
 * Binds ModifySignActivity's signature field, counter and save button from the given root view,
 * and forwards debounced taps on the save button to the activity's onClick. unbind() clears those
 * fields and the listener, and throws if it is called a second time.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class ModifySignActivity_ViewBinding implements Unbinder {
  private ModifySignActivity target;

  /**
   * Kept only so unbind() can remove the save button's listener.
   */
  private View viewSaveTv;

  @UiThread
  public ModifySignActivity_ViewBinding(ModifySignActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifySignActivity_ViewBinding(final ModifySignActivity target, View source) {
    this.target = target;

    View view;
    target.mSignEt = Utils.findRequiredViewAsType(source, R.id.sign_et, "field 'mSignEt'", EditText.class);
    target.tvTextNumber = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'tvTextNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_tv, "field 'saveTv' and method 'onClick'");
    target.saveTv = Utils.castView(view, R.id.save_tv, "field 'saveTv'", TextView.class);
    viewSaveTv = view;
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
    ModifySignActivity target = this.target;
    // target doubles as the bound flag: null means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSignEt = null;
    target.tvTextNumber = null;
    target.saveTv = null;

    viewSaveTv.setOnClickListener(null);
    viewSaveTv = null;
  }
}
