/*
 * Binds views from an AuthNameActivity layout to that activity's fields and sends clicks on three
 * views to its onClick method. The constructor looks up each required view by resource ID under a
 * source view and assigns eleven typed views to the target. It also keeps the three clickable
 * views so unbind can detach their listeners. unbind works once; a second call throws.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class AuthNameActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private AuthNameActivity target;

  /**
   * Kept only so unbind can remove this view's click listener, since the target has no field for
   * it.
   */
  private View viewAuthCameraZheng;

  private View viewAuthCameraFan;

  private View viewBtnComplete;

  @UiThread
  public AuthNameActivity_ViewBinding(AuthNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthNameActivity_ViewBinding(final AuthNameActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.mUnAuthLy = Utils.findRequiredViewAsType(source, R.id.un_auth_status_ly, "field 'mUnAuthLy'", LinearLayout.class);
    target.mIdentityStyleTv = Utils.findRequiredViewAsType(source, R.id.identity_style_tv, "field 'mIdentityStyleTv'", TextView.class);
    target.mRealNameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mRealNameEt'", EditText.class);
    target.mIdCardNumEt = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'mIdCardNumEt'", EditText.class);
    target.mAuthCameraPositive = Utils.findRequiredViewAsType(source, R.id.iv_idcard_pos, "field 'mAuthCameraPositive'", ImageView.class);
    target.mAuthCameraReverse = Utils.findRequiredViewAsType(source, R.id.iv_idcard_nos, "field 'mAuthCameraReverse'", ImageView.class);
    target.mAuthIngLy = Utils.findRequiredViewAsType(source, R.id.auth_ing_ly, "field 'mAuthIngLy'", LinearLayout.class);
    target.mHaveAuthLy = Utils.findRequiredViewAsType(source, R.id.have_auth_ly, "field 'mHaveAuthLy'", LinearLayout.class);
    target.mAuthNameTv = Utils.findRequiredViewAsType(source, R.id.auth_name_tv, "field 'mAuthNameTv'", TextView.class);
    target.mIdentityStatusTv = Utils.findRequiredViewAsType(source, R.id.identity_status_tv, "field 'mIdentityStatusTv'", TextView.class);
    target.mIdentityNumTv = Utils.findRequiredViewAsType(source, R.id.identity_num_tv, "field 'mIdentityNumTv'", TextView.class);
    // The quoted text names the handler method in the error raised when this ID is missing.
    view = Utils.findRequiredView(source, R.id.auth_camera_zheng, "method 'onClick'");
    viewAuthCameraZheng = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three views share one handler, so target.onClick must tell them apart by the clicked
        // view's ID.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.auth_camera_fan, "method 'onClick'");
    viewAuthCameraFan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "method 'onClick'");
    viewBtnComplete = view;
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
    AuthNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the check above.
    this.target = null;

    target.mUnAuthLy = null;
    target.mIdentityStyleTv = null;
    target.mRealNameEt = null;
    target.mIdCardNumEt = null;
    target.mAuthCameraPositive = null;
    target.mAuthCameraReverse = null;
    target.mAuthIngLy = null;
    target.mHaveAuthLy = null;
    target.mAuthNameTv = null;
    target.mIdentityStatusTv = null;
    target.mIdentityNumTv = null;

    // Each listener holds the target, so detaching them stops taps from reaching onClick after
    // unbinding.
    viewAuthCameraZheng.setOnClickListener(null);
    viewAuthCameraZheng = null;
    viewAuthCameraFan.setOnClickListener(null);
    viewAuthCameraFan = null;
    viewBtnComplete.setOnClickListener(null);
    viewBtnComplete = null;
  }
}
