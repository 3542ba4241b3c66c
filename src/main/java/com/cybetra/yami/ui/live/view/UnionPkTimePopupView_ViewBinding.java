/*
 * ButterKnife binding that attaches onViewClicked to the five menu items and the cancel button of
 * UnionPkTimePopupView. It assigns no fields, so it only keeps the six views in order to clear
 * their listeners in unbind.
 */
package com.cybetra.yami.ui.live.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class UnionPkTimePopupView_ViewBinding implements Unbinder {
  private UnionPkTimePopupView target;

  private View menu1View;
  private View menu2View;
  private View menu3View;
  private View menu4View;
  private View menu5View;
  private View cancelView;

  @UiThread
  public UnionPkTimePopupView_ViewBinding(final UnionPkTimePopupView target, View source) {
    this.target = target;

    View view;
    // findRequiredView puts this description in its exception when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_menu_1, "method 'onViewClicked'");
    menu1View = view;
    // Debouncing ignores a tap that arrives before the main thread has handled the previous one,
    // so a rapid repeat tap does not reach onViewClicked a second time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_2, "method 'onViewClicked'");
    menu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_3, "method 'onViewClicked'");
    menu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_4, "method 'onViewClicked'");
    menu4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_5, "method 'onViewClicked'");
    menu5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Cancel uses the same handler. onViewClicked handles it in its default branch, which only
    // closes the popup.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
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
    // Unbinding twice throws. The target is cleared first, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Each listener is removed and its reference dropped, so the views stop pointing at the popup.
    menu1View.setOnClickListener(null);
    menu1View = null;
    menu2View.setOnClickListener(null);
    menu2View = null;
    menu3View.setOnClickListener(null);
    menu3View = null;
    menu4View.setOnClickListener(null);
    menu4View = null;
    menu5View.setOnClickListener(null);
    menu5View = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
