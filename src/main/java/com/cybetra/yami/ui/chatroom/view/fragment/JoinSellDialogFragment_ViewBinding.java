/*
 * Binds the dialog's views and click targets to JoinSellDialogFragment fields and to its onClick,
 * and undoes both on unbind. The constructor looks up every view once; unbind may run only once.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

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
import com.cybetra.yami.ui.live.widget.CircleNumberProgress;

public class JoinSellDialogFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private JoinSellDialogFragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View cnpGiftSendView;
  private View llGiftInfoView;
  private View rechargeView;

  @UiThread
  public JoinSellDialogFragment_ViewBinding(JoinSellDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view with that id is missing or has another type; the quoted text
    // names the field in that error.
    target.mIvGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'mIvGift'", ImageView.class);
    target.mTvGiftName = Utils.findRequiredViewAsType(source, R.id.tv_gift_name, "field 'mTvGiftName'", TextView.class);
    target.mTvGiftPrice = Utils.findRequiredViewAsType(source, R.id.tv_gift_price, "field 'mTvGiftPrice'", TextView.class);
    target.mIvUser = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'mIvUser'", CircleImageView.class);
    target.mTvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'mTvNick'", TextView.class);
    target.mTvRedAmounts = Utils.findRequiredViewAsType(source, R.id.tv_red_amounts, "field 'mTvRedAmounts'", TextView.class);
    target.mTvRechargeAmounts = Utils.findRequiredViewAsType(source, R.id.tv_recharge_amounts, "field 'mTvRechargeAmounts'", TextView.class);
    target.vBackground = Utils.findRequiredView(source, R.id.vBackground, "field 'vBackground'");
    // The combo button is both a field and a click target, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.cnp_giftSend, "field 'mCnpGiftSend' and method 'onClick'");
    target.mCnpGiftSend = Utils.castView(view, R.id.cnp_giftSend, "field 'mCnpGiftSend'", CircleNumberProgress.class);
    cnpGiftSendView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that come too close together before
    // forwarding to onClick, on top of the fragment's own fast-click checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift_info, "method 'onClick'");
    llGiftInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
    rechargeView = view;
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
    // Fields are nulled and listeners removed so the fragment holds no views after unbinding; a
    // second call throws IllegalStateException.
    JoinSellDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvGift = null;
    target.mTvGiftName = null;
    target.mTvGiftPrice = null;
    target.mIvUser = null;
    target.mTvNick = null;
    target.mTvRedAmounts = null;
    target.mTvRechargeAmounts = null;
    target.vBackground = null;
    target.mCnpGiftSend = null;

    cnpGiftSendView.setOnClickListener(null);
    cnpGiftSendView = null;
    llGiftInfoView.setOnClickListener(null);
    llGiftInfoView = null;
    rechargeView.setOnClickListener(null);
    rechargeView = null;
  }
}
