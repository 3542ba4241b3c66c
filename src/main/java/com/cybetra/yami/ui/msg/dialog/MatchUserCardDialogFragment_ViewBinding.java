/*
 * Binds a MatchUserCardDialogFragment's view fields to the views found under a source view, sends
 * clicks on three of them to the fragment's onViewClicked, and undoes all of it in unbind. The
 * constructor looks up each required id, casts the view to the field's type and stores it on the
 * target. The three clickable views are also kept in the viewSource fields so unbind can detach
 * their listeners later. unbind clears the target reference first, so it works once and a second
 * call throws IllegalStateException.
 */
package com.cybetra.yami.ui.msg.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.R;

import pl.droidsonroids.gif.GifImageView;

public class MatchUserCardDialogFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; a null value marks the bindings as already
     * cleared.
     */
    private MatchUserCardDialogFragment target;

    @UiThread
    public MatchUserCardDialogFragment_ViewBinding(MatchUserCardDialogFragment target, View source) {
        this.target = target;

        // findRequiredView fails if the id is not under source; the description names the field
        // and method the view is meant for, for use in that failure.
        View view = Utils.findRequiredView(source, R.id.txt_report, "field 'txtReport' and method 'onViewClicked'");
        target.txtReport = Utils.castView(view, R.id.txt_report, "field 'txtReport'", TextView.class);
        viewSource1 = view;
        // All three clickable views share onViewClicked, so the fragment must tell them apart by
        // the view passed in; the debouncing listener drops rapid repeat taps before they reach
        // it.
        viewSource1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_close, "field 'llClose' and method 'onViewClicked'");
        target.llClose = Utils.castView(view, R.id.ll_close, "field 'llClose'", LinearLayout.class);
        viewSource2 = view;
        viewSource2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views with no click handling use findRequiredViewAsType, which looks up and casts in one
        // step, and no reference is kept beyond the target field.
        target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
        target.img_dv = Utils.findRequiredViewAsType(source, R.id.img_dv, "field 'img_dv'", ImageView.class);
        target.mImgAnchor = Utils.findRequiredViewAsType(source, R.id.img_anchor, "field 'mImgAnchor'", ImageView.class);
        target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nickName, "field 'txtNickName'", TextView.class);
        target.mImgSex = Utils.findRequiredViewAsType(source, R.id.imgSex, "field 'mImgSex'", ImageView.class);
        target.mTxtAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'mTxtAge'", TextView.class);
        target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
        target.mTxtLevel = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'mTxtLevel'", TextView.class);
        target.mLLLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'mLLLevel'", LinearLayout.class);
        target.mTxtId = Utils.findRequiredViewAsType(source, R.id.txt_id, "field 'mTxtId'", TextView.class);
        target.mTxtDescription = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'mTxtDescription'", TextView.class);
        target.mAttentionNumber = Utils.findRequiredViewAsType(source, R.id.attention_tv, "field 'mAttentionNumber'", TextView.class);
        target.attentionLy = Utils.findRequiredViewAsType(source, R.id.attention_ly, "field 'attentionLy'", LinearLayout.class);
        target.mFansNumber = Utils.findRequiredViewAsType(source, R.id.fans_tv, "field 'mFansNumber'", TextView.class);
        target.fansLy = Utils.findRequiredViewAsType(source, R.id.fans_ly, "field 'fansLy'", LinearLayout.class);
        target.mImgAvatarPendant = Utils.findRequiredViewAsType(source, R.id.img_avatar_pendant, "field 'mImgAvatarPendant'", GifImageView.class);
        view = Utils.findRequiredView(source, R.id.txt_like, "field 'mTxtLike' and method 'onViewClicked'");
        target.mTxtLike = Utils.castView(view, R.id.txt_like, "field 'mTxtLike'", TextView.class);
        viewSource3 = view;
        viewSource3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchUserCardDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields below, so the state check above rejects any later unbind even
        // if one of these steps fails.
        this.target = null;

        target.txtReport = null;
        target.llClose = null;
        target.imgAvatar = null;
        target.img_dv = null;
        target.mImgAnchor = null;
        target.txtNickName = null;
        target.mImgSex = null;
        target.mTxtAge = null;
        target.llGender = null;
        target.mTxtLevel = null;
        target.mLLLevel = null;
        target.mTxtId = null;
        target.mTxtDescription = null;
        target.mAttentionNumber = null;
        target.attentionLy = null;
        target.mFansNumber = null;
        target.fansLy = null;
        target.mImgAvatarPendant = null;
        target.mTxtLike = null;

        // Listeners are removed through the saved views, because the matching target fields were
        // already nulled above.
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
        viewSource2.setOnClickListener(null);
        viewSource2 = null;
        viewSource3.setOnClickListener(null);
        viewSource3 = null;
    }

    /**
     * Only the three clickable views are kept, each solely so unbind can remove its click
     * listener.
     */
    private View viewSource1;
    private View viewSource2;
    private View viewSource3;
}
