/*
 * Binds the views of LiveActivity's layout into its fields and later clears them, using
 * ButterKnife's Unbinder contract. The constructor looks up each view by resource id under a root
 * view, casts it to the field's declared type and assigns it directly into the activity's
 * package-visible fields, so LiveActivity can use those fields only after this object is built.
 * unbind releases every reference and may be called only once. The stored target doubles as the
 * flag that tells whether the bindings are still live.
 */
package com.cybetra.yami.ui.live.view.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.view.view.CarView;
import com.cybetra.yami.ui.chatroom.view.view.EggGameView;
import com.cybetra.yami.ui.home.widget.GiftPmdBroadCastView;
import com.cybetra.yami.ui.live.im.view.ChatRoomBalloonView;
import com.cybetra.yami.ui.live.widget.AnchorBottomEffectView;
import com.cybetra.yami.ui.live.widget.AnchorBottomView;
import com.cybetra.yami.ui.live.widget.AnchorHeadView;
import com.cybetra.yami.ui.live.widget.BannerPageView;
import com.cybetra.yami.ui.live.widget.GiftHfLayout;
import com.cybetra.yami.ui.live.widget.LiveAnchorInputView2;
import com.cybetra.yami.ui.live.widget.LiveFinishView;
import com.cybetra.yami.ui.live.widget.RedPackageView;

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; null means the bindings were already released,
   * which unbind checks before doing anything.
   */
  private LiveActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's full window hierarchy, and the content view must already be set or the required
   * lookups fail.
   */
  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Allows binding against any root view, not just the decor view. Each lookup below is required:
   * Utils.findRequiredViewAsType throws IllegalStateException if an id is missing under source or
   * the view is not of the requested class, and it puts the quoted field name into that message.
   */
  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    this.target = target;

    // Assignments run in this order, so a failure partway through leaves the earlier fields set
    // and the later ones holding whatever they held before.
    target.mBpvBanner = Utils.findRequiredViewAsType(source, R.id.bpv_banner, "field 'mBpvBanner'", BannerPageView.class);
    target.mRedpView = Utils.findRequiredViewAsType(source, R.id.rp_red_pack_view, "field 'mRedpView'", RedPackageView.class);
    // Two separate SVGA views are bound in this constructor: this one from R.id.svg, and
    // mSvgaLiveBackground from R.id.svga_live_background further down.
    target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.svg, "field 'mSVGAImageView'", SVGAImageView.class);
    // giftFrameLayout1 and giftFrameLayout2 are both GiftHfLayout but come from distinct ids,
    // frame_anim1 and frame_anim2.
    target.giftFrameLayout1 = Utils.findRequiredViewAsType(source, R.id.frame_anim1, "field 'giftFrameLayout1'", GiftHfLayout.class);
    target.layoutLiveHead = Utils.findRequiredViewAsType(source, R.id.id_layout_live_head, "field 'layoutLiveHead'", AnchorHeadView.class);
    target.layoutLiveBottom = Utils.findRequiredViewAsType(source, R.id.layout_liveing_bottom, "field 'layoutLiveBottom'", AnchorBottomView.class);
    target.layoutLiveFinish = Utils.findRequiredViewAsType(source, R.id.id_layout_live_finish, "field 'layoutLiveFinish'", LiveFinishView.class);
    target.mInformationBroadCastView = Utils.findRequiredViewAsType(source, R.id.information_broadcast_view, "field 'mInformationBroadCastView'", GiftPmdBroadCastView.class);
    target.layoutBottomEffect = Utils.findRequiredViewAsType(source, R.id.layout_bottom_effect, "field 'layoutBottomEffect'", AnchorBottomEffectView.class);
    target.tv_sender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'tv_sender'", TextView.class);
    target.tv_receiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tv_receiver'", TextView.class);
    target.tv_giftname = Utils.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tv_giftname'", TextView.class);
    target.rel_svg = Utils.findRequiredViewAsType(source, R.id.rel_svg, "field 'rel_svg'", RelativeLayout.class);
    target.iv_svgbg = Utils.findRequiredViewAsType(source, R.id.iv_svgbg, "field 'iv_svgbg'", ImageView.class);
    target.tv_gei = Utils.findRequiredViewAsType(source, R.id.tv_gei, "field 'tv_gei'", TextView.class);
    target.tv_songle = Utils.findRequiredViewAsType(source, R.id.tv_songle, "field 'tv_songle'", TextView.class);
    target.giftFrameLayout2 = Utils.findRequiredViewAsType(source, R.id.frame_anim2, "field 'giftFrameLayout2'", GiftHfLayout.class);
    target.line_bottomgift = Utils.findRequiredViewAsType(source, R.id.line_bottomgift, "field 'line_bottomgift'", LinearLayout.class);
    target.view_balloon = Utils.findRequiredViewAsType(source, R.id.view_balloon, "field 'view_balloon'", ChatRoomBalloonView.class);
    target.mLiveAnchorInputView2 = Utils.findRequiredViewAsType(source, R.id.live_input, "field 'mLiveAnchorInputView2'", LiveAnchorInputView2.class);
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
    target.ivLiveBackground = Utils.findRequiredViewAsType(source, R.id.iv_live_background, "field 'ivLiveBackground'", ImageView.class);
    // img_egg is bound as EggGameView, not ImageView, so the layout element with this id must be
    // of that class or binding throws.
    target.img_egg = Utils.findRequiredViewAsType(source, R.id.img_egg, "field 'img_egg'", EggGameView.class);
    target.mSvgaLiveBackground = Utils.findRequiredViewAsType(source, R.id.svga_live_background, "field 'mSvgaLiveBackground'", SVGAImageView.class);
    target.mCarView = Utils.findRequiredViewAsType(source, R.id.view_vCar, "field 'mCarView'", CarView.class);
    target.mIvBoxGift = Utils.findRequiredViewAsType(source, R.id.iv_box_gift, "field 'mIvBoxGift'", ImageView.class);
  }

  /**
   * Clears the target before touching any field, so a second call hits the IllegalStateException
   * instead of running again. It then drops every bound view so the activity no longer holds them.
   * This list must stay in step with the constructor, because a field added there but not here
   * keeps its view after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the fields can still be nulled after this.target is cleared.
    LiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBpvBanner = null;
    target.mRedpView = null;
    target.mSVGAImageView = null;
    target.giftFrameLayout1 = null;
    target.layoutLiveHead = null;
    target.layoutLiveBottom = null;
    target.layoutLiveFinish = null;
    target.mInformationBroadCastView = null;
    target.layoutBottomEffect = null;
    target.tv_sender = null;
    target.tv_receiver = null;
    target.tv_giftname = null;
    target.rel_svg = null;
    target.iv_svgbg = null;
    target.tv_gei = null;
    target.tv_songle = null;
    target.giftFrameLayout2 = null;
    target.line_bottomgift = null;
    target.view_balloon = null;
    target.mLiveAnchorInputView2 = null;
    target.mRlRoot = null;
    target.ivLiveBackground = null;
    target.img_egg = null;
    target.mSvgaLiveBackground = null;
    target.mCarView = null;
    target.mIvBoxGift = null;
  }
}
