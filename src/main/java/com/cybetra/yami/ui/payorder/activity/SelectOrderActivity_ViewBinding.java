/*
 * Binds the select-order screen's views into a SelectOrderActivity's fields and routes clicks on
 * the time text, the pay button and the time row to its onClick. The constructor finds each
 * required view by id under a source view, the window's decor view by default, and keeps the three
 * clickable views in its own fields. unbind nulls the activity's fields, removes those three
 * listeners and refuses a second call. The activity's own plus and minus listeners are set
 * elsewhere, so unbind leaves them in place.
 */
package com.cybetra.yami.ui.payorder.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.flowLayout.TagFlowLayout;

public class SelectOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which makes a repeated unbind throw.
   */
  private SelectOrderActivity target;

  /**
   * Also stored in the activity as mTvTimeFW; kept here so unbind can drop its listener.
   */
  private View viewTimeFw;

  private View viewPayBtn;

  /**
   * Gets no activity field; held only for listener removal.
   */
  private View viewSelectTimeLy;

  @UiThread
  public SelectOrderActivity_ViewBinding(SelectOrderActivity target) {
    // Needs the activity's content view to be set, since lookup starts at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectOrderActivity_ViewBinding(final SelectOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or has the wrong type, naming the field in
    // the message.
    target.mUserHead = Utils.findRequiredViewAsType(source, R.id.user_head_iv, "field 'mUserHead'", ImageView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name_iv, "field 'mUserName'", TextView.class);
    target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'mOrderPrice'", TextView.class);
    target.mFlowLyout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'mFlowLyout'", TagFlowLayout.class);
    // The time text needs a field and a listener, so it is found as a plain View first and then
    // cast to TextView.
    view = Utils.findRequiredView(source, R.id.timeFw, "field 'mTvTimeFW' and method 'onClick'");
    target.mTvTimeFW = Utils.castView(view, R.id.timeFw, "field 'mTvTimeFW'", TextView.class);
    viewTimeFw = view;
    // All three listeners forward to target.onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOrderNumJian = Utils.findRequiredViewAsType(source, R.id.order_num_jian, "field 'mOrderNumJian'", ImageView.class);
    target.mOrderNumAdd = Utils.findRequiredViewAsType(source, R.id.order_num_add, "field 'mOrderNumAdd'", ImageView.class);
    target.mOrderNum = Utils.findRequiredViewAsType(source, R.id.order_num, "field 'mOrderNum'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'mTvTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'onClick'");
    target.mPayBtn = Utils.castView(view, R.id.pay_btn, "field 'mPayBtn'", Button.class);
    viewPayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_age = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tv_age'", TextView.class);
    // The row's click reaches the same branch as the time text in onClick.
    view = Utils.findRequiredView(source, R.id.select_time_ly, "method 'onClick'");
    viewSelectTimeLy = view;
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
    SelectOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding released.
    this.target = null;

    target.mUserHead = null;
    target.mUserName = null;
    target.mOrderPrice = null;
    target.mFlowLyout = null;
    target.mTvTimeFW = null;
    target.mOrderNumJian = null;
    target.mOrderNumAdd = null;
    target.mOrderNum = null;
    target.mTvTotalPrice = null;
    target.mPayBtn = null;
    target.tv_age = null;

    // The anonymous listeners capture the activity, so they are detached before the references are
    // dropped.
    viewTimeFw.setOnClickListener(null);
    viewTimeFw = null;
    viewPayBtn.setOnClickListener(null);
    viewPayBtn = null;
    viewSelectTimeLy.setOnClickListener(null);
    viewSelectTimeLy = null;
  }
}
