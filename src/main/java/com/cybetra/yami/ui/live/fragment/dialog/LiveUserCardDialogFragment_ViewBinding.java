/*
 * Binds the user-card dialog fragment's views to its fields, sends clicks on nine of them to one
 * handler, and undoes all of it on unbind. The constructor looks up each view by id in the given
 * root and casts it to the field's type. It then assigns it directly into the fragment's fields,
 * and also keeps each clickable view in this object's own fields. unbind must run once after
 * construction: it clears the fragment's fields, detaches every listener the constructor attached
 * and drops its own references, and a second call throws.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * 用户卡片
 */

public class LiveUserCardDialogFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can clear the fragment's fields; the first unbind sets it to null, which
     * is how a repeated call is detected.
     */
    private LiveUserCardDialogFragment target;

    /**
     * Each view below got a click listener in the constructor and is kept here so unbind can
     * remove that listener after the fragment's own fields are nulled.
     */
    private View viewTxtChat;
    private View viewTxtReport;
    private View viewLlClose;
    private View viewImgAvatar;
    private View viewTxtUserPage;
    private View viewTxtLetter;
    private View viewTxtGift;
    private View viewTxtManage;
    private View viewTxtLike;

    /**
     * Must run on the UI thread with a root that contains every id used here. Butter Knife's
     * required-view lookups throw IllegalStateException naming the field when an id is absent or
     * the view is not the expected class, so a layout change that drops or retypes any of these
     * views fails at bind time.
     */
    @UiThread
    public LiveUserCardDialogFragment_ViewBinding(final LiveUserCardDialogFragment target, View view) {
        this.target = target;

        // The description string only feeds the exception message; it names both the field and the
        // handler, so a missing view points at both uses.
        View chatView = Utils.findRequiredView(view, R.id.txt_chat, "field 'mTxtToChat' and method 'onViewClicked'");
        target.mTxtToChat = Utils.castView(chatView, R.id.txt_chat, "field 'mTxtToChat'", TextView.class);
        viewTxtChat = chatView;
        // Every clickable view forwards to the same onViewClicked and passes the clicked view, so
        // the handler can tell them apart by id; the debouncing wrapper filters rapid repeat
        // clicks instead of forwarding each one.
        chatView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View reportView = Utils.findRequiredView(view, R.id.txt_report, "field 'txtReport' and method 'onViewClicked'");
        target.txtReport = Utils.castView(reportView, R.id.txt_report, "field 'txtReport'", TextView.class);
        viewTxtReport = reportView;
        reportView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View closeView = Utils.findRequiredView(view, R.id.ll_close, "field 'llClose' and method 'onViewClicked'");
        target.llClose = Utils.castView(closeView, R.id.ll_close, "field 'llClose'", LinearLayout.class);
        viewLlClose = closeView;
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View avatarView = Utils.findRequiredView(view, R.id.img_avatar, "field 'imgAvatar' and method 'onViewClicked'");
        target.imgAvatar = Utils.castView(avatarView, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
        viewImgAvatar = avatarView;
        avatarView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Views from here up to the next clickable one are display-only: they are looked up and
        // type-checked in one step and get no listener, so unbind has nothing to detach for them.
        target.img_dv = Utils.findRequiredViewAsType(view, R.id.img_dv, "field 'img_dv'", ImageView.class);

        target.mImgAnchor = Utils.findRequiredViewAsType(view, R.id.img_anchor, "field 'mImgAnchor'", ImageView.class);

        target.llLivingStatus = Utils.findRequiredViewAsType(view, R.id.ll_living_status, "field 'llLivingStatus'",
                LinearLayout.class);

        target.txtNickName = Utils.findRequiredViewAsType(view, R.id.txt_nickName, "field 'txtNickName'", TextView.class);

        target.mImgSex = Utils.findRequiredViewAsType(view, R.id.imgSex, "field 'mImgSex'", ImageView.class);

        target.mTxtAge = Utils.findRequiredViewAsType(view, R.id.tv_age, "field 'mTxtAge'", TextView.class);

        target.llGender = Utils.findRequiredViewAsType(view, R.id.ll_gender, "field 'llGender'", LinearLayout.class);

        target.mTxtLevel = Utils.findRequiredViewAsType(view, R.id.level_tv, "field 'mTxtLevel'", TextView.class);

        target.mLLLevel = Utils.findRequiredViewAsType(view, R.id.ll_level, "field 'mLLLevel'", LinearLayout.class);

        target.mTxtCollectNumber = Utils.findRequiredViewAsType(view, R.id.txt_collect_number, "field 'mTxtCollectNumber'",
                TextView.class);

        target.llCollect = Utils.findRequiredViewAsType(view, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);

        target.mTxtId = Utils.findRequiredViewAsType(view, R.id.txt_id, "field 'mTxtId'", TextView.class);

        target.mTxtDescription = Utils.findRequiredViewAsType(view, R.id.txt_description, "field 'mTxtDescription'",
                TextView.class);

        target.mAttentionNumber = Utils.findRequiredViewAsType(view, R.id.attention_tv, "field 'mAttentionNumber'",
                TextView.class);

        target.attentionLy = Utils.findRequiredViewAsType(view, R.id.attention_ly, "field 'attentionLy'",
                LinearLayout.class);

        target.mFansNumber = Utils.findRequiredViewAsType(view, R.id.fans_tv, "field 'mFansNumber'", TextView.class);

        target.fansLy = Utils.findRequiredViewAsType(view, R.id.fans_ly, "field 'fansLy'", LinearLayout.class);

        View userPageView = Utils.findRequiredView(view, R.id.txt_user_page, "field 'txtUserPage' and method 'onViewClicked'");
        target.txtUserPage = Utils.castView(userPageView, R.id.txt_user_page, "field 'txtUserPage'", TextView.class);
        viewTxtUserPage = userPageView;
        userPageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View letterView = Utils.findRequiredView(view, R.id.txt_letter, "field 'mTxtLetter' and method 'onViewClicked'");
        target.mTxtLetter = Utils.castView(letterView, R.id.txt_letter, "field 'mTxtLetter'", TextView.class);
        viewTxtLetter = letterView;
        letterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View giftView = Utils.findRequiredView(view, R.id.txt_gift, "field 'txtGift' and method 'onViewClicked'");
        target.txtGift = Utils.castView(giftView, R.id.txt_gift, "field 'txtGift'", TextView.class);
        viewTxtGift = giftView;
        giftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        View manageView = Utils.findRequiredView(view, R.id.txt_manage, "field 'mTxtManage' and method 'onViewClicked'");
        // Although named like a text view, this id is cast to LinearLayout, so the layout must
        // declare it as a LinearLayout or a subclass, or castView throws.
        target.mTxtManage = Utils.castView(manageView, R.id.txt_manage, "field 'mTxtManage'", LinearLayout.class);
        viewTxtManage = manageView;
        manageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mImgUserIdentity = Utils.findRequiredViewAsType(view, R.id.img_user_identity, "field " +
                "'mImgUserIdentity'", ImageView.class);

        View likeView = Utils.findRequiredView(view, R.id.txt_like, "field 'mTxtLike' and method 'onViewClicked'");
        target.mTxtLike = Utils.castView(likeView, R.id.txt_like, "field 'mTxtLike'", TextView.class);
        viewTxtLike = likeView;
        likeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.mImgLiveTag = Utils.findRequiredViewAsType(view, R.id.img_live_tag, "field 'mImgLiveTag'", ImageView.class);

        // The pendant is bound as a GifImageView, so the view in the layout must be that
        // animated-image type and not a plain ImageView.
        target.mImgAvatarPendant = Utils.findRequiredViewAsType(view, R.id.img_avatar_pendant, "field " +
                "'mImgAvatarPendant'", GifImageView.class);

        target.mRlFans = Utils.findRequiredViewAsType(view, R.id.rl_fans, "field 'mRlFans'",
                RelativeLayout.class);

        target.mTvFansName = Utils.findRequiredViewAsType(view, R.id.tv_fans_name, "field 'mTvFansName'",
                TextView.class);

        target.mImgFans = Utils.findRequiredViewAsType(view, R.id.img_fans, "field 'mImgFans'",
                ImageView.class);

        //贵族
        target.icon_nobility = Utils.findRequiredViewAsType(view, R.id.icon_nobility, "field 'icon_nobility'",
                ImageView.class);
        target.ivNobilityFrame = Utils.findRequiredViewAsType(view, R.id.ivNobilityFrame, "field 'ivNobilityFrame'",
                ImageView.class);
        target.ivNobilityBg = Utils.findRequiredViewAsType(view, R.id.ivNobilityBg, "field 'ivNobilityBg'",
                ImageView.class);
        target.mImgNobleLevel =
                Utils.findRequiredViewAsType(view, R.id.img_noble_level, "field 'mImgNobleLevel'",
                        ImageView.class);
        target.mImgSpecialNumber =
                Utils.findRequiredViewAsType(view, R.id.img_special_number, "field 'mImgSpecialNumber'",
                        ImageView.class);
    }

    /**
     * CallSuper means any subclass that overrides this must still reach this cleanup.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the target locally and nulls the field first, so the binding stops referencing
        // the fragment while the remaining steps still use it through the local copy.
        LiveUserCardDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields stops the fragment holding views of a layout that is being torn
        // down; any later use of them in the fragment sees null.
        target.mTxtToChat = null;
        target.txtReport = null;
        target.llClose = null;
        target.imgAvatar = null;
        target.img_dv = null;
        target.mImgAnchor = null;
        target.llLivingStatus = null;
        target.txtNickName = null;
        target.mImgSex = null;
        target.mTxtAge = null;
        target.llGender = null;
        target.mTxtLevel = null;
        target.mLLLevel = null;
        target.mTxtCollectNumber = null;
        target.llCollect = null;
        target.mTxtId = null;
        target.mTxtDescription = null;
        target.mAttentionNumber = null;
        target.attentionLy = null;
        target.mFansNumber = null;
        target.fansLy = null;
        target.txtUserPage = null;
        target.mTxtLetter = null;
        target.txtGift = null;
        target.mTxtManage = null;
        target.mImgUserIdentity = null;
        target.mTxtLike = null;
        target.mImgLiveTag = null;
        target.mImgAvatarPendant = null;
        target.mRlFans = null;
        target.mTvFansName = null;
        target.mImgFans = null;
        //贵族
        target.icon_nobility = null;
        target.ivNobilityFrame = null;
        target.ivNobilityBg = null;
        target.mImgNobleLevel = null;
        target.mImgSpecialNumber = null;

        // Each anonymous listener captures the fragment, so leaving it on its view would keep the
        // fragment reachable from the view tree; the listeners are removed and then the view
        // references are dropped.
        viewTxtChat.setOnClickListener(null);
        viewTxtChat = null;
        viewTxtReport.setOnClickListener(null);
        viewTxtReport = null;
        viewLlClose.setOnClickListener(null);
        viewLlClose = null;
        viewImgAvatar.setOnClickListener(null);
        viewImgAvatar = null;
        viewTxtUserPage.setOnClickListener(null);
        viewTxtUserPage = null;
        viewTxtLetter.setOnClickListener(null);
        viewTxtLetter = null;
        viewTxtGift.setOnClickListener(null);
        viewTxtGift = null;
        viewTxtManage.setOnClickListener(null);
        viewTxtManage = null;
        viewTxtLike.setOnClickListener(null);
        viewTxtLike = null;
    }
}
