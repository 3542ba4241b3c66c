/*
 * Connects an AudienceFragment to the views in its inflated layout, and later disconnects it. The
 * constructor finds each view by resource id under the given root and writes it straight into a
 * field of the fragment, so those fields cannot be private. unbind() reverses this by nulling the
 * same fields. A binder is used once: build it after the layout exists and call unbind() once when
 * the views go away, because any further call throws.
 */
package com.cybetra.yami.ui.live.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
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
import com.cybetra.yami.ui.chatroom.view.view.UserGuideGiftView;
import com.cybetra.yami.ui.chatroom.view.view.UserGuideHotWordView;
import com.cybetra.yami.ui.home.widget.GiftPmdBroadCastView;
import com.cybetra.yami.ui.live.im.view.CahtRoomBalloonDetailView;
import com.cybetra.yami.ui.live.im.view.ChatRoomBalloonView;
import com.cybetra.yami.ui.live.widget.BannerPageView;
import com.cybetra.yami.ui.live.widget.GiftHfLayout;
import com.cybetra.yami.ui.live.widget.LiveAnchorInformation;
import com.cybetra.yami.ui.live.widget.LiveInputView;
import com.cybetra.yami.ui.live.widget.RedPackageView;
import com.cybetra.yami.ui.live.widget.SlideMenu;

public class AudienceFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set in the constructor and cleared by unbind(), which treats
     * null here as proof that unbinding already happened.
     */
    private AudienceFragment target;

    @UiThread
    public AudienceFragment_ViewBinding(AudienceFragment target, View source) {
        this.target = target;

        // Lookups run in field order. The first missing view stops binding, leaving the earlier
        // fields assigned and the later ones untouched.
        target.mSmMenu = Utils.findRequiredViewAsType(source, R.id.sm_menu, "field 'mSmMenu'", SlideMenu.class);
        target.mLiveAnchorInformation = Utils.findRequiredViewAsType(source, R.id.view_LiveAnchor, "field 'mLiveAnchorInformation'", LiveAnchorInformation.class);
        target.flTopic = Utils.findRequiredViewAsType(source, R.id.flTopic, "field 'flTopic'", FrameLayout.class);
        target.layout_container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'layout_container'", FrameLayout.class);
        target.rel_svg = Utils.findRequiredViewAsType(source, R.id.rel_svg, "field 'rel_svg'", RelativeLayout.class);
        target.img_egg = Utils.findRequiredViewAsType(source, R.id.img_egg, "field 'img_egg'", EggGameView.class);
        // frame_anim1 and frame_anim2 must both be GiftHfLayout instances, bound to two separate
        // fields.
        target.giftFrameLayout1 = Utils.findRequiredViewAsType(source, R.id.frame_anim1, "field 'giftFrameLayout1'", GiftHfLayout.class);
        target.giftFrameLayout2 = Utils.findRequiredViewAsType(source, R.id.frame_anim2, "field 'giftFrameLayout2'", GiftHfLayout.class);
        // mSVGAImageView and mSvgaLiveBackground share the SVGAImageView type but come from
        // distinct ids, so the layout must hold two such views.
        target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.svg, "field 'mSVGAImageView'", SVGAImageView.class);
        target.mBpvBanner = Utils.findRequiredViewAsType(source, R.id.bpv_banner, "field 'mBpvBanner'", BannerPageView.class);
        target.mRedpView = Utils.findRequiredViewAsType(source, R.id.rp_red_pack_view, "field 'mRedpView'", RedPackageView.class);
        target.tv_sender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'tv_sender'", TextView.class);
        target.tv_receiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tv_receiver'", TextView.class);
        target.tv_giftname = Utils.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tv_giftname'", TextView.class);
        target.line_bottomgift = Utils.findRequiredViewAsType(source, R.id.line_bottomgift, "field 'line_bottomgift'", LinearLayout.class);
        target.view_balloon = Utils.findRequiredViewAsType(source, R.id.view_balloon, "field 'view_balloon'", ChatRoomBalloonView.class);
        target.view_balloon_detail_view = Utils.findRequiredViewAsType(source, R.id.view_balloon_detail_view, "field 'view_balloon_detail_view'", CahtRoomBalloonDetailView.class);
        target.iv_svgbg = Utils.findRequiredViewAsType(source, R.id.iv_svgbg, "field 'iv_svgbg'", ImageView.class);
        target.tv_gei = Utils.findRequiredViewAsType(source, R.id.tv_gei, "field 'tv_gei'", TextView.class);
        target.tv_songle = Utils.findRequiredViewAsType(source, R.id.tv_songle, "field 'tv_songle'", TextView.class);
        target.mInformationBroadCastView = Utils.findRequiredViewAsType(source, R.id.information_broadcast_view, "field 'mInformationBroadCastView'", GiftPmdBroadCastView.class);
        target.mInputView = Utils.findRequiredViewAsType(source, R.id.live_input, "field 'mInputView'", LiveInputView.class);
        target.ivLiveBackground = Utils.findRequiredViewAsType(source, R.id.iv_live_background, "field 'ivLiveBackground'", ImageView.class);
        // anchorTouch uses findRequiredView, which checks only that the view exists, so any View
        // class at this id is accepted.
        target.anchorTouch = Utils.findRequiredView(source, R.id.anchorTouch, "field 'anchorTouch'");
        target.mSvgaLiveBackground = Utils.findRequiredViewAsType(source, R.id.svga_live_background, "field 'mSvgaLiveBackground'", SVGAImageView.class);
        target.mCarView=Utils.findRequiredViewAsType(source, R.id.view_vCar, "field 'mCarView'", CarView.class);
        target.mViewGuide=Utils.findRequiredViewAsType(source, R.id.view_guide_gift, "field 'mViewGuide'", UserGuideGiftView.class);
        target.mViewGuideHotWord=Utils.findRequiredViewAsType(source, R.id.view_guide_hot_word, "field 'mViewGuideHotWord'", UserGuideHotWordView.class);
        // All 29 fields are set only when every lookup above succeeds.
        target.mIvBoxGift = Utils.findRequiredViewAsType(source, R.id.iv_box_gift, "field 'mIvBoxGift'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The first call leaves this.target null, so this check makes unbind strictly one-shot: a
        // repeated call throws instead of clearing a fragment twice.
        AudienceFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each reference stops the fragment from holding views after its layout is gone.
        // Fragment code reading these fields after unbind sees null, so such code must run between
        // binding and unbind. Every field set in the constructor is cleared here, and a field
        // added above needs a matching line.
        target.mSmMenu = null;
        target.mLiveAnchorInformation = null;
        target.flTopic = null;
        target.layout_container = null;
        target.rel_svg = null;
        target.img_egg = null;
        target.giftFrameLayout1 = null;
        target.giftFrameLayout2 = null;
        target.mSVGAImageView = null;
        target.mBpvBanner = null;
        target.mRedpView = null;
        target.tv_sender = null;
        target.tv_receiver = null;
        target.tv_giftname = null;
        target.line_bottomgift = null;
        target.view_balloon = null;
        target.view_balloon_detail_view = null;
        target.iv_svgbg = null;
        target.tv_gei = null;
        target.tv_songle = null;
        target.mInformationBroadCastView = null;
        target.mInputView = null;
        target.ivLiveBackground = null;
        target.anchorTouch = null;
        target.mSvgaLiveBackground = null;
        target.mCarView=null;
        target.mViewGuide=null;
        target.mViewGuideHotWord=null;
        target.mIvBoxGift = null;
    }
}
