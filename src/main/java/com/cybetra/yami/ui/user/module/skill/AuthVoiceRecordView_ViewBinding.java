/*
 * Binds AuthVoiceRecordView's annotated fields to the children with matching ids under a source
 * view, failing at bind time if an id is missing or the view has another type, and nulls them
 * again on unbind. One instance serves one target and can be unbound once.
 */
package com.cybetra.yami.ui.user.module.skill;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;

public class AuthVoiceRecordView_ViewBinding implements Unbinder {
  private AuthVoiceRecordView target;

  @UiThread
  public AuthVoiceRecordView_ViewBinding(AuthVoiceRecordView target) {
    // With one argument the target is also the search root, as when the view binds itself.
    this(target, target);
  }

  @UiThread
  public AuthVoiceRecordView_ViewBinding(AuthVoiceRecordView target, View source) {
    this.target = target;

    // Each lookup names its field in the failure message, so a missing or mistyped view shows
    // which binding broke.
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.recorder_donut_progress, "field 'mProgressView'", DonutProgress.class);
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", Chronometer.class);
    target.mRecordingPressedLy = Utils.findRequiredViewAsType(source, R.id.record_ing_pressed_ly, "field 'mRecordingPressedLy'", LinearLayout.class);
    target.mRecordingTv = Utils.findRequiredViewAsType(source, R.id.record_ing_tv, "field 'mRecordingTv'", TextView.class);
    target.mRecordingIv = Utils.findRequiredViewAsType(source, R.id.record_ing_iv, "field 'mRecordingIv'", ImageView.class);
    target.mStopRecordLy = Utils.findRequiredViewAsType(source, R.id.stop_record_ly, "field 'mStopRecordLy'", LinearLayout.class);
    target.voiceTv = Utils.findRequiredViewAsType(source, R.id.voice_tv, "field 'voiceTv'", RadiusTextView.class);
    target.ll_play_record = Utils.findRequiredViewAsType(source, R.id.ll_play_record, "field 'll_play_record'", LinearLayout.class);
    target.restore_record_tv = Utils.findRequiredViewAsType(source, R.id.restore_record_tv, "field 'restore_record_tv'", ImageView.class);
    target.img_play = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'img_play'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthVoiceRecordView target = this.target;
    // Clearing target first makes unbind single-use: a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressView = null;
    target.mChronometer = null;
    target.mRecordingPressedLy = null;
    target.mRecordingTv = null;
    target.mRecordingIv = null;
    target.mStopRecordLy = null;
    target.voiceTv = null;
    target.ll_play_record = null;
    target.restore_record_tv = null;
    target.img_play = null;
  }
}
