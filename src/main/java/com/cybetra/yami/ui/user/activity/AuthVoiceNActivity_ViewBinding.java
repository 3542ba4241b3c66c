/*
 * Finds the views of AuthVoiceNActivity's layout by id, stores each in the matching field on the
 * activity, and sends clicks on six of them (play_record_tv, btn_complete, img_issue,
 * restore_record_tv, img_arg, argument_tv) to the activity's single onClick, which has to tell
 * them apart by view id. The constructor does every lookup up front, so each id must exist in the
 * searched hierarchy with the stated type. unbind reverses the work: it clears the activity's
 * fields, then removes the six listeners through the views kept in this object's own fields.
 */
package com.cybetra.yami.ui.user.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.garrolia.pick.core.widget.radius.RadiusRelativeLayout;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.titlebar.TitleBar;

public class AuthVoiceNActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null, which is how a second unbind call
   * is detected.
   */
  private AuthVoiceNActivity target;

  /**
   * The six View fields below hold each clickable view only so unbind can still detach its
   * listener after the activity's fields are cleared.
   */
  private View playRecordTvView;

  private View commitTvView;

  private View imgIssueView;

  private View restoreRecordTvView;

  private View imgArgView;

  private View argumentTvView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set;
   * otherwise the required lookups find nothing and throw.
   */
  @UiThread
  public AuthVoiceNActivity_ViewBinding(AuthVoiceNActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType and castView throw IllegalStateException carrying the quoted
   * description when an id is missing or the view has another type, so a layout change that drops
   * or retypes one of these views fails here at once rather than later as a null field.
   */
  @UiThread
  public AuthVoiceNActivity_ViewBinding(final AuthVoiceNActivity target, View source) {
    this.target = target;

    View view;
    target.mRecordingPressedLy = Utils.findRequiredViewAsType(source, R.id.record_ing_pressed_ly, "field 'mRecordingPressedLy'", LinearLayout.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.recorder_donut_progress, "field 'mProgressView'", DonutProgress.class);
    target.mRecordingIv = Utils.findRequiredViewAsType(source, R.id.record_ing_iv, "field 'mRecordingIv'", ImageView.class);
    target.mRecordingTv = Utils.findRequiredViewAsType(source, R.id.record_ing_tv, "field 'mRecordingTv'", TextView.class);
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", Chronometer.class);
    target.mStopRecordLy = Utils.findRequiredViewAsType(source, R.id.stop_record_ly, "field 'mStopRecordLy'", LinearLayout.class);
    // Clickable views are found untyped first so the same View can be cast into the field, kept
    // for unbind, and given a listener.
    view = Utils.findRequiredView(source, R.id.play_record_tv, "field 'mPlayRecordTv' and method 'onClick'");
    target.mPlayRecordTv = Utils.castView(view, R.id.play_record_tv, "field 'mPlayRecordTv'", TextView.class);
    playRecordTvView = view;
    // DebouncingOnClickListener ignores a click that arrives before it re-enables itself on the
    // main thread, so a double tap reaches onClick once; the anonymous class captures target,
    // which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'mCommitTv' and method 'onClick'");
    target.mCommitTv = Utils.castView(view, R.id.btn_complete, "field 'mCommitTv'", TextView.class);
    commitTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.view_title, "field 'mTitleBar'", TitleBar.class);
    target.mTvVoiceNumber = Utils.findRequiredViewAsType(source, R.id.tv_voice_number, "field 'mTvVoiceNumber'", TextView.class);
    target.mLlVoiceNumber = Utils.findRequiredViewAsType(source, R.id.ll_voice_number, "field 'mLlVoiceNumber'", RadiusRelativeLayout.class);
    // mViewBlank is bound as a plain View, with no type check.
    target.mViewBlank = Utils.findRequiredView(source, R.id.view_blank, "field 'mViewBlank'");
    view = Utils.findRequiredView(source, R.id.img_issue, "field 'mImgIssue' and method 'onClick'");
    target.mImgIssue = Utils.castView(view, R.id.img_issue, "field 'mImgIssue'", ImageView.class);
    imgIssueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.skillNameTv = Utils.findRequiredViewAsType(source, R.id.skill_name_tv, "field 'skillNameTv'", TextView.class);
    target.voiceTv = Utils.findRequiredViewAsType(source, R.id.voice_tv, "field 'voiceTv'", RadiusTextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
    target.myVoiceTips = Utils.findRequiredViewAsType(source, R.id.my_voice_tips, "field 'myVoiceTips'", TextView.class);
    target.specialDescTv = Utils.findRequiredViewAsType(source, R.id.special_desc_tv, "field 'specialDescTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.restore_record_tv, "field 'restoreRecordTv' and method 'onClick'");
    target.restoreRecordTv = Utils.castView(view, R.id.restore_record_tv, "field 'restoreRecordTv'", TextView.class);
    restoreRecordTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The description names the field img_arg exactly as it is declared on the activity.
    view = Utils.findRequiredView(source, R.id.img_arg, "field 'img_arg' and method 'onClick'");
    target.img_arg = Utils.castView(view, R.id.img_arg, "field 'img_arg'", ImageView.class);
    imgArgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.argument_tv, "field 'argumentTv' and method 'onClick'");
    target.argumentTv = Utils.castView(view, R.id.argument_tv, "field 'argumentTv'", TextView.class);
    argumentTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.argumentLy = Utils.findRequiredViewAsType(source, R.id.argument_ly, "field 'argumentLy'", LinearLayout.class);
    target.llArgument = Utils.findRequiredViewAsType(source, R.id.ll_argument, "field 'llArgument'", LinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    // The field mTopPlayLy is bound to the ll_content id, not to an id matching its name.
    target.mTopPlayLy = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mTopPlayLy'", LinearLayout.class);
  }

  /**
   * Runs once, on the UI thread after binding; a second call throws because target is already
   * null.
   */
  @Override
  @CallSuper
  public void unbind() {
    AuthVoiceNActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else marks this binding as used up.
    this.target = null;

    // Nulling the activity's view fields means the activity no longer holds these views after
    // unbinding.
    target.mRecordingPressedLy = null;
    target.mProgressView = null;
    target.mRecordingIv = null;
    target.mRecordingTv = null;
    target.mChronometer = null;
    target.mStopRecordLy = null;
    target.mPlayRecordTv = null;
    target.mCommitTv = null;
    target.mTitleBar = null;
    target.mTvVoiceNumber = null;
    target.mLlVoiceNumber = null;
    target.mViewBlank = null;
    target.mImgIssue = null;
    target.skillNameTv = null;
    target.voiceTv = null;
    target.priceTv = null;
    target.myVoiceTips = null;
    target.specialDescTv = null;
    target.restoreRecordTv = null;
    target.img_arg = null;
    target.imgPlay = null;
    target.argumentTv = null;
    target.argumentLy = null;
    target.llArgument = null;
    target.llBottom = null;
    target.mTopPlayLy = null;

    // Removing each listener drops the view's reference to the activity, then the stored view
    // itself is released.
    playRecordTvView.setOnClickListener(null);
    playRecordTvView = null;
    commitTvView.setOnClickListener(null);
    commitTvView = null;
    imgIssueView.setOnClickListener(null);
    imgIssueView = null;
    restoreRecordTvView.setOnClickListener(null);
    restoreRecordTvView = null;
    imgArgView.setOnClickListener(null);
    imgArgView = null;
    argumentTvView.setOnClickListener(null);
    argumentTvView = null;
  }
}
