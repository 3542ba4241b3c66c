/*
 * Binds PreviewVideoActivity's back button and video player from its layout and sends back-button
 * taps to onViewClicked. unbind clears both fields and the listener, and throws if it is called
 * again.
 */
package com.cybetra.yami.ui.community.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.community.widget.VideoDetailsControlVideo;

public class PreviewVideoActivity_ViewBinding implements Unbinder {
  private PreviewVideoActivity target;

  private View viewImgBack;

  @UiThread
  public PreviewVideoActivity_ViewBinding(PreviewVideoActivity target) {
    // The window's decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreviewVideoActivity_ViewBinding(final PreviewVideoActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    viewImgBack = view;
    // Debounced, so a tap arriving while another is still being handled is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // A required lookup fails with an exception if video_player is missing or is not a
    // VideoDetailsControlVideo.
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", VideoDetailsControlVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.videoPlayer = null;

    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
  }
}
