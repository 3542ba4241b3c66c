/*
 * Binds the et_name and et_phone EditTexts and the btn_complete TextView to BDAlipayActivity's
 * fields and routes debounced clicks on the button to onClick; unbind clears the three fields and
 * detaches that listener.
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

public class BDAlipayActivity_ViewBinding implements Unbinder {
  private BDAlipayActivity target;

  /**
   * Kept only so unbind can remove the listener, which holds the activity.
   */
  private View completeBtnView;

  /**
   * The window's decor view is the search root, so the content view must be set first.
   */
  @UiThread
  public BDAlipayActivity_ViewBinding(BDAlipayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id or wrong view type makes the lookup throw IllegalStateException naming the field.
   */
  @UiThread
  public BDAlipayActivity_ViewBinding(final BDAlipayActivity target, View source) {
    this.target = target;

    View view;
    target.mEdName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEdName'", EditText.class);
    target.mEdPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEdPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mBdBtn' and method 'onClick'");
    target.mBdBtn = Utils.castView(view, R.id.btn_complete, "field 'mBdBtn'", TextView.class);
    completeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Throws on a second call because target is cleared on the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    BDAlipayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdName = null;
    target.mEdPhone = null;
    target.mBdBtn = null;

    completeBtnView.setOnClickListener(null);
    completeBtnView = null;
  }
}
