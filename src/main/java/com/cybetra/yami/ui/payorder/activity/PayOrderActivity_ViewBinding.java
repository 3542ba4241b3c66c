/*
 * Binds the pay-order screen's views into a PayOrderActivity's fields and routes clicks on the pay
 * button and three payment-way rows to the activity's onClick. The constructor looks up each
 * required view by id under a source view, the window's decor view by default, and writes the
 * typed views into the activity. Views that get a click listener are also kept in this object's
 * own fields, so unbind can later remove those listeners. unbind clears everything once; a second
 * call throws.
 */
package com.cybetra.yami.ui.payorder.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.payorder.widget.CountDownView;

public class PayOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private PayOrderActivity target;

  /**
   * Kept only so unbind can remove its click listener; the same view is also stored in the
   * activity as mPayBtn.
   */
  private View viewPayBtn;

  /**
   * The payment-way rows get no activity field, so these references exist only for listener
   * removal.
   */
  private View viewWxWay;

  private View viewZfbWay;

  private View viewYuerWay;

  @UiThread
  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // string names the field in that error message.
    target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.order_price, "field 'mOrderPrice'", TextView.class);
    target.mTimeCount = Utils.findRequiredViewAsType(source, R.id.time_count, "field 'mTimeCount'", CountDownView.class);
    target.mRbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'mRbWeixin'", RadioButton.class);
    target.mRbAli = Utils.findRequiredViewAsType(source, R.id.rb_ali, "field 'mRbAli'", RadioButton.class);
    target.mRbYuer = Utils.findRequiredViewAsType(source, R.id.rb_yuer, "field 'mRbYuer'", RadioButton.class);
    target.mTvYue = Utils.findRequiredViewAsType(source, R.id.yuer_tv, "field 'mTvYue'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.totalPrice, "field 'mTvTotalPrice'", TextView.class);
    // The pay button needs both a field and a listener, so it is found once as a plain View and
    // then cast.
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'onClick'");
    target.mPayBtn = Utils.castView(view, R.id.pay_btn, "field 'mPayBtn'", Button.class);
    viewPayBtn = view;
    // All four listeners forward to the same target.onClick, which tells the views apart by id;
    // the debouncing base class drops a click that follows too closely after one it just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Only a listener is bound here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.wx_way, "method 'onClick'");
    viewWxWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.zfb_way, "method 'onClick'");
    viewZfbWay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yuer_way, "method 'onClick'");
    viewYuerWay = view;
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
    PayOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding released before any field is touched.
    this.target = null;

    target.mOrderPrice = null;
    target.mTimeCount = null;
    target.mRbWeixin = null;
    target.mRbAli = null;
    target.mRbYuer = null;
    target.mTvYue = null;
    target.mTvTotalPrice = null;
    target.mPayBtn = null;

    // Each anonymous listener captures the activity, so removing it releases that reference.
    viewPayBtn.setOnClickListener(null);
    viewPayBtn = null;
    viewWxWay.setOnClickListener(null);
    viewWxWay = null;
    viewZfbWay.setOnClickListener(null);
    viewZfbWay = null;
    viewYuerWay.setOnClickListener(null);
    viewYuerWay = null;
  }
}
