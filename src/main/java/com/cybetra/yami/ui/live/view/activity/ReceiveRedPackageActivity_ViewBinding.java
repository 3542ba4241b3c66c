/*
 * Binds the finish button, title and list of ReceiveRedPackageActivity and wires the button's
 * click to onViewClicked, then undoes both on unbind. The button view is kept in its own field so
 * that its listener can still be removed after the activity's fields are nulled.
 */
package com.cybetra.yami.ui.live.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class ReceiveRedPackageActivity_ViewBinding implements Unbinder {
  private ReceiveRedPackageActivity target;

  private View ivFinishView;

  @UiThread
  public ReceiveRedPackageActivity_ViewBinding(ReceiveRedPackageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReceiveRedPackageActivity_ViewBinding(final ReceiveRedPackageActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_finish, "field 'ivFinish' and method 'onViewClicked'");
    target.ivFinish = Utils.castView(view, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    ivFinishView = view;
    // DebouncingOnClickListener ignores clicks that arrive in rapid succession, so a quick double
    // tap calls onViewClicked, and therefore finish, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
  }

  /**
   * Throws on a second call. Removing the click listener stops the button from keeping a reference
   * to the activity through the captured target.
   */
  @Override
  @CallSuper
  public void unbind() {
    ReceiveRedPackageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFinish = null;
    target.tvTitle = null;
    target.rvContent = null;

    ivFinishView.setOnClickListener(null);
    ivFinishView = null;
  }
}
