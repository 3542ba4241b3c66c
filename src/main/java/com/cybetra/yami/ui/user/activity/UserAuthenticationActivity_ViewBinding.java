/*
 * Connects UserAuthenticationActivity to its layout. The constructor looks up the two content
 * sections, the status icon and texts, and the reset link, checks each type and stores them in the
 * activity's fields. It gives the reset link, both auth choices and the left action icon debounced
 * listeners, all calling the activity's onClick. The binding keeps its own references to those
 * four clickable views so unbind can remove their listeners. unbind then nulls every field it set.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class UserAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a repeated unbind is detected.
   */
  private UserAuthenticationActivity target;

  private View resetAuthView;

  private View aliAuthView;

  private View otherAuthView;

  private View leftActionView;

  @UiThread
  public UserAuthenticationActivity_ViewBinding(UserAuthenticationActivity target) {
    // With no source view given, all lookups run over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAuthenticationActivity_ViewBinding(final UserAuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the layout lacks the id or the view has a different type, so a
    // layout change shows up when the screen binds.
    target.mContentSelect = Utils.findRequiredViewAsType(source, R.id.ll_content_auth_select, "field 'mContentSelect'", LinearLayout.class);
    target.mContentCheck = Utils.findRequiredViewAsType(source, R.id.ll_content_check_result, "field 'mContentCheck'", LinearLayout.class);
    target.mImgCheckStatus = Utils.findRequiredViewAsType(source, R.id.img_check_status, "field 'mImgCheckStatus'", ImageView.class);
    target.mTxtCheckStauts = Utils.findRequiredViewAsType(source, R.id.txt_check_status, "field 'mTxtCheckStauts'", TextView.class);
    target.mTxtCheckDesc = Utils.findRequiredViewAsType(source, R.id.txt_check_desc, "field 'mTxtCheckDesc'", TextView.class);
    // The reset link is both a field and a click source, so one lookup serves both before the cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.txt_reset_auth, "field 'mTxtResetAuth' and method 'onClick'");
    target.mTxtResetAuth = Utils.castView(view, R.id.txt_reset_auth, "field 'mTxtResetAuth'", TextView.class);
    resetAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The ali and other auth choices, and the left icon after them, are click-only views with no
    // field in the activity.
    view = Utils.findRequiredView(source, R.id.txt_auth_ali, "method 'onClick'");
    aliAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_auth_other, "method 'onClick'");
    otherAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left_action_img, "method 'onClick'");
    leftActionView = view;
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
    UserAuthenticationActivity target = this.target;
    // A second unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentSelect = null;
    target.mContentCheck = null;
    target.mImgCheckStatus = null;
    target.mTxtCheckStauts = null;
    target.mTxtCheckDesc = null;
    target.mTxtResetAuth = null;

    // Each stored view's listener is removed and its reference dropped, so no click can reach the
    // activity after unbind.
    resetAuthView.setOnClickListener(null);
    resetAuthView = null;
    aliAuthView.setOnClickListener(null);
    aliAuthView = null;
    otherAuthView.setOnClickListener(null);
    otherAuthView = null;
    leftActionView.setOnClickListener(null);
    leftActionView = null;
  }
}
