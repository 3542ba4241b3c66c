/*
 * Connects PartyXtgDialogFragment's annotated view fields to the views of an inflated layout and
 * routes taps on seven views to its onClick. unbind undoes both. The constructor looks up each id
 * in source and assigns the matching field. Views that get a click handler are also kept in
 * private fields, so unbind can remove their listeners after the target's fields are cleared. The
 * binding must be built from an already inflated view, and unbind may run only once.
 */
package com.cybetra.yami.ui.chatroom.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.framework.res.R;
import com.quatatec.lib_component_common.widget.DynamicImageView;

public class PartyXtgDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind. Null marks a binding that has already been
   * released.
   */
  private PartyXtgDialogFragment target;

  /**
   * Kept only so unbind can detach the listener from the same view it was set on.
   */
  private View viewLlGift1;

  private View viewLlGift2;

  private View viewLlGift3;

  private View viewLlGift4;

  private View viewTvQiangzhan;

  private View viewIvDetail;

  private View viewTvQiangzhanEmpty;

  /**
   * Each findRequired call throws if source lacks the id or the view has the wrong type, and the
   * quoted field text goes into the message.
   */
  @UiThread
  public PartyXtgDialogFragment_ViewBinding(final PartyXtgDialogFragment target, View source) {
    this.target = target;

    View view;
    // ll_content resolves through the R imported at the top of this file, while every other id
    // here is qualified with the app's own R.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mIvAvatar = Utils.findRequiredViewAsType(source, com.cybetra.yami.R.id.iv_avatar, "field 'mIvAvatar'", DynamicImageView.class);
    target.mTvAnchorNick = Utils.findRequiredViewAsType(source, com.cybetra.yami.R.id.tv_anchor_nick, "field 'mTvAnchorNick'", TextView.class);
    target.mTvAnchorRank = Utils.findRequiredViewAsType(source, com.cybetra.yami.R.id.tv_anchor_rank, "field 'mTvAnchorRank'", TextView.class);
    target.mTvReceiveGiftNum = Utils.findRequiredViewAsType(source, com.cybetra.yami.R.id.tv_receive_gift_num, "field 'mTvReceiveGiftNum'", TextView.class);
    target.mTvStarNum = Utils.findRequiredViewAsType(source, com.cybetra.yami.R.id.tv_star_num, "field 'mTvStarNum'", TextView.class);
    target.mTvBazhanTime = Utils.findRequiredViewAsType(source, com.cybetra.yami.R.id.tv_bazhan_time, "field 'mTvBazhanTime'", TextView.class);
    target.mIvXtgAvatar = Utils.findRequiredViewAsType(source, com.cybetra.yami.R.id.iv_xtg_avatar, "field 'mIvXtgAvatar'", DynamicImageView.class);
    target.mTvXtgNick = Utils.findRequiredViewAsType(source, com.cybetra.yami.R.id.tv_xtg_nick, "field 'mTvXtgNick'", TextView.class);
    target.mTvSendStarNum = Utils.findRequiredViewAsType(source, com.cybetra.yami.R.id.tv_gift_num, "field 'mTvSendStarNum'", TextView.class);
    target.mTvDiffNum = Utils.findRequiredViewAsType(source, com.cybetra.yami.R.id.tv_diff_num, "field 'mTvDiffNum'", TextView.class);
    // Clickable items are first looked up as plain views, so the same view can be cast for the
    // field and also given a listener.
    view = Utils.findRequiredView(source, com.cybetra.yami.R.id.ll_gift1, "field 'mLlGift1' and method 'onClick'");
    target.mLlGift1 = Utils.castView(view, com.cybetra.yami.R.id.ll_gift1, "field 'mLlGift1'", RelativeLayout.class);
    viewLlGift1 = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClick, on top of the
    // fragment's own quick-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.cybetra.yami.R.id.ll_gift2, "field 'mLlGift2' and method 'onClick'");
    target.mLlGift2 = Utils.castView(view, com.cybetra.yami.R.id.ll_gift2, "field 'mLlGift2'", RelativeLayout.class);
    viewLlGift2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.cybetra.yami.R.id.ll_gift3, "field 'mLlGift3' and method 'onClick'");
    target.mLlGift3 = Utils.castView(view, com.cybetra.yami.R.id.ll_gift3, "field 'mLlGift3'", RelativeLayout.class);
    viewLlGift3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.cybetra.yami.R.id.ll_gift4, "field 'mLlGift4' and method 'onClick'");
    target.mLlGift4 = Utils.castView(view, com.cybetra.yami.R.id.ll_gift4, "field 'mLlGift4'", RelativeLayout.class);
    viewLlGift4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRlXtg = Utils.findRequiredViewAsType(source, com.cybetra.yami.R.id.rl_xtg, "", RelativeLayout.class);
    target.mRlXtgEmpty = Utils.findRequiredViewAsType(source, com.cybetra.yami.R.id.rl_xtg_empty, "field 'mRlXtgEmpty'", RelativeLayout.class);
    view = Utils.findRequiredView(source, com.cybetra.yami.R.id.tv_qiangzhan, "field 'mTvQiangZhan' and method 'onClick'");
    target.mTvQiangZhan = Utils.castView(view, com.cybetra.yami.R.id.tv_qiangzhan, "field 'mTvQiangZhan'", TextView.class);
    viewTvQiangzhan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_detail and tv_qiangzhan_empty have no field in the fragment. They are bound only for
    // their click handler.
    view = Utils.findRequiredView(source, com.cybetra.yami.R.id.iv_detail, "method 'onClick'");
    viewIvDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, com.cybetra.yami.R.id.tv_qiangzhan_empty, "method 'onClick'");
    viewTvQiangzhanEmpty = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call finds target already null and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    PartyXtgDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any later unbind fails at the check
    // above.
    this.target = null;

    // Clearing these fields drops the fragment's references into the released view tree.
    target.mLlContent = null;
    target.mIvAvatar = null;
    target.mTvAnchorNick = null;
    target.mTvAnchorRank = null;
    target.mTvReceiveGiftNum = null;
    target.mTvStarNum = null;
    target.mTvBazhanTime = null;
    target.mIvXtgAvatar = null;
    target.mTvXtgNick = null;
    target.mTvSendStarNum = null;
    target.mTvDiffNum = null;
    target.mLlGift1 = null;
    target.mLlGift2 = null;
    target.mLlGift3 = null;
    target.mLlGift4 = null;
    target.mRlXtg = null;
    target.mRlXtgEmpty = null;
    target.mTvQiangZhan = null;

    // Listeners are removed before the held view references are dropped, so these views no longer
    // call back into the fragment.
    viewLlGift1.setOnClickListener(null);
    viewLlGift1 = null;
    viewLlGift2.setOnClickListener(null);
    viewLlGift2 = null;
    viewLlGift3.setOnClickListener(null);
    viewLlGift3 = null;
    viewLlGift4.setOnClickListener(null);
    viewLlGift4 = null;
    viewTvQiangzhan.setOnClickListener(null);
    viewTvQiangzhan = null;
    viewIvDetail.setOnClickListener(null);
    viewIvDetail = null;
    viewTvQiangzhanEmpty.setOnClickListener(null);
    viewTvQiangzhanEmpty = null;
  }
}
