/*
 * ButterKnife binding for SelectRoomImgPopView. It finds the four buttons in the inflated view,
 * stores the album and delete rows in the dialog's fields, and sends all four clicks to onClick.
 * unbind undoes this and may run only once.
 */
package com.cybetra.yami.ui.live.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class SelectRoomImgPopView_ViewBinding implements Unbinder {
  private SelectRoomImgPopView target;

  private View useView;
  private View deleteView;
  private View confirmView;
  private View cancelView;

  @UiThread
  public SelectRoomImgPopView_ViewBinding(final SelectRoomImgPopView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is missing, so every id bound here
    // must exist in the dialog's layout.
    view = Utils.findRequiredView(source, R.id.tv_album, "field 'mTvUse' and method 'onClick'");
    target.mTvUse = Utils.castView(view, R.id.tv_album, "field 'mTvUse'", TextView.class);
    useView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled on the main thread. This comes on top of the dialog's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_bg, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete_bg, "field 'mTvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Take photo and cancel have no field, only a click handler, so only the view is kept for
    // unbinding.
    view = Utils.findRequiredView(source, R.id.tv_take_photo, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRoomImgPopView target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvUse = null;
    target.mTvDelete = null;

    // Clearing the listeners means the views no longer hold on to the dialog after unbinding.
    useView.setOnClickListener(null);
    useView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
