/*
 * Connects the popup's four @BindView fields to views found under a given root view, and clears
 * them again on unbind.
 */
package com.cybetra.yami.ui.chatroom.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cybetra.yami.R;

public class WantPlayGamesPopupWindow_ViewBinding implements Unbinder {
  private WantPlayGamesPopupWindow target;

  @UiThread
  public WantPlayGamesPopupWindow_ViewBinding(WantPlayGamesPopupWindow target, View source) {
    this.target = target;

    // Each lookup by id throws if the view is missing or has another type, so a layout lacking one
    // of these ids fails here rather than later on a null field.
    target.mRvGames = Utils.findRequiredViewAsType(source, R.id.rv_games, "field 'mRvGames'", RecyclerView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.android.framework.res.R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WantPlayGamesPopupWindow target = this.target;
    // unbind can succeed only once: target is nulled first, so a second call throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvGames = null;
    target.mTvTitle = null;
    target.mTvContent = null;
    target.ivArrow = null;
  }
}
