/*
 * Looks up the dialog's views by id, assigns them to its fields, and wires click listeners on
 * cancel, search and confirm. It keeps those three views so unbind can detach their listeners.
 * Every lookup is required, so binding fails at once if the layout lacks one of the ids.
 */
package com.cybetra.yami.ui.home.hotchat.giftuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class GiftUserListDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind is detected.
   */
  private GiftUserListDialogFragment target;

  private View cancelView;

  private View confirmView;

  private View searchView;

  @UiThread
  public GiftUserListDialogFragment_ViewBinding(final GiftUserListDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.mRvUserList = Utils.findRequiredViewAsType(source, R.id.rv_user_list, "field 'mRvUserList'", RecyclerView.class);
    // The description names both the field and onClick, so an error for a missing view says which
    // bindings depend on it.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new CancelClickListener(this, target));
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", ImageView.class);
    searchView = view;
    view.setOnClickListener(new SearchClickListener(this, target));
    // The root view is bound without a listener; the dialog only resizes it.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm, "field 'mIvConfirm' and method 'onClick'");
    target.mIvConfirm = Utils.castView(view, R.id.iv_confirm, "field 'mIvConfirm'", ImageView.class);
    confirmView = view;
    view.setOnClickListener(new RefreshListener(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftUserListDialogFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvUserList = null;
    target.mTvCancel = null;
    target.mTvSearch = null;
    target.mRootView = null;
    target.mIvConfirm = null;

    // The listeners were built with the target, so clearing them stops these views from reaching
    // the dialog after unbind.
    cancelView.setOnClickListener(null);
    cancelView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
