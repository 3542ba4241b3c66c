/*
 * Binds the recharge dialog's views and click handlers to a RechargeDialogFragment and later
 * releases them. The constructor looks up each view by id in the inflated source view, stores
 * typed references in the fragment's fields and attaches a click listener to five views, keeping
 * each clickable view in a field of its own. unbind must run once, after construction; it clears
 * the fragment's fields, detaches every listener and drops the kept views.
 */
package com.cybetra.yami.ui.live.view.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class RechargeDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign that it already
   * ran.
   */
  private RechargeDialogFragment target;

  private View etMoneyView;

  private View zfbWayView;

  private View wxWayView;

  private View ylWayView;

  @UiThread
  public RechargeDialogFragment_ViewBinding(final RechargeDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mGCoinList = Utils.findRequiredViewAsType(source, R.id.gcoin_gridview, "field 'mGCoinList'", RecyclerView.class);
    // findRequiredView throws, naming this description, if the id is missing from the layout, so a
    // broken layout fails at bind time. castView then checks the type before the fragment field is
    // set.
    view = Utils.findRequiredView(source, R.id.et_money, "field 'mEtMoney' and method 'onClick'");
    target.mEtMoney = Utils.castView(view, R.id.et_money, "field 'mEtMoney'", EditText.class);
    etMoneyView = view;
    view.setOnClickListener(new RechargeEtMoneyClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.zfb_way, "field 'mZfbWay' and method 'onClick'");
    target.mZfbWay = Utils.castView(view, R.id.zfb_way, "field 'mZfbWay'", ConstraintLayout.class);
    zfbWayView = view;
    view.setOnClickListener(new RechargeZfbWayClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.wx_way, "field 'mWxWay' and method 'onClick'");
    target.mWxWay = Utils.castView(view, R.id.wx_way, "field 'mWxWay'", ConstraintLayout.class);
    wxWayView = view;
    view.setOnClickListener(new RechargeWxWayClickListener(this, target));
    // The view with id yl_pay is the one stored in mYlWay.
    view = Utils.findRequiredView(source, R.id.yl_pay, "field 'mYlWay' and method 'onClick'");
    target.mYlWay = Utils.castView(view, R.id.yl_pay, "field 'mYlWay'", ConstraintLayout.class);
    ylWayView = view;
    view.setOnClickListener(new RechargeYlPayClickListener(this, target));
    target.mObtainYfTv = Utils.findRequiredViewAsType(source, R.id.obtain_yf_tv, "field 'mObtainYfTv'", TextView.class);
    target.mTvRemainYf = Utils.findRequiredViewAsType(source, R.id.tv_rechargeamount, "field 'mTvRemainYf'", TextView.class);
    target.ll_get_coin = Utils.findRequiredViewAsType(source, R.id.ll_get_coin, "field 'll_get_coin'", LinearLayout.class);
    // recharge_btn has no fragment field. rechargeBtn is the only reference to it, kept so unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.recharge_btn, "method 'onClick'");
    rechargeBtn = view;
    view.setOnClickListener(new RechargeButtonClickListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDialogFragment target = this.target;
    // A second unbind finds target already null and throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGCoinList = null;
    target.mEtMoney = null;
    target.mZfbWay = null;
    target.mWxWay = null;
    target.mYlWay = null;
    target.mObtainYfTv = null;
    target.mTvRemainYf = null;
    target.ll_get_coin = null;

    // Each listener was built with this binder and the fragment, so listeners are detached as well
    // as the references dropped.
    etMoneyView.setOnClickListener(null);
    etMoneyView = null;
    zfbWayView.setOnClickListener(null);
    zfbWayView = null;
    wxWayView.setOnClickListener(null);
    wxWayView = null;
    ylWayView.setOnClickListener(null);
    ylWayView = null;
    rechargeBtn.setOnClickListener(null);
    rechargeBtn = null;
  }

  private View rechargeBtn;
}
