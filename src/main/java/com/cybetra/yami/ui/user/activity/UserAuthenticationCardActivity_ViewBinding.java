/*
 * Binds the name and card-number inputs, the next button and the two delete icons of the
 * identity-card activity to its fields. Clicks on the button and both icons go to its onClick
 * method through debouncing listeners. unbind clears the fields and listeners, and a second call
 * throws IllegalStateException.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class UserAuthenticationCardActivity_ViewBinding implements Unbinder {
  private UserAuthenticationCardActivity target;

  /**
   * These view fields are kept so unbind can remove the listeners. The activity fields refer to
   * the same view objects.
   */
  private View viewBtnNext;

  private View viewNameDel;

  private View viewCardDel;

  @UiThread
  public UserAuthenticationCardActivity_ViewBinding(UserAuthenticationCardActivity target) {
    // Uses the decor view as the root, so the layout must be set first. Each required lookup
    // throws when its ID or expected type is missing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAuthenticationCardActivity_ViewBinding(final UserAuthenticationCardActivity target,
      View source) {
    this.target = target;

    View view;
    target.mTxtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'mTxtName'", EditText.class);
    target.mTxtCardNumber = Utils.findRequiredViewAsType(source, R.id.txt_identification_card, "field 'mTxtCardNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two delete icons share onClick with the next button, and the handler receives the tapped
    // icon view itself.
    view = Utils.findRequiredView(source, R.id.img_name_del, "field 'mImgNameDel' and method 'onClick'");
    target.mImgNameDel = Utils.castView(view, R.id.img_name_del, "field 'mImgNameDel'", ImageView.class);
    viewNameDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_identification_card_del, "field 'mImgCardDel' and method 'onClick'");
    target.mImgCardDel = Utils.castView(view, R.id.img_identification_card_del, "field 'mImgCardDel'", ImageView.class);
    viewCardDel = view;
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
    UserAuthenticationCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails at the check above rather than clearing
    // twice.
    this.target = null;

    target.mTxtName = null;
    target.mTxtCardNumber = null;
    target.mBtnNext = null;
    target.mImgNameDel = null;
    target.mImgCardDel = null;

    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
    viewNameDel.setOnClickListener(null);
    viewNameDel = null;
    viewCardDel.setOnClickListener(null);
    viewCardDel = null;
  }
}
