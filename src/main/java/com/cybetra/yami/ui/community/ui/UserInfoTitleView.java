/*
 * Builds the shared author header of a post: avatar with an optional pendant frame, name, level
 * badge, verified and V marks, gender and age, like count and icon, follow button and more button.
 * bindData fills it from a DynamicInfoBean and keeps that bean. Later like taps change the bean in
 * place and report the new state to a CommentLikeListener. Click actions come from the setters and
 * are read at tap time. The followState passed to bindData and the check-right mode set by
 * setCheckRightView both change what later binds show.
 */
package com.cybetra.yami.ui.community.ui;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.community.bean.DynamicInfoBean;
import com.cybetra.yami.ui.community.callback.CommentLikeListener;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

/**
 * 动态里面的個人信息view，共用个人信息内容区域。
 */
public class UserInfoTitleView extends FrameLayout {

    @BindView(R.id.iv_headImage)
    RadiusImageView ivHeadImage;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.big_v_label)
    ImageView mDaVLabelIv;
    @BindView(R.id.iv_tag2)
    ImageView ivTag2;
    @BindView(R.id.llNameInfo)
    LinearLayout llNameInfo;
    @BindView(R.id.tv_likeCount)
    TextView tvLikeCount;
    @BindView(R.id.cb_like)
    ImageView cbLike;
    @BindView(R.id.rl_user_info)
    RelativeLayout rlUserInfo;
    @BindView(R.id.llRightView)
    LinearLayout llRightView;
    @BindView(R.id.shiming_iv)
    ImageView shimingIv;
    @BindView(R.id.sale_label_iv)
    ImageView saleLabelIv;
    // 性别年龄
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.gender_ly)
    LinearLayout genderLy;
    @BindView(R.id.level_tv)
    TextView levelTv;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    @BindView(R.id.iv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.img_avatar_pendant)
    CircleImageView mImgAvatarPendant;
    /**
     * The constructor's context, used to inflate the layout and for the network check before a
     * like.
     */
    private final Context context;

    public UserInfoTitleView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public UserInfoTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the inflated layout as a child, so the bind below
        // finds every id inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_user_title_info, this);
        ButterKnife.bind(this, view);
        tvFollow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to login and the button stays visible. Otherwise the
                // button hides before the follow listener runs. That listener is called unchecked,
                // so set it with setFollowClick before the view can be tapped.
                if (!UserSession.isLoggedIn()){
                    LoginActivity.startLogin(getContext());
                    return;
                }
                tvFollow.setVisibility(INVISIBLE);
                followClickListener.onClick(v);
            }
        });
        ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called unchecked, so set it with setMoreClick before the more icon can be
                // tapped.
                moreClickListener.onClick(v);
            }
        });
    }

    View.OnClickListener moreClickListener;
    View.OnClickListener followClickListener;
    View.OnClickListener userClickListener;
    View holderView = null;
    /**
     * -1 lets the bean's attentionStatus decide the follow button, -100 leaves the button
     * untouched, 0 shows it, and any other value hides it.
     */
    int followState = -1;

    DynamicInfoBean dynamicInfo;

    public void bindData(DynamicInfoBean dynamicInfo, int followState) {
        // Stored before the null check, so a null bean still changes the follow state for later
        // binds while leaving every view as it was.
        this.followState = followState;
        if (dynamicInfo == null) {
            return;
        }
        // Kept for onLikeClicked, which reads and changes isgood and goodNum on this same object.
        this.dynamicInfo = dynamicInfo;
        // 头像挂件
        if (TextUtils.isEmpty(dynamicInfo.headFrameUrl)) {

            mImgAvatarPendant.setVisibility(GONE);

        } else {

            mImgAvatarPendant.setVisibility(VISIBLE);

            ImageLoader.loadImage(mImgAvatarPendant, dynamicInfo.headFrameUrl);
        }
        tvUserName.setText(dynamicInfo.getNickName());
        llLevel.setBackgroundDrawable(LevelBackgroundUtils.getLevelDrawable(dynamicInfo.customerLevel));
        // An identityStatus of 0 hides the verified icon and any other value shows it.
        shimingIv.setVisibility(dynamicInfo.getIdentityStatus() == 0 ? GONE : VISIBLE);
        //等级
        if (dynamicInfo.getCustomerLevel() >= 100) {
            levelTv.setTextSize(7);//高于等于100级字体调小
        } else {
            levelTv.setTextSize(8);
        }
        levelTv.setText(dynamicInfo.getCustomerLevel() + "");

        //V标签
        int status = dynamicInfo.vStatus;
        // Only a vStatus of exactly 2 shows the V label.
        mDaVLabelIv.setVisibility(status == 2 ? VISIBLE : GONE);

        tvAge.setText(dynamicInfo.getAge() + "");
        // Only sex 1 takes the male background and icon. Every other value, 0 included, takes the
        // female ones.
        boolean isMan = dynamicInfo.sex == 1;
        genderLy.setBackgroundResource(isMan ? R.drawable.man_label_bg : R.drawable.weman_label_bg);
        saleLabelIv.setImageResource(isMan ? R.drawable.man_icon : R.drawable.iv_woman_icon);

        if (tvLikeCount != null) {
            // A count of 0 uses INVISIBLE, so the view keeps its space. Counts above 999 are
            // capped in the text: 1500 shows "999+" and 999 shows "999".
            if (dynamicInfo.getGoodNum() == 0) {
                tvLikeCount.setVisibility(INVISIBLE);
            } else {
                tvLikeCount.setVisibility(VISIBLE);
                tvLikeCount.setText(dynamicInfo.getGoodNum() > 999 ? "999+" : dynamicInfo.getGoodNum() + "");
            }
        }
        // An isgood of 0 shows the plain icon and any other value shows the liked icon.
        cbLike.setBackgroundResource(dynamicInfo.isgood == 0 ? R.drawable.ht0001 : R.drawable.ht0015);
        ImageLoader.loadImageWithSize(ivHeadImage, dynamicInfo.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
        // The user listener is read at tap time, so setUserClick works before or after bindData.
        ivHeadImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userClickListener != null) {
                    userClickListener.onClick(v);
                }
            }
        });
        // With -100 the follow button keeps whatever visibility it already had.
        if (this.followState != -100) {
            updateFollowVisibility(dynamicInfo);
        }
        // Runs after the count logic above so that check-right mode keeps the count hidden on
        // every bind.
        if (checkRightMode) {
            tvLikeCount.setVisibility(GONE);
        }


    }

    boolean checkRightMode = false;

    /**
     * Sets a mode that persists: bindData keeps hiding the like count afterwards. The icon, follow
     * and more visibilities are set only here.
     */
    public void setCheckRightView() {
        checkRightMode = true;
        tvLikeCount.setVisibility(GONE);
        cbLike.setVisibility(GONE);
        tvFollow.setVisibility(VISIBLE);
        ivMore.setVisibility(VISIBLE);
    }


    public void clearRightView() {
        llRightView.removeAllViews();
    }

    public void setMoreClick(OnClickListener moreClick) {
        this.moreClickListener = moreClick;
    }

    public void setFollowClick(View.OnClickListener followClick) {
        this.followClickListener = followClick;
    }

    public void setUserClick(View.OnClickListener userClick) {
        this.userClickListener = userClick;
    }

    /**
     * Both the count text and the like icon run the same handler with the same listener.
     */
    public void setOnCommentLikeClick(final CommentLikeListener listener) {
        tvLikeCount.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClicked(listener);
            }
        });
        cbLike.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onLikeClicked(listener);
            }
        });
    }

    /**
     * Three guards run first, in order: no network, a repeat within 500 ms, and a logged-out user.
     * Each one returns without changing the bean or calling the listener. Otherwise the like state
     * flips locally at once and the new state is then reported.
     */
    private void onLikeClicked(final CommentLikeListener listener) {
        if (!NetworkUtils2.isNetworkAvailable(context)) {
            return;
        }
        if (CommonUtils.isQuickClickWithin(500L)) {
            return;
        }
        if (!UserSession.isLoggedIn()){
            LoginActivity.startLogin(getContext());
            return;
        }
        if (dynamicInfo.isgood == 0) {//未点赞
            // Shows the value setGoodNum returns: with goodNum 4 the text becomes "5".
            tvLikeCount.setText(dynamicInfo.setGoodNum(dynamicInfo.goodNum+1) + "");
            dynamicInfo.isgood = 1;
            tvLikeCount.setVisibility(View.VISIBLE);
            playLikeAnimation();
        } else {
            // Tested before the decrement: going from 1 to 0 hides the count, while 3 to 2 keeps
            // it showing.
            if ((dynamicInfo.goodNum - 1) <= 0) {
                tvLikeCount.setVisibility(GONE);
            }else{
                tvLikeCount.setVisibility(View.VISIBLE);
            }
            dynamicInfo.isgood = 0;
            int newg = dynamicInfo.setGoodNum(dynamicInfo.goodNum-1);
            // A count that goes below 0 is shown as "0".
            tvLikeCount.setText((newg<0?0:newg) + "");
            cbLike.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.ht0001));
        }
        // Reports true after a like and false after an unlike. The call comes after the bean and
        // the views are updated.
        listener.onLikeChanged(dynamicInfo.isgood == 1);
    }


    /**
     * Loaded the first time and reused, so every like plays the same drawable from its first
     * frame.
     */
    private AnimationDrawable zanAnimation;

    private void playLikeAnimation() {
        if (zanAnimation == null)
            zanAnimation = (AnimationDrawable) getContext().getResources() .getDrawable(R.drawable.community_zan_anim);
        // One-shot, so it stops on its last frame instead of looping.
        zanAnimation.setOneShot(true);
        cbLike.setBackgroundDrawable(zanAnimation);
        zanAnimation.start();
    }

    /**
     * On the user's own post the follow button is hidden. Otherwise an explicit followState other
     * than -1 wins over the bean's attentionStatus, and a 0 from either source shows the button.
     * Example: followState -1 with attentionStatus 1 hides it, and followState 0 shows it whatever
     * the bean says.
     */
    private void updateFollowVisibility(DynamicInfoBean dynamicInfo) {
        if (dynamicInfo == null) {
            return;
        }

        String uid = UserSession.getUid();
        if (dynamicInfo.uid.equals(uid)) {
            tvFollow.setVisibility(INVISIBLE);
        } else {
            if (this.followState != -1) {
                if (followState == 0) {
                    tvFollow.setVisibility(View.VISIBLE);
                } else {
                    tvFollow.setVisibility(INVISIBLE);
                }
            } else {
                if (dynamicInfo.attentionStatus == 0) {
                    tvFollow.setVisibility(View.VISIBLE);
                } else {
                    tvFollow.setVisibility(INVISIBLE);
                }
            }
        }
    }

    public void setFollowVisibity(int visibility) {
        tvFollow.setVisibility(visibility);
    }
}
