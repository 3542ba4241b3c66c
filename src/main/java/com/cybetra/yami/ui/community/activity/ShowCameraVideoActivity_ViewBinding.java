/*
 * Connects the video preview activity to its layout. It fills the back, next and player fields and
 * routes clicks on back and next to the activity's onViewClicked. The two clickable views are kept
 * so that unbind can remove their listeners after nulling the fields. The player view is bound
 * without a listener, so unbind only clears its field. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.cybetra.yami.ui.community.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.community.widget.VideoDetailsControlVideo;

public class ShowCameraVideoActivity_ViewBinding implements Unbinder {
  private ShowCameraVideoActivity target;

  private View viewImgBack;

  private View viewTvNext;

  @UiThread
  public ShowCameraVideoActivity_ViewBinding(ShowCameraVideoActivity target) {
    // Uses the window's decor view as the search root, so the activity must already have called
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowCameraVideoActivity_ViewBinding(ShowCameraVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names both the field and the
    // click method that depend on it.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Held so that unbind can clear this view's click listener once the activity's field has been
    // nulled.
    viewImgBack = view;
    // Debouncing drops rapid repeat taps, so one burst of clicks on next starts the editor once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewTvNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound after the clickable views. The cast fails unless the layout's video_player view is a
    // VideoDetailsControlVideo.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoDetailsControlVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowCameraVideoActivity target = this.target;
    // Guards against a second unbind; by then target is null and the listener views were already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvNext = null;
    target.videoPlayer = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewTvNext.setOnClickListener(null);
    viewTvNext = null;
  }
}
