/*
 * Connects a LoginCodeActivity to the views in its layout and routes their taps back to it. The
 * constructor looks up each view by resource id and stores typed references in the activity's
 * fields. Each tappable view gets a debouncing listener that forwards to the activity's single
 * onClick(View), which must tell the views apart by id. Those views are also kept here so unbind()
 * can detach their listeners. unbind() may run only once, and afterwards the activity's view
 * fields are null.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.widget.ClearEditText;
import com.cybetra.yami.ui.user.widget.CountDownTextView;

public class LoginCodeActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind() sets it to null, and that null also marks the binding as
   * already cleared.
   */
  private LoginCodeActivity target;

  /**
   * These seven fields hold each view that was given a click listener, so unbind() can remove it;
   * views bound without a listener are not kept.
   */
  private View viewUserSecretTv;

  private View viewViewClose;

  private View viewBtnBack;

  private View viewUserArgumentTv;

  private View viewLlBottom;

  private View viewSendCodeTv;

  private View viewPhoneLoginTv;

  @UiThread
  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginCodeActivity_ViewBinding(final LoginCodeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, naming this field and method in
    // the error. castView then fails the same way if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.btn_back, "field 'mBtnBack'", ImageView.class);
    viewBtnBack = view;
    // Every bound view forwards to the same target.onClick, and the debouncing wrapper limits
    // repeat firing from rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'llBottom' and method 'onClick'");
    target.llBottom = Utils.castView(view, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    viewLlBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These four views have no click handler, so the typed lookup fetches and casts them in one
    // step and they are not stored for unbind.
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
    target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'img_close'", ImageView.class);
    target.mLoginPhoneEt = Utils.findRequiredViewAsType(source, R.id.login_phone_et, "field 'mLoginPhoneEt'", ClearEditText.class);
    target.mCodeEt = Utils.findRequiredViewAsType(source, R.id.code_et, "field 'mCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'mSendCodeTv' and method 'onClick'");
    target.mSendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'mSendCodeTv'", CountDownTextView.class);
    viewSendCodeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_login_tv, "field 'mPhoneLoginTv' and method 'onClick'");
    target.mPhoneLoginTv = Utils.castView(view, R.id.phone_login_tv, "field 'mPhoneLoginTv'", TextView.class);
    viewPhoneLoginTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.view_close, "field 'mViewColse' and method 'onClick'");
    target.mViewColse = Utils.castView(view, R.id.view_close, "field 'mViewColse'", RelativeLayout.class);
    viewViewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound only for its click: the activity has no field for this view, so only the reference
    // kept here lets unbind clear the listener.
    view = Utils.findRequiredView(source, R.id.user_argument_tv, "method 'onClick'");
    viewUserArgumentTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_secret_tv, "method 'onClick'");
    viewUserSecretTv = view;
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
    LoginCodeActivity target = this.target;
    // A second call finds target null and throws rather than touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBack = null;
    target.llBottom = null;
    target.rlRoot = null;
    target.img_close = null;
    target.mLoginPhoneEt = null;
    target.mCodeEt = null;
    target.mSendCodeTv = null;
    target.mPhoneLoginTv = null;
    target.mViewColse = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // holds the activity through the captured target.
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewLlBottom.setOnClickListener(null);
    viewLlBottom = null;
    viewSendCodeTv.setOnClickListener(null);
    viewSendCodeTv = null;
    viewPhoneLoginTv.setOnClickListener(null);
    viewPhoneLoginTv = null;
    viewViewClose.setOnClickListener(null);
    viewViewClose = null;
    viewUserArgumentTv.setOnClickListener(null);
    viewUserArgumentTv = null;
    viewUserSecretTv.setOnClickListener(null);
    viewUserSecretTv = null;
  }
}
