/*
 * Shows a peer's profile card as a centred, screen-wide dialog with avatar and optional pendant,
 * nickname, gender, age, level, ID, signature, follower counts and badges. newInstance puts the
 * card into the arguments, and handleArguments reads it back and fills the views through
 * updateActionVisibility and bindUserCard. The follow button goes through the FocusPresenter
 * attached in initData; its success callback raises the shown fan count, hides the button and
 * notifies the FollowListener. Report opens ReportActivity and closes the card, and a NEXT_ROOM
 * bus event also closes it.
 */
package com.cybetra.yami.ui.msg.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;
import com.blankj.utilcode.util.ToastUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.UserCardBean;
import com.cybetra.yami.ui.live.model.LiveUserCardBean;
import com.cybetra.yami.ui.live.view.activity.ReportActivity;
import com.cybetra.yami.ui.msg.presenter.FocusPresenter;
import com.cybetra.yami.ui.msg.view.LiveUserCardContract;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

import org.simple.eventbus.Subscriber;

import pl.droidsonroids.gif.GifImageView;

public class MatchUserCardDialogFragment extends BaseDialogFragment<FocusPresenter> implements LiveUserCardContract.View2 {

    @BindView(R.id.img_avatar)
    CircleImageView imgAvatar;
    @BindView(R.id.img_avatar_pendant)
    GifImageView mImgAvatarPendant;
    @BindView(R.id.txt_nickName)
    TextView txtNickName;
    @BindView(R.id.imgSex)
    ImageView mImgSex;
    @BindView(R.id.ll_gender)
    LinearLayout llGender; // 性别和年龄
    @BindView(R.id.tv_age)
    TextView mTxtAge;
    @BindView(R.id.ll_level)
    LinearLayout mLLLevel;
    @BindView(R.id.level_tv)
    TextView mTxtLevel;
    @BindView(R.id.img_anchor)
    ImageView mImgAnchor;
    @BindView(R.id.img_dv)
    ImageView img_dv;
    @BindView(R.id.txt_id)
    TextView mTxtId;
    @BindView(R.id.txt_report)
    TextView txtReport;
    @BindView(R.id.txt_description)
    TextView mTxtDescription;
    @BindView(R.id.txt_like)
    TextView mTxtLike;
    @BindView(R.id.ll_close)
    LinearLayout llClose;
    @BindView(R.id.fans_tv)
    TextView mFansNumber;
    @BindView(R.id.attention_tv)
    TextView mAttentionNumber;
    @BindView(R.id.fans_ly)
    LinearLayout fansLy;
    @BindView(R.id.attention_ly)
    LinearLayout attentionLy;
    /**
     * Card taken from the arguments. It is null when newInstance received null, in which case
     * follow and report do nothing.
     */
    private UserCardBean userCard;

    private static final int LEVEL_THRESHOLD = 19;

    public static final String KEY_VIEW_USER_UID = "view_user_uid";
    public static final String KEY_VIEW_CUSTOMER_ID = "view_customer_id";
    public static final String KEY_ROOM_ID = "room_id";
    public static final String KEY_LOGIN_MANAGE_LEVEL = "login_manage_level";

    /**
     * Holds the card's customer id as a string, or "" when the card was null.
     */
    private String viewCustomerId = "";

    public interface FollowListener {
        void onFollow();
    }

    /**
     * Optional; it is notified after a successful follow.
     */
    private FollowListener followListener;

    public void setFollowListener(FollowListener followListener) {
        this.followListener = followListener;
    }


    /**
     * Stores the card and its customer id as a string. A null card still creates the dialog, with
     * "" as the id.
     */
    public static MatchUserCardDialogFragment newInstance(UserCardBean userCard) {
        Bundle params = new Bundle();
        params.putSerializable("bean", userCard);
        params.putString("viewCustomerId", userCard == null ? "" : String.valueOf(userCard.customerId));

        MatchUserCardDialogFragment matchUserCardDialogFragment = new MatchUserCardDialogFragment();
        matchUserCardDialogFragment.setArguments(params);
        return matchUserCardDialogFragment;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
        // Attaching the presenter is what lets onFollowSuccess be called on this dialog after
        // followUser.
        presenter.attachView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_match_user_card;
    }

    /**
     * Writes to bound views, so it has to run after the layout is bound; a null card leaves the
     * layout defaults in place.
     */
    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        viewCustomerId = arguments.getString("viewCustomerId");
        userCard = (UserCardBean) arguments.getSerializable("bean");
        if (userCard != null) {
            updateActionVisibility(userCard);
            bindUserCard(userCard);
        }
    }

    @Override
    public void showLiveUserCard(LiveUserCardBean userCard) {

    }

    /**
     * The shown fan count is the card's fansNum plus one, so 12 becomes 13; the card itself is not
     * updated. The follow button is hidden so it cannot be tapped again.
     */
    @Override
    public void onFollowSuccess(String message) {
        ToastUtils.showShort(getString(R.string.msg_attention_successful));
        if (userCard != null) {
            mFansNumber.setText(String.valueOf(userCard.fansNum + 1));
        }
        mTxtLike.setVisibility(View.GONE);
        if (followListener != null) {
            followListener.onFollow();
        }
    }

    private void updateActionVisibility(UserCardBean userCard) {
        if (userCard == null) return;
        // Only attentionStatus 0 shows the follow button; any other value is treated as already
        // followed.
        if (userCard.attentionStatus == 0) {
            mTxtLike.setVisibility(View.VISIBLE);
        } else {
            mTxtLike.setVisibility(View.GONE);
        }

        //主播等级
        if (userCard.anchorLevel > 50) {
        } else {
            int anchorLevel = userCard.anchorLevel;
        }

        // A value of 2 shows the badge and every other value hides it; vStatus below follows the
        // same rule.
        if (userCard.anchorStatus == 2) {
            mImgAnchor.setVisibility(View.VISIBLE);
        } else {
            mImgAnchor.setVisibility(View.GONE);
        }

        if (userCard.vStatus == 2) {
            img_dv.setVisibility(View.VISIBLE);
        } else {
            img_dv.setVisibility(View.GONE);
        }
    }

    /**
     * The caller must pass a non-null card.
     */
    private void bindUserCard(UserCardBean userCard) {
        setAvatarPendant(userCard.headFrameUrl);
        // The placeholder uses the woman image only for sex == 0, while the label below uses the
        // man style only for sex == 1.
        ImageLoader.loadWithPlaceholder(imgAvatar, userCard.headPortraitUrl, userCard.sex == 0 ? R.mipmap.icon_woman : R.mipmap.icon_man);
        txtNickName.setText(userCard.nickName);

        llGender.setBackgroundResource(userCard.sex == 1 ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        mImgSex.setImageResource(userCard.sex == 1 ? R.drawable.man_icon : R.drawable.iv_woman_icon);

        mTxtAge.setText(String.valueOf(userCard.age));
        mTxtLevel.setText(String.valueOf(userCard.customerLevel));
        mLLLevel.setBackground(LevelBackgroundUtils.getLevelBackground(userCard.customerLevel));
        mTxtId.setText("ID:" + userCard.appId);
        // An empty signature leaves whatever description text the layout already shows.
        if (!TextUtils.isEmpty(userCard.signName)) {
            mTxtDescription.setText(userCard.signName);
        }
        mAttentionNumber.setText(String.valueOf(userCard.attentionNum));
        mFansNumber.setText(String.valueOf(userCard.fansNum));
    }


    @Override
    public void onStart() {
        super.onStart();

        getDialog().getWindow().setGravity(Gravity.CENTER);
        // The dialog spans the full screen width from DensityUtils and wraps its height; cancel
        // settings are not changed here.
        getDialog().getWindow().setLayout(DensityUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setWindowAnimations(R.style.picker_view_scale_anim);
    }

    /**
     * Bus handler for events tagged NEXT_ROOM. The bundle is ignored, and the dialog closes only
     * if it is currently showing.
     */
    @Subscriber(tag = "NEXT_ROOM")
    public void onCloseWindow(Bundle bundle) {
        if (getDialog().isShowing()) {
            dismiss();
        }
    }


    /**
     * One handler serves three views, chosen by id; follow and report need the card and do nothing
     * without it.
     */
    @OnClick({R.id.txt_like, R.id.ll_close, R.id.txt_report})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_close:
                dismiss();
                break;
            case R.id.txt_like:
                if (userCard == null) return;
                String userId = String.valueOf(userCard.customerId);
                // The first argument is the fixed string "1"; a successful result arrives in
                // onFollowSuccess.
                presenter.followUser("1", UserSession.getCustomerId(), userId);
                break;
            case R.id.txt_report:
                if (userCard != null) {
                    //举报
                    ReportActivity.start(context, userCard.customerId + "");
                    // Closes the card after starting the report screen.
                    dismiss();
                }
                break;

        }
    }

    /**
     * A null or empty URL hides the pendant view; otherwise the view is shown and loaded, so
     * rebinding with no pendant hides an earlier one.
     */
    public void setAvatarPendant(String avatarPendant) {
        if (TextUtils.isEmpty(avatarPendant)) {
            mImgAvatarPendant.setVisibility(View.GONE);
        } else {
            mImgAvatarPendant.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(mImgAvatarPendant, avatarPendant);
        }
    }

    @Override
    public void onDestroyView() {
        // Only delegates to the base class.
        super.onDestroyView();
    }
}
