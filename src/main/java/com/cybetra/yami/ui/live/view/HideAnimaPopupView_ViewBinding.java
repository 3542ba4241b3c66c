/*
 * Binds a HideAnimaPopupView's widgets from its inflated source view and routes clicks on five of
 * them to one handler. The constructor finds each required view by id and casts it into the
 * target's fields. It sends taps on the cancel, submit and three hide-option TextViews to
 * target.onViewClicked through debouncing listeners. The three ImageViews are bound without
 * listeners. unbind must run at most once: it clears every field it set and detaches the five
 * listeners it attached.
 */
package com.cybetra.yami.ui.live.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class HideAnimaPopupView_ViewBinding implements Unbinder {
  private HideAnimaPopupView target;

  /**
   * Holds the cancel view only so unbind can remove its click listener later; the other three view
   * fields have the same role.
   */
  private View cancelView;

  private View hideMiniGiftView;

  private View submitView;

  private View hideMessageNotifView;

  private View hideBigGiftView;

  /**
   * Each required lookup fails with its description string when the id is absent from source, so
   * the layout must contain all eight ids. Every listener passes the tapped view to the same
   * onViewClicked, so the target tells the actions apart by the view it receives.
   */
  @UiThread
  public HideAnimaPopupView_ViewBinding(final HideAnimaPopupView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hide_mini_gift, "field 'tvHideMiniGift' and method 'onViewClicked'");
    target.tvHideMiniGift = Utils.castView(view, R.id.tv_hide_mini_gift, "field 'tvHideMiniGift'", TextView.class);
    hideMiniGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The icon beside each hide option is bound as a plain field with no listener, so only the
    // text row reacts to taps.
    target.ivHideMiniGift = Utils.findRequiredViewAsType(source, R.id.iv_hide_mini_gift, "field 'ivHideMiniGift'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_hide_message_notif, "field 'tvHideMessageNotif' and method 'onViewClicked'");
    target.tvHideMessageNotif = Utils.castView(view, R.id.tv_hide_message_notif, "field 'tvHideMessageNotif'", TextView.class);
    hideMessageNotifView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHideMessageNotif = Utils.findRequiredViewAsType(source, R.id.iv_hide_message_notif, "field 'ivHideMessageNotif'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_hide_big_gift, "field 'tvHideBigGift' and method 'onViewClicked'");
    target.tvHideBigGift = Utils.castView(view, R.id.tv_hide_big_gift, "field 'tvHideBigGift'", TextView.class);
    hideBigGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivHideBigGift = Utils.findRequiredViewAsType(source, R.id.iv_hide_big_gift, "field 'ivHideBigGift'", ImageView.class);
  }

  /**
   * Clearing this.target first makes a second call throw instead of running on a popup that is
   * already released. Setting each listener to null drops the anonymous listeners, which capture
   * the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    HideAnimaPopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvSubmit = null;
    target.tvHideMiniGift = null;
    target.ivHideMiniGift = null;
    target.tvHideMessageNotif = null;
    target.ivHideMessageNotif = null;
    target.tvHideBigGift = null;
    target.ivHideBigGift = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    hideMiniGiftView.setOnClickListener(null);
    hideMiniGiftView = null;
    hideMessageNotifView.setOnClickListener(null);
    hideMessageNotifView = null;
    hideBigGiftView.setOnClickListener(null);
    hideBigGiftView = null;
  }
}
