/*
 * Connects a LiveMusicPopup to its inflated layout. The constructor looks up each required view in
 * source by id and stores it in the matching field of target. Clicks on five of those views go to
 * target.onViewClicked, which must tell them apart by the clicked view. unbind reverses this by
 * clearing every field and listener, and it can succeed only once per binding.
 */
package com.cybetra.yami.ui.live.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class LiveMusicPopup_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value marks the binding as already
   * released.
   */
  private LiveMusicPopup target;

  /**
   * Each viewX field keeps a view that received a click listener so unbind can remove that
   * listener; views without listeners need no such reference.
   */
  private View viewSetVocMin;

  private View viewAddMusic;

  private View viewMusicPlay;

  private View viewSetLoopMode;

  private View viewMore;

  @UiThread
  public LiveMusicPopup_ViewBinding(final LiveMusicPopup target, View source) {
    this.target = target;

    // Holds the raw view between the lookup and both the typed cast and the listener setup, so
    // each id is looked up once.
    View view;
    // findRequiredViewAsType throws if the id is absent or holds another type; the quoted text
    // names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_setVocMin, "field 'ivSetVocMin' and method 'onViewClicked'");
    target.ivSetVocMin = Utils.castView(view, R.id.iv_setVocMin, "field 'ivSetVocMin'", ImageView.class);
    viewSetVocMin = view;
    // DebouncingOnClickListener drops taps that come too soon after one it has handled, so a rapid
    // double tap reaches onViewClicked once. The listener captures target, which is why unbind
    // detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is bound as a field only and gets no click listener, unlike the one above.
    target.ivSetVocMax = Utils.findRequiredViewAsType(source, R.id.iv_setVocMax, "field 'ivSetVocMax'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_add_music, "field 'ivAddMusic' and method 'onViewClicked'");
    target.ivAddMusic = Utils.castView(view, R.id.iv_add_music, "field 'ivAddMusic'", ImageView.class);
    viewAddMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setLoopMode, "field 'ivSetLoopMode' and method 'onViewClicked'");
    target.ivSetLoopMode = Utils.castView(view, R.id.iv_setLoopMode, "field 'ivSetLoopMode'", ImageView.class);
    viewSetLoopMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_musicPlay, "field 'ivMusicPlay' and method 'onViewClicked'");
    target.ivMusicPlay = Utils.castView(view, R.id.iv_musicPlay, "field 'ivMusicPlay'", ImageView.class);
    viewMusicPlay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.sbLiveMusicVolume = Utils.findRequiredViewAsType(source, R.id.sb_live_music_volume, "field 'sbLiveMusicVolume'", RangeSeekBarView.class);
    target.pbProgressbar = Utils.findRequiredViewAsType(source, R.id.pb_progressbar, "field 'pbProgressbar'", ProgressBar.class);
    target.clMusicControl = Utils.findRequiredViewAsType(source, R.id.cl_music_control, "field 'clMusicControl'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'mIvMore' and method 'onViewClicked'");
    target.mIvMore = Utils.castView(view, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    viewMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mStartTime'", TextView.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mEndTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveMusicPopup target = this.target;
    // A second call finds target already null and throws, so each binding is released at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the popup's hold on views of a layout that is going away.
    target.tvTitle = null;
    target.list = null;
    target.ivSetVocMin = null;
    target.ivSetVocMax = null;
    target.ivAddMusic = null;
    target.ivSetLoopMode = null;
    target.ivMusicPlay = null;
    target.sbLiveMusicVolume = null;
    target.pbProgressbar = null;
    target.clMusicControl = null;
    target.mIvMore = null;
    target.mStartTime = null;
    target.mEndTime = null;

    // Removing the listeners cuts the path from these views back to target through the anonymous
    // listener classes.
    viewSetVocMin.setOnClickListener(null);
    viewSetVocMin = null;
    viewAddMusic.setOnClickListener(null);
    viewAddMusic = null;
    viewSetLoopMode.setOnClickListener(null);
    viewSetLoopMode = null;
    viewMusicPlay.setOnClickListener(null);
    viewMusicPlay = null;
    viewMore.setOnClickListener(null);
    viewMore = null;
  }
}
