/*
 * ButterKnife view binding for UpdateAvatarActivity. It finds each required view under a root
 * view, stores it in the activity's package-private fields, and connects the four clickable views
 * to onViewClicked through debouncing listeners. unbind reverses all of this and can run only
 * once.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

/**
 * Keeps its own references to the clicked views, so unbind can still remove their listeners after
 * the activity's fields are nulled.
 */
public class UpdateAvatarActivity_ViewBinding implements Unbinder {
  private UpdateAvatarActivity target;

  private View photographView;

  private View albumChooseView;

  private View cancelView;

  private View backgroundView;

  @UiThread
  public UpdateAvatarActivity_ViewBinding(UpdateAvatarActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateAvatarActivity_ViewBinding(final UpdateAvatarActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this ID, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.tv_photograph, "field 'tvPhotograph' and method 'onViewClicked'");
    target.tvPhotograph = Utils.castView(view, R.id.tv_photograph, "field 'tvPhotograph'", TextView.class);
    photographView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its queued re-enable runs, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_album_choose, "field 'tvAlbumChoose' and method 'onViewClicked'");
    target.tvAlbumChoose = Utils.castView(view, R.id.tv_album_choose, "field 'tvAlbumChoose'", TextView.class);
    albumChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three views only need their typed fields; they have no click handler.
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.view_bg, "field 'viewBg' and method 'onViewClicked'");
    // viewBg is declared as a plain View, so no cast is needed.
    target.viewBg = view;
    backgroundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateAvatarActivity target = this.target;
    // A second call fails fast instead of working on cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhotograph = null;
    target.tvAlbumChoose = null;
    target.tvCancel = null;
    target.llContent = null;
    target.tvTitle = null;
    target.rootView = null;
    target.viewBg = null;

    // Removing the listeners stops the views from holding the activity through the click handlers.
    photographView.setOnClickListener(null);
    photographView = null;
    albumChooseView.setOnClickListener(null);
    albumChooseView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    backgroundView.setOnClickListener(null);
    backgroundView = null;
  }
}
