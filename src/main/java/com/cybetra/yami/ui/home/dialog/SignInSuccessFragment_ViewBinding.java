/*
 * Connects SignInSuccessFragment's title, award container and experience fields to views in the
 * inflated layout by ID, and sets them back to null on unbind. Each lookup throws if its view is
 * missing or has another type. No click handlers are attached. A second unbind throws, because the
 * target is cleared the first time.
 */
package com.cybetra.yami.ui.home.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class SignInSuccessFragment_ViewBinding implements Unbinder {
  private SignInSuccessFragment target;

  @UiThread
  public SignInSuccessFragment_ViewBinding(SignInSuccessFragment target, View source) {
    this.target = target;

    target.mTextTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTextTitle'", TextView.class);
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", LinearLayout.class);
    target.mTextExperience = Utils.findRequiredViewAsType(source, R.id.text_experience, "field 'mTextExperience'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextTitle = null;
    target.mLayoutContainer = null;
    target.mTextExperience = null;
  }
}
