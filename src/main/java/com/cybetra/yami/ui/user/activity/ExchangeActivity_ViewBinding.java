/*
 * Assigns ExchangeActivity's four layout views by id and nulls them on unbind; it installs no
 * listeners, because the activity sets its own click handlers in initView.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class ExchangeActivity_ViewBinding implements Unbinder {
  private ExchangeActivity target;

  /**
   * Looks up views from the window's decor view, so the layout must be set before this runs.
   */
  @UiThread
  public ExchangeActivity_ViewBinding(ExchangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeActivity_ViewBinding(ExchangeActivity target, View source) {
    this.target = target;

    // Each required lookup throws naming the field if the id is missing or the view has another
    // type.
    target.mLineExgRedyf = Utils.findRequiredViewAsType(source, R.id.line_exg_redyf, "field 'mLineExgRedyf'", LinearLayout.class);
    target.line_lyf = Utils.findRequiredViewAsType(source, R.id.line_lyf, "field 'line_lyf'", LinearLayout.class);
    target.card_view2 = Utils.findRequiredViewAsType(source, R.id.card_view2, "field 'card_view2'", CardView.class);
    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
  }

  /**
   * Rejects a second call through the null target check, and clears the target before nulling the
   * fields so the activity stops holding its views.
   */
  @Override
  @CallSuper
  public void unbind() {
    ExchangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineExgRedyf = null;
    target.line_lyf = null;
    target.card_view2 = null;
    target.card_view = null;
  }
}
