/*
 * Binds the views of an inflated chat room layout into fields of a ChatRoomFragment, and clears
 * them again. The constructor looks up each view by resource id under source and casts it to the
 * field's type. If an id is missing or the type does not match, the lookup throws, and the quoted
 * field name appears in the error message. After construction, unbind must be called exactly once,
 * because a second call throws.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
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
import com.cybetra.yami.ui.chatroom.view.view.ChatRoomBottomView;
import com.cybetra.yami.ui.chatroom.view.view.EggGameView;
import com.cybetra.yami.ui.home.widget.GiftPmdBroadCastView;
import com.cybetra.yami.ui.live.view.ChatRoomGiftDispatchView;
import com.cybetra.yami.ui.live.widget.BannerPageView;
import com.cybetra.yami.ui.live.widget.GiftHfLayout;
import com.cybetra.yami.ui.live.widget.RedPackageView;

public class ChatRoomFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind runs; null means the bindings are already cleared.
     */
    private ChatRoomFragment target;

    /**
     * Precondition: source must be a root that contains every id below, since each lookup is
     * required and none is optional.
     */
    @UiThread
    public ChatRoomFragment_ViewBinding(ChatRoomFragment target, View source) {
        this.target = target;

        target.mClHeadView = Utils.findRequiredViewAsType(source, R.id.clHeadView, "field 'mClHeadView'", ConstraintLayout.class);
        target.mRedpView = Utils.findRequiredViewAsType(source, R.id.rp_red_pack_view, "field 'mRedpView'", RedPackageView.class);
        target.mBpvBanner = Utils.findRequiredViewAsType(source, R.id.bpv_banner, "field 'mBpvBanner'", BannerPageView.class);
        target.layoutContainer = Utils.findRequiredViewAsType(source, R.id.layoutContainer, "field 'layoutContainer'", RelativeLayout.class);
        target.rlTopicView = Utils.findRequiredViewAsType(source, R.id.rlTopicView, "field 'rlTopicView'", RelativeLayout.class);
        target.img_egg = Utils.findRequiredViewAsType(source, R.id.img_egg, "field 'img_egg'", EggGameView.class);
        target.giftFrameLayout1 = Utils.findRequiredViewAsType(source, R.id.frame_anim1, "field 'giftFrameLayout1'", GiftHfLayout.class);
        target.giftFrameLayout2 = Utils.findRequiredViewAsType(source, R.id.frame_anim2, "field 'giftFrameLayout2'", GiftHfLayout.class);
        target.mSVGAImageView = Utils.findRequiredViewAsType(source, R.id.svgiv, "field 'mSVGAImageView'", SVGAImageView.class);
        target.llBottomBar = Utils.findRequiredViewAsType(source, R.id.llBottomBar, "field 'llBottomBar'", ChatRoomBottomView.class);
        target.mInformationBroadCastView = Utils.findRequiredViewAsType(source, R.id.information_broadcast_view, "field 'mInformationBroadCastView'", GiftPmdBroadCastView.class);
        target.rel_svg = Utils.findRequiredViewAsType(source, R.id.rel_svg, "field 'rel_svg'", RelativeLayout.class);
        target.tv_sender = Utils.findRequiredViewAsType(source, R.id.tv_sender, "field 'tv_sender'", TextView.class);
        target.tv_receiver = Utils.findRequiredViewAsType(source, R.id.tv_receiver, "field 'tv_receiver'", TextView.class);
        target.line_bottomgift = Utils.findRequiredViewAsType(source, R.id.line_bottomgift, "field 'line_bottomgift'", LinearLayout.class);
        target.tv_giftname = Utils.findRequiredViewAsType(source, R.id.tv_giftname, "field 'tv_giftname'", TextView.class);
        target.tv_gei = Utils.findRequiredViewAsType(source, R.id.tv_gei, "field 'tv_gei'", TextView.class);
        target.tv_songle = Utils.findRequiredViewAsType(source, R.id.tv_songle, "field 'tv_songle'", TextView.class);
        target.iv_svgbg = Utils.findRequiredViewAsType(source, R.id.iv_svgbg, "field 'iv_svgbg'", ImageView.class);
        // Uses the uncast lookup, so the anchorTouch field is bound as a plain View of whatever
        // type the layout declares.
        target.anchorTouch = Utils.findRequiredView(source, R.id.anchorTouch, "field 'anchorTouch'");
        target.mChatRoomGiftDispatchView = Utils.findRequiredViewAsType(source, R.id.view_gift_dispatch, "field 'mChatRoomGiftDispatchView'", ChatRoomGiftDispatchView.class);
        target.mCarView = Utils.findRequiredViewAsType(source, R.id.view_vCar, "field 'mCarView'", CarView.class);
        target.mIvBoxGift = Utils.findRequiredViewAsType(source, R.id.iv_box_gift, "field 'mIvBoxGift'", ImageView.class);
    }

    /**
     * Does not touch the views themselves; it only drops the fragment's references to them.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChatRoomFragment target = this.target;
        // Guards against a second unbind, which would otherwise silently repeat the nulling.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so that any later unbind call fails fast at the check above.
        this.target = null;

        // Nulling every field lets the destroyed view tree be collected while the fragment
        // instance itself may live on.
        target.mClHeadView = null;
        target.mRedpView = null;
        target.mBpvBanner = null;
        target.layoutContainer = null;
        target.rlTopicView = null;
        target.img_egg = null;
        target.giftFrameLayout1 = null;
        target.giftFrameLayout2 = null;
        target.mSVGAImageView = null;
        target.llBottomBar = null;
        target.mInformationBroadCastView = null;
        target.rel_svg = null;
        target.tv_sender = null;
        target.tv_receiver = null;
        target.line_bottomgift = null;
        target.tv_giftname = null;
        target.tv_gei = null;
        target.tv_songle = null;
        target.iv_svgbg = null;
        target.anchorTouch = null;
        target.mChatRoomGiftDispatchView = null;
        target.mCarView = null;
        target.mIvBoxGift = null;
    }
}
