/*
 * Binds the popup's annotated fields to views in its layout and sends clicks on the four text
 * labels to onViewClicked, as the Unbinder that ButterKnife.bind returns. The constructor looks up
 * every view and fails if an id is missing or has the wrong type. unbind reverses this by setting
 * the fields to null and removing the click listeners.
 */
package com.cybetra.yami.ui.live.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.kyleduo.switchbutton.SwitchButton;

public class ChangeGiftModePopupView_ViewBinding implements Unbinder {
  private ChangeGiftModePopupView target;

  /**
   * The four clickable views are kept so that unbind can remove their listeners. The switches get
   * no listener here, because updateQualityMode sets theirs.
   */
  private View viewCancel;

  private View viewSubmit;

  private View viewLow;

  private View viewHigh;

  @UiThread
  public ChangeGiftModePopupView_ViewBinding(ChangeGiftModePopupView target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field and the method, when source has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewCancel = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier click has been
    // handled, so quick repeated taps do not reach onViewClicked twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_low, "field 'mTvLow' and method 'onViewClicked'");
    target.mTvLow = Utils.castView(view, R.id.tv_low, "field 'mTvLow'", TextView.class);
    viewLow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_high, "field 'mTvHigh' and method 'onViewClicked'");
    target.mTvHigh = Utils.castView(view, R.id.tv_high, "field 'mTvHigh'", TextView.class);
    viewHigh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Throws if the view is missing or is not a SwitchButton, so a layout change that swaps the
    // widget type fails here, at bind time.
    target.mSbGiftSet = Utils.findRequiredViewAsType(source, R.id.sb_gift_set, "field 'mSbGiftSet'", SwitchButton.class);
    target.mSbCarSet = Utils.findRequiredViewAsType(source, R.id.sb_car_set, "field 'mSbCarSet'", SwitchButton.class);
    target.mSbDanmuSet = Utils.findRequiredViewAsType(source, R.id.sb_danmu_set, "field 'mSbDanmuSet'", SwitchButton.class);
    // Placeholders and the hint are bound as plain View, so no cast is checked.
    target.placeholder01 = Utils.findRequiredView(source, R.id.placeholder01, "field 'placeholder01'");
    target.placeholder02 = Utils.findRequiredView(source, R.id.placeholder02, "field 'placeholder02'");
    target.placeholder03 = Utils.findRequiredView(source, R.id.placeholder03, "field 'placeholder03'");
    target.tvInvalidHint = Utils.findRequiredView(source, R.id.tvInvalidHint, "field 'tvInvalidHint'");
    target.mRlCloseDanmu = Utils.findRequiredViewAsType(source, R.id.rl_close_danmu, "field 'mRlCloseDanmu'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeGiftModePopupView target = this.target;
    // A second call throws, because target is set to null on the first call before anything else
    // is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.tvSubmit = null;
    target.mTvLow = null;
    target.mTvHigh = null;
    target.mSbGiftSet = null;
    target.mSbCarSet = null;
    target.mSbDanmuSet = null;
    target.placeholder01 = null;
    target.placeholder02 = null;
    target.placeholder03 = null;
    target.tvInvalidHint = null;
    target.mRlCloseDanmu = null;

    // Removing the listeners stops the views from holding references back to the popup through the
    // anonymous listener classes.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewLow.setOnClickListener(null);
    viewLow = null;
    viewHigh.setOnClickListener(null);
    viewHigh = null;
  }
}
