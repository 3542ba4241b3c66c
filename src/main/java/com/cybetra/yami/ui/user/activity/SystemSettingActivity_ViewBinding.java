/*
 * Connects the settings activity to its layout. It finds the cache-size label and eight clickable
 * rows under a root view, and gives each row a debouncing listener that forwards to the activity's
 * single onClick, which tells the rows apart by view id. The row views are kept so unbind can
 * detach their listeners. Construct it after the content view is set; unbind clears everything and
 * throws if called twice.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class SystemSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a second unbind.
   */
  private SystemSettingActivity target;

  /**
   * This and the seven row fields below are kept only so unbind can remove their listeners.
   */
  private View viewTvOut;

  private View viewLlAbout;

  private View viewLlAccount;

  private View viewLlClear;

  private View viewLlRealNameAuth;

  private View viewBlackListLy;

  private View viewLlJuvenileProtection;

  private View viewLlAccountCancel;

  @UiThread
  public SystemSettingActivity_ViewBinding(SystemSettingActivity target) {
    // Uses the window's decor view as the root, so lookups search the whole activity hierarchy;
    // the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemSettingActivity_ViewBinding(final SystemSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or has another type; the description
    // string names the field in that error.
    target.mCacheSizeTv = Utils.findRequiredViewAsType(source, R.id.tv_clear_size, "field 'mCacheSizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_out, "method 'onClick'");
    viewTvOut = view;
    // The debouncing listener ignores a click that arrives right after an accepted one, then
    // passes the tapped view to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    viewLlAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account, "method 'onClick'");
    viewLlAccount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear, "method 'onClick'");
    viewLlClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_real_name_auth, "method 'onClick'");
    viewLlRealNameAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.black_list_ly, "method 'onClick'");
    viewBlackListLy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_juvenile_protection, "method 'onClick'");
    viewLlJuvenileProtection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_cancel, "method 'onClick'");
    viewLlAccountCancel = view;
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
    SystemSettingActivity target = this.target;
    // A second unbind fails here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field stops the activity from holding the label after unbind.
    target.mCacheSizeTv = null;

    // Removing listeners drops the anonymous listeners, each of which refers to the target
    // activity.
    viewTvOut.setOnClickListener(null);
    viewTvOut = null;
    viewLlAbout.setOnClickListener(null);
    viewLlAbout = null;
    viewLlAccount.setOnClickListener(null);
    viewLlAccount = null;
    viewLlClear.setOnClickListener(null);
    viewLlClear = null;
    viewLlRealNameAuth.setOnClickListener(null);
    viewLlRealNameAuth = null;
    viewBlackListLy.setOnClickListener(null);
    viewBlackListLy = null;
    viewLlJuvenileProtection.setOnClickListener(null);
    viewLlJuvenileProtection = null;
    viewLlAccountCancel.setOnClickListener(null);
    viewLlAccountCancel = null;
  }
}
