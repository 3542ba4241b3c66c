/*
 * Binds a VoicePlayView's play toggle, frame image and seconds text by id, and sends toggle taps
 * through a debouncing listener to onViewClicked. Unbind nulls the three fields and detaches that
 * listener. It throws if it is called a second time.
 */
package com.cybetra.yami.ui.community.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class VoicePlayView_ViewBinding implements Unbinder {
  private VoicePlayView target;

  /**
   * Kept so unbind can reach the play view after the target's field is gone.
   */
  private View viewCbPlay;

  @UiThread
  public VoicePlayView_ViewBinding(VoicePlayView target) {
    this(target, target);
  }

  @UiThread
  public VoicePlayView_ViewBinding(final VoicePlayView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cb_play, "field 'cbPlay' and method 'onViewClicked'");
    target.cbPlay = Utils.castView(view, R.id.cb_play, "field 'cbPlay'", ImageView.class);
    viewCbPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivPlayView = Utils.findRequiredViewAsType(source, R.id.iv_play_view, "field 'ivPlayView'", ImageView.class);
    target.tvSecs = Utils.findRequiredViewAsType(source, R.id.tv_secs, "field 'tvSecs'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoicePlayView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbPlay = null;
    target.ivPlayView = null;
    target.tvSecs = null;

    // Detached after the fields are nulled, so no later tap can reach onViewClicked.
    viewCbPlay.setOnClickListener(null);
    viewCbPlay = null;
  }
}
