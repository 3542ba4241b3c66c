/*
 * Connects a ChatRoomGiftPluginFragment to the views of its gift panel layout, and disconnects
 * them again. The constructor finds each view by resource id under the given root and stores it
 * directly into a field of the fragment, which therefore cannot be private. unbind() nulls every
 * one of those fields. The binder is one-shot: build it once the layout is inflated and unbind
 * once when the views go away, because a second unbind throws.
 */
package com.cybetra.yami.ui.live.view.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tmall.ultraviewpager.UltraViewPager;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.widget.CircleNumberProgress;
import com.cybetra.yami.ui.live.widget.GiftMikeUserView;

public class ChatRoomGiftPluginFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled. It is null after unbind, which is how a repeated unbind is
     * detected.
     */
    private ChatRoomGiftPluginFragment target;

    @UiThread
    public ChatRoomGiftPluginFragment_ViewBinding(ChatRoomGiftPluginFragment target, View source) {
        this.target = target;

        // The gift pager must be an UltraViewPager while the prop pager is a plain ViewPager. Each
        // id has to hold its own class, or the cast check throws.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_gift, "field 'mViewPager'", UltraViewPager.class);
        target.mViewPagerProp = Utils.findRequiredViewAsType(source, R.id.viewPager_prop, "field 'mViewPagerProp'", ViewPager.class);
        target.mTvYfCount = Utils.findRequiredViewAsType(source, R.id.msg_tv_yf_count, "field 'mTvYfCount'", TextView.class);
        // The four rel_count containers, and further down tvCount4 through tvCount1, are each
        // separate required ids. Removing any one from the layout breaks binding for the whole
        // panel.
        target.rel_count1 = Utils.findRequiredViewAsType(source, R.id.rel_count1, "field 'rel_count1'", RelativeLayout.class);
        target.rel_count2 = Utils.findRequiredViewAsType(source, R.id.rel_count2, "field 'rel_count2'", RelativeLayout.class);
        target.rel_count3 = Utils.findRequiredViewAsType(source, R.id.rel_count3, "field 'rel_count3'", RelativeLayout.class);
        target.rel_count4 = Utils.findRequiredViewAsType(source, R.id.rel_count4, "field 'rel_count4'", RelativeLayout.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_gift, "field 'progressBar'", ImageView.class);
        target.mTvRedYfCount = Utils.findRequiredViewAsType(source, R.id.msg_tv_redyf_count, "field 'mTvRedYfCount'", TextView.class);
        // view_zhe, view_area and view_bg use findRequiredView, which checks only that the view
        // exists, so these fields accept any View type.
        target.view_zhe = Utils.findRequiredView(source, R.id.view_zhe, "field 'view_zhe'");
        target.view_area = Utils.findRequiredView(source, R.id.view_area, "field 'view_area'");
        target.mLineGiftType = Utils.findRequiredViewAsType(source, R.id.line_gifttype, "field 'mLineGiftType'", LinearLayout.class);
        target.cllayout = Utils.findRequiredViewAsType(source, R.id.cllayout, "field 'cllayout'", ConstraintLayout.class);
        target.tvCount4 = Utils.findRequiredViewAsType(source, R.id.tv_count4, "field 'tvCount4'", TextView.class);
        target.tvCount3 = Utils.findRequiredViewAsType(source, R.id.tv_count3, "field 'tvCount3'", TextView.class);
        target.tvCount2 = Utils.findRequiredViewAsType(source, R.id.tv_count2, "field 'tvCount2'", TextView.class);
        target.tvCount1 = Utils.findRequiredViewAsType(source, R.id.tv_count1, "field 'tvCount1'", TextView.class);
        target.tv_prop = Utils.findRequiredViewAsType(source, R.id.tv_prop, "field 'tv_prop'", TextView.class);
        target.tv_prop_detail = Utils.findRequiredViewAsType(source, R.id.tv_prop_detail, "field 'tv_prop_detail'", TextView.class);
        target.line_dots = Utils.findRequiredViewAsType(source, R.id.line_dots, "field 'line_dots'", LinearLayout.class);
        target.line_noneprop = Utils.findRequiredViewAsType(source, R.id.line_noneprop, "field 'line_noneprop'", LinearLayout.class);
        target.tv_noneuser = Utils.findRequiredViewAsType(source, R.id.tv_noneuser, "field 'tv_noneuser'", TextView.class);
        // line_mikeview requires a GiftMikeUserView or a subclass at this id; a different view
        // class makes the cast check throw.
        target.line_mikeview = Utils.findRequiredViewAsType(source, R.id.line_mikeview, "field 'line_mikeview'", GiftMikeUserView.class);
        target.linetop = Utils.findRequiredViewAsType(source, R.id.linetop, "field 'linetop'", LinearLayout.class);
        target.line_dots_prop = Utils.findRequiredViewAsType(source, R.id.line_dots_prop, "field 'line_dots_prop'", LinearLayout.class);
        target.mTvSelectCount = Utils.findRequiredViewAsType(source, R.id.msg_tv_select_count, "field 'mTvSelectCount'", TextView.class);
        target.tvx = Utils.findRequiredViewAsType(source, R.id.tvx, "field 'tvx'", TextView.class);
        target.iv_sender = Utils.findRequiredViewAsType(source, R.id.iv_sender, "field 'iv_sender'", ImageView.class);
        target.hs_gifttype = Utils.findRequiredViewAsType(source, R.id.hs_gifttype, "field 'hs_gifttype'", HorizontalScrollView.class);
        target.tv_sendername = Utils.findRequiredViewAsType(source, R.id.tv_sendername, "field 'tv_sendername'", TextView.class);
        target.msg_tv_giving = Utils.findRequiredViewAsType(source, R.id.msg_tv_giving, "field 'msg_tv_giving'", TextView.class);
        target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
        target.iv_first_recharge = Utils.findRequiredViewAsType(source, R.id.iv_first_recharge, "field 'iv_first_recharge'", ImageView.class);
        // mCnpGiftSend requires a CircleNumberProgress at cnp_giftSend; a plain view at that id
        // throws.
        target.mCnpGiftSend = Utils.findRequiredViewAsType(source, R.id.cnp_giftSend, "field 'mCnpGiftSend'", CircleNumberProgress.class);
        target.relTopgift = Utils.findRequiredViewAsType(source, R.id.rel_topgift, "field 'relTopgift'", RelativeLayout.class);
        target.relLeftgift = Utils.findRequiredViewAsType(source, R.id.rel_leftgift, "field 'relLeftgift'", RelativeLayout.class);
        target.mRlBoxTip = Utils.findRequiredViewAsType(source, R.id.rl_box_tip, "field 'mRlBoxTip'", RelativeLayout.class);
        target.mIvLuckiest = Utils.findRequiredViewAsType(source, R.id.iv_luckiest, "field 'mIvLuckiest'", ImageView.class);
        // All 39 fields are set only when every lookup above succeeds.
        target.mTvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'mTvIntroduce'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatRoomGiftPluginFragment target = this.target;
        // The first unbind leaves this.target null, so this check makes any later call throw
        // instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field assigned in the constructor is cleared here so the fragment keeps no view
        // references once its layout is gone. A field added to the constructor needs a matching
        // line, and fragment code reading these fields after unbind sees null.
        target.mViewPager = null;
        target.mViewPagerProp = null;
        target.mTvYfCount = null;
        target.rel_count1 = null;
        target.rel_count2 = null;
        target.rel_count3 = null;
        target.rel_count4 = null;
        target.progressBar = null;
        target.mTvRedYfCount = null;
        target.view_zhe = null;
        target.view_area = null;
        target.mLineGiftType = null;
        target.cllayout = null;
        target.tvCount4 = null;
        target.tvCount3 = null;
        target.tvCount2 = null;
        target.tvCount1 = null;
        target.tv_prop = null;
        target.tv_prop_detail = null;
        target.line_dots = null;
        target.line_noneprop = null;
        target.tv_noneuser = null;
        target.line_mikeview = null;
        target.linetop = null;
        target.line_dots_prop = null;
        target.mTvSelectCount = null;
        target.tvx = null;
        target.iv_sender = null;
        target.hs_gifttype = null;
        target.tv_sendername = null;
        target.msg_tv_giving = null;
        target.view_bg = null;
        target.iv_first_recharge = null;
        target.mCnpGiftSend = null;
        target.relTopgift = null;
        target.relLeftgift = null;
        target.mRlBoxTip = null;
        target.mIvLuckiest = null;
        target.mTvIntroduce = null;
    }
}
