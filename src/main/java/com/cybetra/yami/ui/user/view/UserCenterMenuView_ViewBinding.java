/*
 * Binds the child views of a UserCenterMenuView to its fields and sends clicks from eleven menu
 * rows to its single onClick method. The constructor looks up each id under source, casts it to
 * the field's declared type and attaches a ButterKnife DebouncingOnClickListener, which ignores
 * rapid repeated clicks. Every clickable row is also kept in a private field of this binding so
 * unbind can detach its listener later. Binding happens once per instance, and unbind may be
 * called only once; a second call throws.
 */
package com.cybetra.yami.ui.user.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cybetra.yami.R;
import com.flyco.tablayout.widget.MsgView;

public class UserCenterMenuView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how unbind detects a repeated
   * call.
   */
  private UserCenterMenuView target;

  /**
   * Each of these View fields holds a row whose click listener this binding attached, so unbind
   * can detach it without another id lookup.
   */
  private View startLiveView;

  private View skillView;

  private View walletView;

  private View fansMedalView;

  private View orderCenterView;

  private View roomView;

  private View applyPlayerView;

  private View applyAnchorView;

  private View feedBackView;

  private View settingView;

  private View activityCenterView;

  @UiThread
  public UserCenterMenuView_ViewBinding(UserCenterMenuView target) {
    // Uses the target itself as the root for all id lookups, so every id below must exist inside
    // the menu view's own hierarchy.
    this(target, target);
  }

  @UiThread
  public UserCenterMenuView_ViewBinding(final UserCenterMenuView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException naming this description if the id is
    // missing under source, so a layout without the row fails at bind time and not on first click.
    view = Utils.findRequiredView(source, R.id.ll_start_live, "field 'llStartLive' and method 'onClick'");
    // castView throws if the found view is not a LinearLayout; the same view object is both the
    // field value and the click source.
    target.llStartLive = Utils.castView(view, R.id.ll_start_live, "field 'llStartLive'", LinearLayout.class);
    startLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row forwards to the same onClick, which must tell the rows apart by the id of p0.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_skill, "field 'llMySkill' and method 'onClick'");
    target.llMySkill = Utils.castView(view, R.id.ll_my_skill, "field 'llMySkill'", LinearLayout.class);
    skillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_wallet, "field 'llMyWallet' and method 'onClick'");
    target.llMyWallet = Utils.castView(view, R.id.ll_my_wallet, "field 'llMyWallet'", LinearLayout.class);
    walletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views such as this tip text get no listener, so no private field is kept for
    // them and unbind only nulls the target field.
    target.fansMedalTips = Utils.findRequiredViewAsType(source, R.id.fans_medal_tips, "field 'fansMedalTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_fans_medal, "field 'llFansMedal' and method 'onClick'");
    target.llFansMedal = Utils.castView(view, R.id.ll_fans_medal, "field 'llFansMedal'", LinearLayout.class);
    fansMedalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // orderMsgView is bound only as a display view; it gets no click listener.
    target.orderMsgView = Utils.findRequiredViewAsType(source, R.id.order_msg_view, "field 'orderMsgView'", MsgView.class);
    view = Utils.findRequiredView(source, R.id.order_center_ly, "field 'orderCenterLy' and method 'onClick'");
    target.orderCenterLy = Utils.castView(view, R.id.order_center_ly, "field 'orderCenterLy'", LinearLayout.class);
    orderCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_room, "field 'llMyRoom' and method 'onClick'");
    target.llMyRoom = Utils.castView(view, R.id.ll_my_room, "field 'llMyRoom'", LinearLayout.class);
    roomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_player, "field 'llApplyPlayer' and method 'onClick'");
    target.llApplyPlayer = Utils.castView(view, R.id.ll_apply_player, "field 'llApplyPlayer'", LinearLayout.class);
    applyPlayerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_apply_live_anchor, "field 'llApplyLiveAnchor' and method 'onClick'");
    target.llApplyLiveAnchor = Utils.castView(view, R.id.ll_apply_live_anchor, "field 'llApplyLiveAnchor'", LinearLayout.class);
    applyAnchorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feed_back, "field 'llFeedBack' and method 'onClick'");
    target.llFeedBack = Utils.castView(view, R.id.ll_feed_back, "field 'llFeedBack'", LinearLayout.class);
    feedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'llSetting' and method 'onClick'");
    target.llSetting = Utils.castView(view, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvOrderTip = Utils.findRequiredViewAsType(source, R.id.tv_order_tip, "field 'mTvOrderTip'", TextView.class);
    // This row has a click handler but no target field, so unbind detaches its listener but has no
    // field to null.
    view = Utils.findRequiredView(source, R.id.ll_activity_center, "method 'onClick'");
    activityCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserCenterMenuView target = this.target;
    // Throws on a second unbind because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later step throws, the binding counts as
    // unbound.
    this.target = null;

    // Nulls the target's fields so the view no longer holds the bound children after unbind.
    target.llStartLive = null;
    target.llMySkill = null;
    target.llMyWallet = null;
    target.fansMedalTips = null;
    target.llFansMedal = null;
    target.orderMsgView = null;
    target.orderCenterLy = null;
    target.llMyRoom = null;
    target.llApplyPlayer = null;
    target.llApplyLiveAnchor = null;
    target.llFeedBack = null;
    target.llSetting = null;
    target.mTvOrderTip = null;

    // Removing listeners drops the anonymous listeners, which each hold a reference to target,
    // from views that may outlive this binding.
    startLiveView.setOnClickListener(null);
    startLiveView = null;
    skillView.setOnClickListener(null);
    skillView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    fansMedalView.setOnClickListener(null);
    fansMedalView = null;
    orderCenterView.setOnClickListener(null);
    orderCenterView = null;
    roomView.setOnClickListener(null);
    roomView = null;
    applyPlayerView.setOnClickListener(null);
    applyPlayerView = null;
    applyAnchorView.setOnClickListener(null);
    applyAnchorView = null;
    feedBackView.setOnClickListener(null);
    feedBackView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    activityCenterView.setOnClickListener(null);
    activityCenterView = null;
  }
}
