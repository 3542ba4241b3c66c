/*
 * Fills the thirteen view fields of MyWalletActivity from its layout by id and nulls them again on
 * unbind. The one-argument constructor searches the window's decor view, and the other takes any
 * root view. Both are marked for the UI thread. Each lookup uses findRequiredViewAsType, so a
 * missing id or a wrongly typed view fails construction instead of leaving a null field for
 * initView to hit.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    // Stored first so unbind can find the activity and clear it.
    this.target = target;

    // Each lookup stands alone, so their order here does not matter.
    target.btExchange = Utils.findRequiredViewAsType(source, R.id.exchange_btn, "field 'btExchange'", Button.class);
    target.tvBlueYf = Utils.findRequiredViewAsType(source, R.id.tv_blueyf, "field 'tvBlueYf'", TextView.class);
    target.tvRedYf = Utils.findRequiredViewAsType(source, R.id.tv_redyf, "field 'tvRedYf'", TextView.class);
    target.iv_left_action_img = Utils.findRequiredViewAsType(source, R.id.iv_left_action_img, "field 'iv_left_action_img'", ImageView.class);
    target.iv_right_action_img = Utils.findRequiredViewAsType(source, R.id.iv_right_action_img, "field 'iv_right_action_img'", ImageView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.my_balance, "field 'tvBalance'", TextView.class);
    target.tv_fb = Utils.findRequiredViewAsType(source, R.id.tv_fb, "field 'tv_fb'", TextView.class);
    target.tv_hz = Utils.findRequiredViewAsType(source, R.id.tv_hz, "field 'tv_hz'", TextView.class);
    target.recharge_btn = Utils.findRequiredViewAsType(source, R.id.recharge_btn, "field 'recharge_btn'", TextView.class);
    target.linehz = Utils.findRequiredViewAsType(source, R.id.linehz, "field 'linehz'", LinearLayout.class);
    target.linefb = Utils.findRequiredViewAsType(source, R.id.linefb, "field 'linefb'", LinearLayout.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.card_view2 = Utils.findRequiredViewAsType(source, R.id.card_view2, "field 'card_view2'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // A second call finds target null, since the first call cleared it, and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so this binder no longer holds the activity.
    this.target = null;

    // Mirrors the thirteen assignments in the constructor, so a view added there needs a matching
    // line here.
    target.btExchange = null;
    target.tvBlueYf = null;
    target.tvRedYf = null;
    target.iv_left_action_img = null;
    target.iv_right_action_img = null;
    target.tvBalance = null;
    target.tv_fb = null;
    target.tv_hz = null;
    target.recharge_btn = null;
    target.linehz = null;
    target.linefb = null;
    target.card_view = null;
    target.card_view2 = null;
  }
}
