/*
 * Assigns RoomRankView's three avatar and frame fields from a source view and clears them on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.cybetra.yami.ui.chatroom.widget;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;

public class RoomRankView_ViewBinding implements Unbinder {
  private RoomRankView target;

  /**
   * Uses the view itself as the lookup root, since the rank layout is inflated directly into it.
   */
  @UiThread
  public RoomRankView_ViewBinding(RoomRankView target) {
    this(target, target);
  }

  @UiThread
  public RoomRankView_ViewBinding(RoomRankView target, View source) {
    this.target = target;

    // Each id must exist under source with the stated type, or the lookup throws an error naming
    // the field.
    target.ivRank1 = Utils.findRequiredViewAsType(source, R.id.iv_rank1, "field 'ivRank1'", RadiusImageView.class);
    target.flRank1 = Utils.findRequiredViewAsType(source, R.id.fl_rank1, "field 'flRank1'", FrameLayout.class);
    target.ivRank2 = Utils.findRequiredViewAsType(source, R.id.iv_rank2, "field 'ivRank2'", RadiusImageView.class);
    target.flRank2 = Utils.findRequiredViewAsType(source, R.id.fl_rank2, "field 'flRank2'", FrameLayout.class);
    target.ivRank3 = Utils.findRequiredViewAsType(source, R.id.iv_rank3, "field 'ivRank3'", RadiusImageView.class);
    target.flRank3 = Utils.findRequiredViewAsType(source, R.id.fl_rank3, "field 'flRank3'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomRankView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, showRanks finds the frames null and returns without changes.
    target.ivRank1 = null;
    target.flRank1 = null;
    target.ivRank2 = null;
    target.flRank2 = null;
    target.ivRank3 = null;
    target.flRank3 = null;
  }
}
