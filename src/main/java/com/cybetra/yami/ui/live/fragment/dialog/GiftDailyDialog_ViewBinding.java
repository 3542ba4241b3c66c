/*
 * Connects GiftDailyDialog's annotated fields and click handlers to views in the inflated layout,
 * and undoes that in unbind. The constructor finds each view by id and writes it into the dialog's
 * package-visible fields. It also keeps the two clickable views so that unbind can clear their
 * listeners. unbind may run only once; a second call throws.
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

import com.cybetra.yami.R;

public class GiftDailyDialog_ViewBinding implements Unbinder {
  private GiftDailyDialog target;

  private View viewSendGift;

  private View viewClose;

  @UiThread
  public GiftDailyDialog_ViewBinding(GiftDailyDialog target, View source) {
    this.target = target;

    View view;
    target.mImageGift = Utils.findRequiredViewAsType(source, R.id.image_gift, "field 'mImageGift'", ImageView.class);
    target.mTextGiftNumber = Utils.findRequiredViewAsType(source, R.id.text_gift_number, "field 'mTextGiftNumber'", TextView.class);
    // The send view is both a bound field and a click target. It is found once without a type and
    // then cast, and a missing view fails with a message naming both uses.
    view = Utils.findRequiredView(source, R.id.text_send_gift, "field 'mTextSendGift' and method 'onViewClicked'");
    target.mTextSendGift = Utils.castView(view, R.id.text_send_gift, "field 'mTextSendGift'", TextView.class);
    viewSendGift = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a fast double
    // tap does not call the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.mTextGiftName = Utils.findRequiredViewAsType(source, R.id.text_right_sign_name, "field 'mTextGiftName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.icon_close, "method 'onCloseViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftDailyDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above.
    this.target = null;

    target.mImageGift = null;
    target.mTextGiftNumber = null;
    target.mTextSendGift = null;
    target.mTextGiftName = null;

    viewSendGift.setOnClickListener(null);
    viewSendGift = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
