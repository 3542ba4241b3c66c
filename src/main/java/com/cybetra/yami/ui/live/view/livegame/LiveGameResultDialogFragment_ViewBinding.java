/*
 * Connects the result dialog's fields to views found in its layout and routes the close and replay
 * taps to its onClick. The constructor binds every field and keeps references to the two clickable
 * views. unbind must be called at most once: it clears the fields and removes both click listeners
 * so the views no longer reach back to the fragment.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;

public class LiveGameResultDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private LiveGameResultDialogFragment target;

  private View viewIvClose;

  private View viewIvAgain;

  @UiThread
  public LiveGameResultDialogFragment_ViewBinding(final LiveGameResultDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws at bind time instead of leaving a null
    // field that would fail later in initView.
    target.mIvWin = Utils.findRequiredViewAsType(source, R.id.iv_win, "field 'mIvWin'", ImageView.class);
    target.mIvDefeat = Utils.findRequiredViewAsType(source, R.id.iv_defeat, "field 'mIvDefeat'", ImageView.class);
    target.mIvLeftAvatar = Utils.findRequiredViewAsType(source, R.id.iv_left_avatar, "field 'mIvLeftAvatar'", CircleImageView.class);
    target.mIvRightAvatar = Utils.findRequiredViewAsType(source, R.id.iv_right_avatar, "field 'mIvRightAvatar'", CircleImageView.class);
    target.mTvLeftNick = Utils.findRequiredViewAsType(source, R.id.tv_left_nick, "field 'mTvLeftNick'", TextView.class);
    target.mTvRightNick = Utils.findRequiredViewAsType(source, R.id.tv_right_nick, "field 'mTvRightNick'", TextView.class);
    target.mIvTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'mIvTop'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onClick'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
    // Both listeners call the same onClick, which branches on the view id; the debouncing listener
    // also suppresses rapid repeat taps before the fragment's own fast-click check runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_again, "field 'mIvAgain' and method 'onClick'");
    target.mIvAgain = Utils.castView(view, R.id.iv_again, "field 'mIvAgain'", ImageView.class);
    viewIvAgain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveGameResultDialogFragment target = this.target;
    // Unbinding twice throws here, because the target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvWin = null;
    target.mIvDefeat = null;
    target.mIvLeftAvatar = null;
    target.mIvRightAvatar = null;
    target.mTvLeftNick = null;
    target.mTvRightNick = null;
    target.mIvTop = null;
    target.mIvClose = null;
    target.mIvAgain = null;

    // Removing the listeners drops the anonymous classes that capture the fragment, so a view that
    // outlives the binding no longer holds the fragment.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvAgain.setOnClickListener(null);
    viewIvAgain = null;
  }
}
