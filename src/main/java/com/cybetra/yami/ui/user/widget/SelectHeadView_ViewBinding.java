/*
 * Connects a SelectHeadView to its three text buttons for photograph, album choice and cancel. The
 * constructor looks each one up by id in the source view, stores it in the target's field and
 * routes its clicks to the target's onViewClicked, which tells them apart by the view passed in.
 * unbind undoes all of this and works only once.
 */
package com.cybetra.yami.ui.user.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class SelectHeadView_ViewBinding implements Unbinder {
  private SelectHeadView target;

  private View photographView;

  private View albumChooseView;

  private View cancelView;

  @UiThread
  public SelectHeadView_ViewBinding(SelectHeadView target) {
    // Uses the target itself as the root in which the ids are searched.
    this(target, target);
  }

  @UiThread
  public SelectHeadView_ViewBinding(final SelectHeadView target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is absent. The view is also kept
    // here so unbind can detach its listener after the target field is cleared.
    view = Utils.findRequiredView(source, R.id.tv_photograph, "field 'tvPhotograph' and method 'onViewClicked'");
    target.tvPhotograph = Utils.castView(view, R.id.tv_photograph, "field 'tvPhotograph'", TextView.class);
    photographView = view;
    // DebouncingOnClickListener drops clicks that repeat in quick succession, so one tap cannot
    // trigger the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album_choose, "field 'tvAlbumChoose' and method 'onViewClicked'");
    target.tvAlbumChoose = Utils.castView(view, R.id.tv_album_choose, "field 'tvAlbumChoose'", TextView.class);
    albumChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectHeadView target = this.target;
    // Clearing target first makes a second unbind fail here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhotograph = null;
    target.tvAlbumChoose = null;
    target.tvCancel = null;

    // Removing the listeners stops the views from keeping references to the target.
    photographView.setOnClickListener(null);
    photographView = null;
    albumChooseView.setOnClickListener(null);
    albumChooseView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
