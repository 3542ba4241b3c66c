/*
 * Binds LiveFloatView's views from its inflated layout and sends clicks on the close button, play
 * checkbox and head image to onViewClicked. The constructor looks up each required id, casts it to
 * the field's type and keeps the clickable views. unbind then clears their listeners and nulls the
 * fields, and it may run only once.
 */
package com.cybetra.yami.ui.live.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.R;

public class LiveFloatView_ViewBinding implements Unbinder {
  private LiveFloatView target;

  /**
   * Kept only so unbind can detach the click listeners it set.
   */
  private View ivCloseView;
  private View mVoicePlayView;
  private View ivHeadImageView;

  @UiThread
  public LiveFloatView_ViewBinding(LiveFloatView target) {
    // Uses the view itself as the lookup source, which works because LiveFloatView inflates its
    // layout into itself.
    this(target, target);
  }

  @UiThread
  public LiveFloatView_ViewBinding(final LiveFloatView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener drops a click that arrives before its debounce resets; togglePlay
    // also applies isQuickClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.cbPlay, "field 'mVoicePlay' and method 'onViewClicked'");
    target.mVoicePlay = Utils.castView(view, R.id.cbPlay, "field 'mVoicePlay'", CheckBox.class);
    mVoicePlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // musicAnima has no click handler, so only its field is bound and no view reference is kept.
    target.musicAnima = Utils.findRequiredViewAsType(source, R.id.musicAnima, "field 'musicAnima'", SVGAImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_headImage, "field 'ivHeadImage' and method 'onViewClicked'");
    target.ivHeadImage = Utils.castView(view, R.id.iv_headImage, "field 'ivHeadImage'", RadiusImageView.class);
    ivHeadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveFloatView target = this.target;
    // A second unbind throws because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.mVoicePlay = null;
    target.musicAnima = null;
    target.ivHeadImage = null;

    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    mVoicePlayView.setOnClickListener(null);
    mVoicePlayView = null;
    ivHeadImageView.setOnClickListener(null);
    ivHeadImageView = null;
  }
}
