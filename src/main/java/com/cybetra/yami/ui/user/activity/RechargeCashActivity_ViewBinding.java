/*
 * Looks up the recharge screen's views in a RechargeCashActivity's layout, stores them in the
 * activity's fields and routes clicks on six of them to the activity's single onClick(View)
 * method. The one-argument constructor searches the window's decor view, so it must run after the
 * activity's content view is set. Each click target is also kept in a private field so that unbind
 * can detach its listener later. unbind then clears the activity's fields, and a second call
 * throws IllegalStateException.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class RechargeCashActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private RechargeCashActivity target;

  /**
   * Only views that get a click handler are kept here, so unbind can remove their listeners; three
   * of them have no matching activity field.
   */
  private View zfbWayView;
  private View wxWayView;
  private View ivFirstRechargeBannerView;
  private View lineHelpView;
  private View rechargeBtnView;
  private View rechargeArgumentView;

  @UiThread
  public RechargeCashActivity_ViewBinding(RechargeCashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeCashActivity_ViewBinding(final RechargeCashActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent from the layout or the view is not a
    // RecyclerView, and the quoted description names the field in that error.
    target.mGCoinList = Utils.findRequiredViewAsType(source, R.id.gcoin_gridview, "field 'mGCoinList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.zfb_way, "field 'mZfbWay' and method 'onClick'");
    target.mZfbWay = Utils.castView(view, R.id.zfb_way, "field 'mZfbWay'", ConstraintLayout.class);
    zfbWayView = view;
    // DebouncingOnClickListener drops a repeated click that lands before it re-arms, so a quick
    // double tap reaches onClick once. All six targets share the same onClick, so the activity can
    // only tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_way, "field 'mWxWay' and method 'onClick'");
    target.mWxWay = Utils.castView(view, R.id.wx_way, "field 'mWxWay'", ConstraintLayout.class);
    wxWayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mObtainYfTv = Utils.findRequiredViewAsType(source, R.id.obtain_yf_tv, "field 'mObtainYfTv'", TextView.class);
    target.tv_gzh = Utils.findRequiredViewAsType(source, R.id.tv_gzh, "field 'tv_gzh'", TextView.class);
    target.line_content = Utils.findRequiredViewAsType(source, R.id.line_content, "field 'line_content'", LinearLayout.class);
    target.tv_rechargeamount = Utils.findRequiredViewAsType(source, R.id.tv_rechargeamount, "field 'tv_rechargeamount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivFirstRechargeBanner, "field 'ivFirstRechargeBanner' and method 'onClick'");
    target.ivFirstRechargeBanner = Utils.castView(view, R.id.ivFirstRechargeBanner, "field 'ivFirstRechargeBanner'", ImageView.class);
    ivFirstRechargeBannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_money = Utils.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
    // These three views are click sources only: no activity field receives them, so they are found
    // with findRequiredView and not cast.
    view = Utils.findRequiredView(source, R.id.line_help, "method 'onClick'");
    lineHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_btn, "method 'onClick'");
    rechargeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.recharge_argument_tv, "method 'onClick'");
    rechargeArgumentView = view;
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
    RechargeCashActivity target = this.target;
    // Guards against a second unbind, after which target and the stored views are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGCoinList = null;
    target.mZfbWay = null;
    target.mWxWay = null;
    target.mObtainYfTv = null;
    target.tv_gzh = null;
    target.line_content = null;
    target.tv_rechargeamount = null;
    target.ivFirstRechargeBanner = null;
    target.et_money = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // captures through the final target parameter.
    zfbWayView.setOnClickListener(null);
    zfbWayView = null;
    wxWayView.setOnClickListener(null);
    wxWayView = null;
    ivFirstRechargeBannerView.setOnClickListener(null);
    ivFirstRechargeBannerView = null;
    lineHelpView.setOnClickListener(null);
    lineHelpView = null;
    rechargeBtnView.setOnClickListener(null);
    rechargeBtnView = null;
    rechargeArgumentView.setOnClickListener(null);
    rechargeArgumentView = null;
  }
}
