/*
 * Connects UserAuthCardImgActivity to its layout. The constructor looks up the refresh layout, the
 * recycler view and the next button, checks each type and stores them in the activity's fields.
 * Both the next button and the left action icon send clicks to the activity's onClick, which
 * switches on the view id. The binding keeps its own references to those two views so unbind can
 * remove their listeners. unbind also nulls the activity's fields.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;

public class UserAuthCardImgActivity_ViewBinding implements Unbinder {
  private UserAuthCardImgActivity target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View btnNextView;

  private View leftActionView;

  @UiThread
  public UserAuthCardImgActivity_ViewBinding(UserAuthCardImgActivity target) {
    // With no source view given, the lookup runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAuthCardImgActivity_ViewBinding(final UserAuthCardImgActivity target, View source) {
    this.target = target;

    View view;
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.base_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    // btn_next is both a bound field and a click source, so it is looked up once and then cast to
    // Button.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
    target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
    btnNextView = view;
    // DebouncingOnClickListener passes each click on to the activity's shared onClick, which tells
    // the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The left action icon has no field; it only forwards clicks.
    view = Utils.findRequiredView(source, R.id.iv_left_action_img, "method 'onClick'");
    leftActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAuthCardImgActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSmartRefreshLayout = null;
    target.mRecyclerView = null;
    target.mBtnNext = null;

    // Removing the listeners stops them from holding the activity after unbind.
    btnNextView.setOnClickListener(null);
    btnNextView = null;
    leftActionView.setOnClickListener(null);
    leftActionView = null;
  }
}
