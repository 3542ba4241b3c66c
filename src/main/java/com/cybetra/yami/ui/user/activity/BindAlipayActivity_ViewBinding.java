/*
 * Connects BindAlipayActivity to its layout for ButterKnife. The constructor looks up the two text
 * fields and the button by id and stores them in the activity's fields. It also routes button
 * clicks to onClick. unbind clears all of these and can run only once.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class BindAlipayActivity_ViewBinding implements Unbinder {
  private BindAlipayActivity target;

  private View cashOutBtnView;

  @UiThread
  public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
    // The window's decor view is the search root, so lookups cover the whole activity layout and
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
    this.target = target;

    View view;
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    // The button's view is kept in cashOutBtnView so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.cash_out_btn, "field 'cash_out_btn' and method 'onClick'");
    target.cash_out_btn = Utils.castView(view, R.id.cash_out_btn, "field 'cash_out_btn'", Button.class);
    cashOutBtnView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap does not send two
    // bind requests.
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
    BindAlipayActivity target = this.target;
    // A null target means the bindings were already cleared, so a second unbind fails loudly
    // instead of touching a finished activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.et_phone = null;
    target.cash_out_btn = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    cashOutBtnView.setOnClickListener(null);
    cashOutBtnView = null;
  }
}
