/*
 * Connects the result dialog's layout to its eleven view fields and routes taps on the close and
 * detail views to onViewClicked. Every lookup is required and typed, so a missing id or a view of
 * another class fails at binding time rather than later in initView. unbind clears those fields,
 * detaches both listeners, and may run only once.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;

public class WealthExpeditionOperateFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as released.
   */
  private WealthExpeditionOperateFragment target;

  private View lookDetailView;

  /**
   * The close view has no field in the fragment, so this is the only reference kept to it.
   */
  private View closeView;

  @UiThread
  public WealthExpeditionOperateFragment_ViewBinding(final WealthExpeditionOperateFragment target,
      View source) {
    this.target = target;

    View view;
    // Each call throws if the id is absent or the view is not of the given class; the message text
    // names the field for that error.
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'mContainerLayout'", ConstraintLayout.class);
    target.mOperateTitleBgIv = Utils.findRequiredViewAsType(source, R.id.operate_title_bg_iv, "field 'mOperateTitleBgIv'", ImageView.class);
    target.mOperateTitleTv = Utils.findRequiredViewAsType(source, R.id.operate_title_tv, "field 'mOperateTitleTv'", TextView.class);
    target.mOperateEndNumberTv = Utils.findRequiredViewAsType(source, R.id.operate_end_number_tv, "field 'mOperateEndNumberTv'", TextView.class);
    target.mCenterLayout = Utils.findRequiredViewAsType(source, R.id.center_layout, "field 'mCenterLayout'", ConstraintLayout.class);
    target.mOperateObtainNumberTv = Utils.findRequiredViewAsType(source, R.id.operate_obtain_number_tv, "field 'mOperateObtainNumberTv'", TextView.class);
    target.mLuckyObtainNumberTv = Utils.findRequiredViewAsType(source, R.id.lucky_obtain_number_tv, "field 'mLuckyObtainNumberTv'", TextView.class);
    target.mFailedGiveNumberTv = Utils.findRequiredViewAsType(source, R.id.failed_give_number_tv, "field 'mFailedGiveNumberTv'", TextView.class);
    target.mFailedGiveTv = Utils.findRequiredViewAsType(source, R.id.failed_give_tv, "field 'mFailedGiveTv'", TextView.class);
    target.mFailedDescTv = Utils.findRequiredViewAsType(source, R.id.expedition_failed_desc_tv, "field 'mFailedDescTv'", TextView.class);
    // The detail view is both the mLookDetailRTv field and a click source, so it is found once and
    // then cast to RadiusTextView.
    view = Utils.findRequiredView(source, R.id.look_detail_rtv, "field 'mLookDetailRTv' and method 'onViewClicked'");
    target.mLookDetailRTv = Utils.castView(view, R.id.look_detail_rtv, "field 'mLookDetailRTv'", RadiusTextView.class);
    lookDetailView = view;
    // Taps pass through DebouncingOnClickListener, which drops clicks arriving in quick
    // succession, before reaching onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound by id only for its click; the fragment keeps no field for it.
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WealthExpeditionOperateFragment target = this.target;
    // Guards against a second unbind, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding views after the binding is released.
    target.mContainerLayout = null;
    target.mOperateTitleBgIv = null;
    target.mOperateTitleTv = null;
    target.mOperateEndNumberTv = null;
    target.mCenterLayout = null;
    target.mOperateObtainNumberTv = null;
    target.mLuckyObtainNumberTv = null;
    target.mFailedGiveNumberTv = null;
    target.mFailedGiveTv = null;
    target.mFailedDescTv = null;
    target.mLookDetailRTv = null;

    // Removing the listeners drops the anonymous classes' captured reference to the fragment.
    lookDetailView.setOnClickListener(null);
    lookDetailView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
