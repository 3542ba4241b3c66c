/*
 * ButterKnife binding for UseCouponActivity. It finds the recycler view and sends debounced clicks
 * on the left action image to onClick; unbind clears both and can run only once.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class UseCouponActivity_ViewBinding implements Unbinder {
  private UseCouponActivity target;

  private View leftActionView;

  @UiThread
  public UseCouponActivity_ViewBinding(UseCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UseCouponActivity_ViewBinding(final UseCouponActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // The image has no activity field and is kept only here, so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_left_action_img, "method 'onClick'");
    leftActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UseCouponActivity target = this.target;
    // A second unbind throws instead of running on cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;

    leftActionView.setOnClickListener(null);
    leftActionView = null;
  }
}
