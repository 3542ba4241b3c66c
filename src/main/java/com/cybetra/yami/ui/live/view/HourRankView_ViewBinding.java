/*
 * Connects HourRankView's four bound fields to views in its layout by id, and clears them again on
 * unbind.
 */
package com.cybetra.yami.ui.live.view;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;

public class HourRankView_ViewBinding implements Unbinder {
  private HourRankView target;

  @UiThread
  public HourRankView_ViewBinding(HourRankView target) {
    // The view itself is the root searched for child views.
    this(target, target);
  }

  @UiThread
  public HourRankView_ViewBinding(HourRankView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view type differs from the
    // field.
    target.mLlHourRank = Utils.findRequiredViewAsType(source, R.id.rl_hour_rank, "field 'mLlHourRank'", RelativeLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", RadiusImageView.class);
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    target.mTvHourRankNum = Utils.findRequiredViewAsType(source, R.id.tv_hour_rank_num, "field 'mTvHourRankNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target first makes a second unbind throw instead of clearing again; afterwards all
    // four fields are null.
    HourRankView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlHourRank = null;
    target.mIvAvatar = null;
    target.mTvNick = null;
    target.mTvHourRankNum = null;
  }
}
