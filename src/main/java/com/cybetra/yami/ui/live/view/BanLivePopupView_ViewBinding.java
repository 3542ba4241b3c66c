/*
 * Binds the views of BanLivePopupView to its package-private fields and sends their clicks to
 * onViewClicked; ButterKnife.bind finds this class through the target's class name. The
 * constructor fills eight fields and attaches a debounced listener to six clickable views. It
 * keeps its own reference to each of those views so unbind can detach the listener. unbind clears
 * everything once, and a second call throws.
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

public class BanLivePopupView_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which uses it as its already-cleared flag.
   */
  private BanLivePopupView target;

  /**
   * Kept apart from the target's fields because unbind nulls those first, yet still needs these
   * views to remove their listeners.
   */
  private View action1View;
  private View action2View;
  private View action3View;
  private View action4View;
  private View action5View;
  private View cancelView;

  /**
   * Must run on the UI thread. Each lookup throws IllegalStateException, with the description
   * string in its message, if the id is missing from source, so a layout lacking any of these ids
   * fails at bind time rather than at first use.
   */
  @UiThread
  public BanLivePopupView_ViewBinding(BanLivePopupView target, View source) {
    this.target = target;

    target.tvTile = Utils.findRequiredViewAsType(source, R.id.tv_tile, "field 'tvTile'", TextView.class);
    View view;
    // Looked up as a plain View first so one reference serves both the typed field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_action_1, "field 'tvAction1' and method 'onViewClicked'");
    // castView throws if the view found is not a TextView.
    target.tvAction1 = Utils.castView(view, R.id.tv_action_1, "field 'tvAction1'", TextView.class);
    action1View = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, and
    // that flag is shared by all such listeners. A quick double tap, even across two actions,
    // therefore reaches onViewClicked once and posts the ban event once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_2, "field 'tvAction2' and method 'onViewClicked'");
    target.tvAction2 = Utils.castView(view, R.id.tv_action_2, "field 'tvAction2'", TextView.class);
    action2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_3, "field 'tvAction3' and method 'onViewClicked'");
    target.tvAction3 = Utils.castView(view, R.id.tv_action_3, "field 'tvAction3'", TextView.class);
    action3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_4, "field 'tvAction4' and method 'onViewClicked'");
    target.tvAction4 = Utils.castView(view, R.id.tv_action_4, "field 'tvAction4'", TextView.class);
    action4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_action_5, "field 'tvAction5' and method 'onViewClicked'");
    target.tvAction5 = Utils.castView(view, R.id.tv_action_5, "field 'tvAction5'", TextView.class);
    action5View = view;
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
    // The container is not clickable, so it gets only a field and no stored view.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  /**
   * Clears the target reference first, then the popup's view fields, then the listeners; after
   * this every bound field of the popup is null.
   */
  @Override
  @CallSuper
  public void unbind() {
    BanLivePopupView target = this.target;
    // Stops a second unbind before it reaches the stored views, which the first call already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTile = null;
    target.tvAction1 = null;
    target.tvAction2 = null;
    target.tvAction3 = null;
    target.tvAction4 = null;
    target.tvAction5 = null;
    target.tvCancel = null;
    target.llContent = null;

    // Detaching each listener drops the anonymous class's hold on target, so the views no longer
    // keep the popup reachable.
    action1View.setOnClickListener(null);
    action1View = null;
    action2View.setOnClickListener(null);
    action2View = null;
    action3View.setOnClickListener(null);
    action3View = null;
    action4View.setOnClickListener(null);
    action4View = null;
    action5View.setOnClickListener(null);
    action5View = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
