/*
 * Binds the sunshine purchase dialog's views into its fields and attaches click listeners to its
 * buy, close, minus and plus buttons, then undoes both on unbind. Any missing or wrongly typed id
 * throws while binding, and a second unbind throws.
 */
package com.cybetra.yami.ui.chatroom.view.fragment.flowergame;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.view.view.LastInputEditText;

public class BuySunShineFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated call is detected.
   */
  private BuySunShineFragment target;

  private View buyView;

  /**
   * Close, minus and plus have no fragment fields, so these references are kept only so unbind can
   * remove their listeners.
   */
  private View deleteView;

  private View closeView;

  private View addView;

  @UiThread
  public BuySunShineFragment_ViewBinding(final BuySunShineFragment target, View source) {
    this.target = target;

    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.etv_num, "field 'mEtNum'", LastInputEditText.class);
    // The buy view both fills mTvBuy and receives a listener; castView throws if it is not a
    // TextView.
    View view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onClick'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new BuySunShineBuyListener(this, target));
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_prices, "field 'mTvTotalPrice'", TextView.class);
    target.tvBuyHint = Utils.findRequiredViewAsType(source, R.id.tvBuyHint, "field 'tvBuyHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(new CloseClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.img_delete, "method 'onClick'");
    deleteView = view;
    view.setOnClickListener(new DeleteClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.img_add, "method 'onClick'");
    addView = view;
    view.setOnClickListener(new AddClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BuySunShineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as unbound even if a later step throws.
    this.target = null;

    target.mEtNum = null;
    target.mTvBuy = null;
    target.mTvPrice = null;
    target.mTvTotalPrice = null;
    target.tvBuyHint = null;

    // Each listener is removed before its reference is dropped, so the views stop holding the
    // binding and the fragment.
    buyView.setOnClickListener(null);
    buyView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
