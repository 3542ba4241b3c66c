/*
 * Connects GetMedalDialogFragment to its inflated layout. It stores eight views into the
 * fragment's fields and attaches debounced listeners to the send-gift text and the close icon.
 * Those listeners call the fragment's two no-argument handlers, so the handlers never receive the
 * clicked view. unbind sets the fields to null, removes both listeners, and throws if it is called
 * a second time.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.widget.MedalSignView;

public class GetMedalDialogFragment_ViewBinding implements Unbinder {
  private GetMedalDialogFragment target;

  private View textSendGiftClickView;

  private View iconCloseClickView;

  @UiThread
  public GetMedalDialogFragment_ViewBinding(GetMedalDialogFragment target, View source) {
    this.target = target;

    target.mMedalSignView = Utils.findRequiredViewAsType(source, R.id.medal_sign_view, "field 'mMedalSignView'", MedalSignView.class);
    target.mBgLeftGray = Utils.findRequiredViewAsType(source, R.id.bg_left_gray, "field 'mBgLeftGray'", ImageView.class);
    target.mImageGift = Utils.findRequiredViewAsType(source, R.id.image_gift, "field 'mImageGift'", ImageView.class);
    target.mTextGiftNumber = Utils.findRequiredViewAsType(source, R.id.text_gift_number, "field 'mTextGiftNumber'", TextView.class);
    View view;
    // findRequiredView throws if text_send_gift is absent, and the description string only shapes
    // that error message.
    view = Utils.findRequiredView(source, R.id.text_send_gift, "field 'mTextSendGift' and method 'onViewClicked'");
    target.mTextSendGift = Utils.castView(view, R.id.text_send_gift, "field 'mTextSendGift'", TextView.class);
    textSendGiftClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view passed to doClick is dropped, because onViewClicked takes no argument.
        target.onViewClicked();
      }
    });
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mTextGiftName = Utils.findRequiredViewAsType(source, R.id.text_right_sign_name, "field 'mTextGiftName'", TextView.class);
    target.mRadiusImageView = Utils.findRequiredViewAsType(source, R.id.left_logo, "field 'mRadiusImageView'", RadiusImageView.class);
    // icon_close has a click handler but no field in the fragment. It is looked up only to attach
    // the listener, and its reference is kept only so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.icon_close, "method 'onCloseViewClicked'");
    iconCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GetMedalDialogFragment target = this.target;
    // this.target is set to null at the next step, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMedalSignView = null;
    target.mBgLeftGray = null;
    target.mImageGift = null;
    target.mTextGiftNumber = null;
    target.mTextSendGift = null;
    target.mTitle = null;
    target.mTextGiftName = null;
    target.mRadiusImageView = null;

    // Each listener keeps the fragment through the captured target. Removing it releases the
    // fragment from these views.
    textSendGiftClickView.setOnClickListener(null);
    textSendGiftClickView = null;
    iconCloseClickView.setOnClickListener(null);
    iconCloseClickView = null;
  }
}
