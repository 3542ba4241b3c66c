/*
 * Finds AuthenticationActivity's seven bound views by id and stores them in its fields, routing
 * clicks on send_code_tv and tv_submit to onViewClicked, which tells the two apart by view id.
 * unbind clears those fields and removes both click listeners so neither view keeps the activity
 * reachable.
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
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.user.view.AuthenticationView;
import com.cybetra.yami.ui.user.widget.ClearEditText;
import com.cybetra.yami.ui.user.widget.CountDownTextView;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  private AuthenticationActivity target;

  private View sendCodeTvView;

  private View submitTvView;

  /**
   * Uses the window's decor view as the search root, so the content view must be set before
   * binding.
   */
  @UiThread
  public AuthenticationActivity_ViewBinding(AuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws IllegalStateException with the quoted description if the id is missing or
   * of another type; et_phone must be a ClearEditText and send_code_tv a CountDownTextView.
   */
  @UiThread
  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code_tv, "field 'sendCodeTv' and method 'onViewClicked'");
    target.sendCodeTv = Utils.castView(view, R.id.send_code_tv, "field 'sendCodeTv'", CountDownTextView.class);
    sendCodeTvView = view;
    // Debounced, so a second tap arriving before the listener re-enables itself on the main thread
    // is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_code_tip = Utils.findRequiredViewAsType(source, R.id.tv_code_tip, "field 'tv_code_tip'", TextView.class);
    target.viewAuthentication = Utils.findRequiredViewAsType(source, R.id.view_authentication, "field 'viewAuthentication'", AuthenticationView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'titleBar'", TitleBar.class);
  }

  /**
   * A second call throws since target is nulled on the first.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.sendCodeTv = null;
    target.tvSubmit = null;
    target.tv_code_tip = null;
    target.viewAuthentication = null;
    target.titleBar = null;

    // The views were kept in this object's fields only so their listeners, which capture the
    // activity, can be removed here.
    sendCodeTvView.setOnClickListener(null);
    sendCodeTvView = null;
    submitTvView.setOnClickListener(null);
    submitTvView = null;
  }
}
