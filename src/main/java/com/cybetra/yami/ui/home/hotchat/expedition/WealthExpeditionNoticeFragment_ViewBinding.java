/*
 * Connects the notice dialog's layout to its fields and routes taps on the tips, cancel and
 * confirm views to onClicks. Each lookup is required, so a layout that lacks one of these ids
 * fails at binding time. The three clickable views are kept so unbind can detach their listeners
 * and release the fragment.
 */
package com.cybetra.yami.ui.home.hotchat.expedition;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class WealthExpeditionNoticeFragment_ViewBinding implements Unbinder {
  private WealthExpeditionNoticeFragment target;

  /**
   * Kept only so unbind can remove its click listener, like the other two view fields.
   */
  private View tipsView;

  private View cancelView;

  private View sureView;

  @UiThread
  public WealthExpeditionNoticeFragment_ViewBinding(final WealthExpeditionNoticeFragment target,
      View source) {
    this.target = target;

    View view;
    // The same view is both the mTvNoLongerTips field and a click source, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_expedition_no_tips, "field 'mTvNoLongerTips' and method 'onClicks'");
    target.mTvNoLongerTips = Utils.castView(view, R.id.tv_expedition_no_tips, "field 'mTvNoLongerTips'", TextView.class);
    tipsView = view;
    // DebouncingOnClickListener suppresses clicks fired in quick succession before onClicks is
    // reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    target.mTvDescribeContentNotes = Utils.findRequiredViewAsType(source, R.id.tv_wexpedition_content_notes, "field 'mTvDescribeContentNotes'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_expedition_notice_cancel, "method 'onClicks'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_expedition_notice_sure, "method 'onClicks'");
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicks(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WealthExpeditionNoticeFragment target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvNoLongerTips = null;
    target.mTvDescribeContentNotes = null;

    // Detaching the listeners drops the anonymous classes' references to the fragment.
    tipsView.setOnClickListener(null);
    tipsView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
