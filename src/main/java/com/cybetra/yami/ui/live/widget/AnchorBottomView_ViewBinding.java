/*
 * Binds AnchorBottomView to its inflated layout. Each required view is looked up by id and stored
 * in the matching target field. The five clickable views get debouncing listeners that all call
 * the single onViewClicked(View), which switches on the id. References to the clickable views are
 * kept here so unbind can detach their listeners. Lookups run in constructor order, and a missing
 * or wrongly typed view makes the constructor throw before the later fields are set.
 */
package com.cybetra.yami.ui.live.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class AnchorBottomView_ViewBinding implements Unbinder {
  private AnchorBottomView target;

  /**
   * Kept only so unbind can remove its click listener, and the same holds for the four fields
   * below.
   */
  private View viewIvMic;

  private View viewLlMusic;

  private View viewLlYinxiao;

  private View viewLlChat;

  private View viewLlMore;

  @UiThread
  public AnchorBottomView_ViewBinding(AnchorBottomView target) {
    // The view is its own source, so ids resolve within the view's inflated children.
    this(target, target);
  }

  @UiThread
  public AnchorBottomView_ViewBinding(final AnchorBottomView target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so a single lookup serves both the field and the
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_mic, "field 'ivMic' and method 'onViewClicked'");
    target.ivMic = Utils.castView(view, R.id.iv_mic, "field 'ivMic'", ImageView.class);
    viewIvMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view on, so onViewClicked can tell the buttons apart by id.
        target.onViewClicked(v);
      }
    });
    target.tvMic = Utils.findRequiredViewAsType(source, R.id.tv_mic, "field 'tvMic'", TextView.class);
    target.llMic = Utils.findRequiredViewAsType(source, R.id.ll_mic, "field 'llMic'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_music, "field 'llMusic' and method 'onViewClicked'");
    target.llMusic = Utils.castView(view, R.id.ll_music, "field 'llMusic'", LinearLayout.class);
    viewLlMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yinxiao, "field 'llYinxiao' and method 'onViewClicked'");
    target.llYinxiao = Utils.castView(view, R.id.ll_yinxiao, "field 'llYinxiao'", LinearLayout.class);
    viewLlYinxiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_chat, "field 'llChat' and method 'onViewClicked'");
    target.llChat = Utils.castView(view, R.id.ll_chat, "field 'llChat'", LinearLayout.class);
    viewLlChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "field 'llMore' and method 'onViewClicked'");
    target.llMore = Utils.castView(view, R.id.ll_more, "field 'llMore'", RelativeLayout.class);
    viewLlMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.llBottomBar, "field 'llBottomBar'", ConstraintLayout.class);
    // Stored as a plain View, so the red dot's layout type does not matter.
    target.mRedDot = Utils.findRequiredView(source, R.id.live_news_msg_view, "field 'mRedDot'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorBottomView target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMic = null;
    target.tvMic = null;
    target.llMic = null;
    target.llMusic = null;
    target.llYinxiao = null;
    target.llChat = null;
    target.llMore = null;
    target.llBottomBar = null;
    target.mRedDot = null;

    // Listeners are removed as well as fields nulled, so a later click cannot reach the old
    // target.
    viewIvMic.setOnClickListener(null);
    viewIvMic = null;
    viewLlMusic.setOnClickListener(null);
    viewLlMusic = null;
    viewLlYinxiao.setOnClickListener(null);
    viewLlYinxiao = null;
    viewLlChat.setOnClickListener(null);
    viewLlChat = null;
    viewLlMore.setOnClickListener(null);
    viewLlMore = null;
  }
}
