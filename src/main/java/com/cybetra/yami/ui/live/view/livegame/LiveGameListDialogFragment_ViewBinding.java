/*
 * Binds LiveGameListDialogFragment's content label and game container, and routes taps on the
 * ll_root view to the fragment's onClick. The root view is kept in llRootView so that unbind can
 * remove its listener. unbind clears the target first, so calling it twice throws
 * IllegalStateException.
 */
package com.cybetra.yami.ui.live.view.livegame;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class LiveGameListDialogFragment_ViewBinding implements Unbinder {
  private LiveGameListDialogFragment target;

  private View llRootView;

  @UiThread
  public LiveGameListDialogFragment_ViewBinding(LiveGameListDialogFragment target, View source) {
    this.target = target;

    View view;
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mGameContainer = Utils.findRequiredViewAsType(source, R.id.game_container, "field 'mGameContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_root, "method 'onClick'");
    llRootView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before onClick, which applies its own
    // ClickUtils2 check as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveGameListDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mGameContainer = null;

    llRootView.setOnClickListener(null);
    llRootView = null;
  }
}
