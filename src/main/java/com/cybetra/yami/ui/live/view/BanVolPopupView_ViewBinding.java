/*
 * Binds the views of BanVolPopupView to its package-private fields and sends their clicks to
 * onViewClicked; ButterKnife.bind finds this class through the target's class name. The
 * constructor fills nine fields and gives seven of those views a debounced click listener. It
 * stores each clickable view so unbind can detach it after the target's fields are cleared. unbind
 * may run only once and throws on a second call.
 */
package com.cybetra.yami.ui.live.view;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class BanVolPopupView_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which uses it as its already-cleared flag.
   */
  private BanVolPopupView target;

  /**
   * One stored view for each of the seven listeners the constructor attaches; only unbind reads
   * them.
   */
  private View day30View;
  private View day7View;
  private View day1View;
  private View hour1View;
  private View minute5View;
  private View minute1View;
  private View cancelView;

  /**
   * Must run on the UI thread. Lookups run top to bottom, so a missing id throws at that view and
   * leaves every later field unbound.
   */
  @UiThread
  public BanVolPopupView_ViewBinding(BanVolPopupView target, View source) {
    this.target = target;

    // The title is bound as a field but gets no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    View view;
    // If tv_day30 is absent, this description string appears in the thrown exception's message.
    view = Utils.findRequiredView(source, R.id.tv_day30, "field 'tvDay30' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView.
    target.tvDay30 = Utils.castView(view, R.id.tv_day30, "field 'tvDay30'", TextView.class);
    day30View = view;
    // Each listener passes the clicked view to target.onViewClicked, which switches on its id. The
    // debounce flag is shared by all these listeners, so two quick taps on different durations
    // post only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day7, "field 'tvDay7' and method 'onViewClicked'");
    target.tvDay7 = Utils.castView(view, R.id.tv_day7, "field 'tvDay7'", TextView.class);
    day7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_day1, "field 'tvDay1' and method 'onViewClicked'");
    target.tvDay1 = Utils.castView(view, R.id.tv_day1, "field 'tvDay1'", TextView.class);
    day1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_h1, "field 'tvH1' and method 'onViewClicked'");
    target.tvH1 = Utils.castView(view, R.id.tv_h1, "field 'tvH1'", TextView.class);
    hour1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_m5, "field 'tvM5' and method 'onViewClicked'");
    target.tvM5 = Utils.castView(view, R.id.tv_m5, "field 'tvM5'", TextView.class);
    minute5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_m1, "field 'tvM1' and method 'onViewClicked'");
    target.tvM1 = Utils.castView(view, R.id.tv_m1, "field 'tvM1'", TextView.class);
    minute1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container is not clickable, so it is found by type alone and no view is stored for it.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  /**
   * Nulls the target reference, then all nine view fields, then removes the seven listeners.
   * Fields go first because the stored views below still hold the listeners to detach.
   */
  @Override
  @CallSuper
  public void unbind() {
    BanVolPopupView target = this.target;
    // Stops a second unbind before it reaches the stored views, which the first call already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so any later call fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvDay30 = null;
    target.tvDay7 = null;
    target.tvDay1 = null;
    target.tvH1 = null;
    target.tvM5 = null;
    target.tvM1 = null;
    target.tvCancel = null;
    target.llContent = null;

    // Removing the listener drops the anonymous class's hold on target, so the popup is no longer
    // reachable from its views.
    day30View.setOnClickListener(null);
    day30View = null;
    day7View.setOnClickListener(null);
    day7View = null;
    day1View.setOnClickListener(null);
    day1View = null;
    hour1View.setOnClickListener(null);
    hour1View = null;
    minute5View.setOnClickListener(null);
    minute5View = null;
    minute1View.setOnClickListener(null);
    minute1View = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
