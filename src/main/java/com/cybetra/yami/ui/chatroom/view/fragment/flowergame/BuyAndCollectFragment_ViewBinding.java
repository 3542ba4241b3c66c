/*
 * Binds the buy-and-collect dialog's views into its fields and attaches listeners to the buy and
 * recharge buttons, then removes both on unbind. A missing or wrongly typed id throws while
 * binding, and calling unbind twice throws.
 */
package com.cybetra.yami.ui.chatroom.view.fragment.flowergame;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class BuyAndCollectFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private BuyAndCollectFragment target;

  private View buyView;

  /**
   * The recharge button has no field on the fragment, so this is the only reference unbind can use
   * to remove its listener.
   */
  private View rechargeView;

  @UiThread
  public BuyAndCollectFragment_ViewBinding(final BuyAndCollectFragment target, View source) {
    this.target = target;

    View view;
    target.mCkTip = Utils.findRequiredViewAsType(source, R.id.ck_tip, "field 'mCkTip'", CheckedTextView.class);
    target.mTvRedAmounts = Utils.findRequiredViewAsType(source, R.id.tv_red_amounts, "field 'mTvRedAmounts'", TextView.class);
    target.mTvRechargeAmounts = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amounts, "field 'mTvRechargeAmounts'", TextView.class);
    target.mTvBuyNum = Utils.findRequiredViewAsType(source, R.id.tv_buy_num, "field 'mTvBuyNum'", TextView.class);
    target.tvGiveAwayCount = Utils.findRequiredViewAsType(source, R.id.tvGiveAwayCount, "field 'tvGiveAwayCount'", TextView.class);
    target.mTvBuyAmounts = Utils.findRequiredViewAsType(source, R.id.tv_buy_amounts, "field 'mTvBuyAmounts'", TextView.class);
    // The buy view both fills mTvBuy and receives a click listener. castView throws if the view is
    // not a TextView.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'mTvBuy' and method 'onClick'");
    target.mTvBuy = Utils.castView(view, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    buyView = view;
    view.setOnClickListener(new BuyAndCollectClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    rechargeView = view;
    view.setOnClickListener(new RechargeClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyAndCollectFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binding counts as unbound even if a later step fails.
    this.target = null;

    target.mCkTip = null;
    target.mTvRedAmounts = null;
    target.mTvRechargeAmounts = null;
    target.mTvBuyNum = null;
    target.tvGiveAwayCount = null;
    target.mTvBuyAmounts = null;
    target.mTvBuy = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // binding or the fragment.
    buyView.setOnClickListener(null);
    buyView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
