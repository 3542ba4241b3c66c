/*
 * Binds the views of the identity-card form activity to its fields. Clicks on the next button, the
 * two auth rows, the code-get text and the three camera containers go to its onClickView method.
 * The constructor finds each view by ID under a root view, casts it and stores it on the target,
 * and gives each clickable one a debouncing listener. unbind undoes both steps, and it may run
 * only once per instance.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cybetra.yami.R;

public class UserAuthenticationCardActivity2_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that is how a second unbind
   * call is detected.
   */
  private UserAuthenticationCardActivity2 target;

  /**
   * Each view field here keeps a clicked view so unbind can detach its listener. The three camera
   * fields hold containers that have no matching field on the activity, so these are the only
   * references to them.
   */
  private View viewBtnNext;

  private View viewAuthMan;

  private View viewCodeGet;

  private View viewAuthAliPay;

  private View viewCamera01;

  private View viewCamera02;

  private View viewCamera03;

  @UiThread
  public UserAuthenticationCardActivity2_ViewBinding(UserAuthenticationCardActivity2 target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set, or the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAuthenticationCardActivity2_ViewBinding(final UserAuthenticationCardActivity2 target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field in its message,
    // when the ID is missing or the view is not an EditText. A layout without one of these IDs
    // therefore fails here rather than later with a null field.
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", EditText.class);
    target.mTxtCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_identification_card, "field 'mTxtCardNumber'", EditText.class);
    // A view that is both a field and a click source is looked up once and then cast, so the
    // stored field and the listener's view are the same object.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClickView'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    // A click reaches onClickView only while a flag shared by all debounced listeners is set.
    // Accepting a click clears the flag and posts a task to the view that sets it again, so a
    // second tap on any debounced view before that task runs is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTxtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'mTxtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_auth_man, "field 'mRLAuthMan' and method 'onClickView'");
    target.mRLAuthMan = Utils.castView(view, R.id.rl_auth_man, "field 'mRLAuthMan'", RelativeLayout.class);
    viewAuthMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_auth_alipay, "field 'mRLAuthAliPay' and method 'onClickView'");
    target.mRLAuthAliPay = Utils.castView(view, R.id.rl_auth_alipay, "field 'mRLAuthAliPay'", RelativeLayout.class);
    viewAuthAliPay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mTxtMsgCode = Utils.findRequiredViewAsType(source, R.id.txt_msg_code, "field 'mTxtMsgCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_code_get, "field 'mTxtCodeGet' and method 'onClickView'");
    target.mTxtCodeGet = Utils.castView(view, R.id.txt_code_get, "field 'mTxtCodeGet'", TextView.class);
    viewCodeGet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    target.mLLCameraContent = Utils.findRequiredViewAsType(source, R.id.ll_camera_content, "field 'mLLCameraContent'", LinearLayout.class);
    target.mTxtHint = Utils.findRequiredViewAsType(source, R.id.txt_hint01, "field 'mTxtHint'", TextView.class);
    target.mImgCamera01 = Utils.findRequiredViewAsType(source, R.id.img_camera01, "field 'mImgCamera01'", RoundedImageView.class);
    target.mImgCamera02 = Utils.findRequiredViewAsType(source, R.id.img_camera02, "field 'mImgCamera02'", RoundedImageView.class);
    target.mImgCamera03 = Utils.findRequiredViewAsType(source, R.id.img_camera03, "field 'mImgCamera03'", RoundedImageView.class);
    target.mImgLabel01 = Utils.findRequiredViewAsType(source, R.id.img_camera_label01, "field 'mImgLabel01'", ImageView.class);
    target.mImgLabel02 = Utils.findRequiredViewAsType(source, R.id.img_camera_label02, "field 'mImgLabel02'", ImageView.class);
    target.mImgLabel03 = Utils.findRequiredViewAsType(source, R.id.img_camera_label03, "field 'mImgLabel03'", ImageView.class);
    // All seven listeners pass the clicked view to the same onClickView, so the view's ID is the
    // only thing that differs between calls.
    view = Utils.findRequiredView(source, R.id.ll_camera01, "method 'onClickView'");
    viewCamera01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_camera02, "method 'onClickView'");
    viewCamera02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_camera03, "method 'onClickView'");
    viewCamera03 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAuthenticationCardActivity2 target = this.target;
    // target is nulled right after this check, so a repeat call fails with this exception instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtName = null;
    target.mTxtCardNumber = null;
    target.mBtnNext = null;
    target.mTxtPhone = null;
    target.mRLAuthMan = null;
    target.mRLAuthAliPay = null;
    target.mTxtMsgCode = null;
    target.mTxtCodeGet = null;
    target.mLLCameraContent = null;
    target.mTxtHint = null;
    target.mImgCamera01 = null;
    target.mImgCamera02 = null;
    target.mImgCamera03 = null;
    target.mImgLabel01 = null;
    target.mImgLabel02 = null;
    target.mImgLabel03 = null;

    // Listeners are removed before the references are dropped, so a view that outlives the
    // activity no longer calls back into it.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewAuthMan.setOnClickListener(null);
    viewAuthMan = null;
    viewAuthAliPay.setOnClickListener(null);
    viewAuthAliPay = null;
    viewCodeGet.setOnClickListener(null);
    viewCodeGet = null;
    viewCamera01.setOnClickListener(null);
    viewCamera01 = null;
    viewCamera02.setOnClickListener(null);
    viewCamera02 = null;
    viewCamera03.setOnClickListener(null);
    viewCamera03 = null;
  }
}
