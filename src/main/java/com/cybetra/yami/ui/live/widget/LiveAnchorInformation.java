/*
 * Drives the header bar of a live room. It fills the anchor's avatar, frame, name, ID, heat line,
 * volume figure, follow button and up to three ranking avatars from a CurrentLiveInfoBean. The
 * RoomMessageCallback methods then keep these views current as room messages arrive. A main-looper
 * Handler runs the timed steps: a volume update with banner text schedules the shimmer slide-in,
 * the slide-in's end schedules the slide-out, and a topic overlay supplied from outside closes
 * five seconds after its last reset. Two RxJava one-second tickers count down to a scheduled
 * start, one in the heat line and one in the topic overlay. setLiveContract,
 * setImChatModelContract and setTopicView are needed before binding, clicks and the topic overlay,
 * and release drops pending messages and tickers.
 */
package com.cybetra.yami.ui.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.util.Util;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.BackgroundBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.cybetra.yami.ui.live.contract.LiveInfoContract;
import com.cybetra.yami.ui.live.contract.RoomMessageContract;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.cybetra.yami.ui.live.im.messagebean.MessageRankListBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageRoomHotBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUpdateRoomBgBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.model.CurrentLiveInfoBean;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.activity.UserRankingListActivity;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements RoomMessageContract.RoomMessageCallback, so message handling code can push heat,
 * volume, ranking, topic, background and live-state changes straight into these views.
 */
public class LiveAnchorInformation extends RelativeLayout implements RoomMessageContract.RoomMessageCallback {

    /**
     * Constructor context, kept to inflate the waves popup, start the login and ranking screens,
     * and convert dp to pixels.
     */
    private Context context;
    private View rootView;

    @BindView(R.id.iv_user_headFrameUrl)
    ImageView headFrameUrl;
    @BindView(R.id.tv_hot_number)
    TextView tvHotNumber;
    @BindView(R.id.live_bg)
    View liveBg;
    @BindView(R.id.iv_headImage)
    RadiusImageView ivHeadImage;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.ll_waves)
    LinearLayout llWaves;
    @BindView(R.id.tv_lh_number)
    NumberRunningTextView tvLhNumber;
    @BindView(R.id.follows_block)
    View followsBlock;
    @BindView(R.id.follows)
    TextView follows;
    /**
     * Receives the first two banner strings in showBanner; it lives inside the shimmer container
     * that slides in and out.
     */
    @BindView(R.id.tv_dy_lh_hint)
    ChangeTextView tvDyLhHint;
    /**
     * Container moved by the shimmer animators through translationX. It is visible only while a
     * banner cycle plays, and llWaves is hidden during that time.
     */
    @BindView(R.id.shimmer_waves_view)
    FrameLayout mShimmerWavesView;
    @BindView(R.id.tv_liveId)
    TextView tvUserId;
    @BindView(R.id.tv_lh_hint)
    TextView tvLhHint;
    @BindView(R.id.v_waves)
    View vWaves;
    @BindView(R.id.v_liveId)
    View vLiveId;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.ll_rank)
    LinearLayout llRank;
    @BindView(R.id.iv_rank1)
    RadiusImageView ivRank1;
    @BindView(R.id.iv_rank2)
    RadiusImageView ivRank2;
    @BindView(R.id.iv_rank3)
    RadiusImageView ivRank3;
    @BindView(R.id.fl_rank1)
    FrameLayout flRank1;
    @BindView(R.id.fl_rank2)
    FrameLayout flRank2;
    @BindView(R.id.fl_rank3)
    FrameLayout flRank3;
    /**
     * Holds the frame animation assigned in the constructor, played once at the end of each
     * slide-in.
     */
    @BindView(R.id.iv_shimmer)
    ImageView ivShimmer;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.img_special_number)
    ImageView mImgSpecialNumber;
    /**
     * Spinner overlay on the follow button, driven by startFollowAnimation and
     * finishFollowAnimation.
     */
    @BindView(R.id.followAnimation)
    ImageView followAnimation;
    @BindView(R.id.v_statue)
    ImageView vStatue;

    /**
     * PopupWindow built on the first showWavesPopup call from popup_live_waves and reused
     * afterwards; popupView is its content view.
     */
    private PopupWindow rankPopup;
    private View popupView;

    /**
     * Codes for the three handler messages. They only need to differ from one another within this
     * handler.
     */
    private int MSG_SHOW_WAVES = 123;// 显示动效
    private int MSG_HIDE_WAVES = 124;// 隐藏动效
    private int MSG_HIDE_TOPIC = 125;// 隐藏话题
    /**
     * Overlay supplied by setTopicView and shown or hidden through its visibility; it is not a
     * PopupWindow, so hideAllPopups closes it by setting GONE.
     */
    private FrameLayout topicView;
    /**
     * Ticker for the topic overlay. It is disposed when the overlay hides or restarts, when the
     * countdown reaches zero, and in release.
     */
    private Disposable topicCountdown = null;// 倒计时
    /**
     * Ticker for the heat line. It is disposed on each bind, on setVisible, at zero and in
     * release.
     */
    private Disposable followCountdown = null;// 倒计时
    /**
     * Null until the first bindLiveInfo call; click handlers check for null, while updateTopic and
     * showClearHeadStyle expect it to be bound.
     */
    private CurrentLiveInfoBean liveInfo;
    /**
     * Latest volume message. Each bind clears it, so the waves popup stays closed until
     * showVoiceNumber delivers a new message.
     */
    private MessageVoiceNumberBean voiceNumberBean;

    /**
     * True when liveState is 1 or after setVisible(true). showRoomHot writes the heat line only
     * while it is true, so a countdown or not-live text is kept.
     */
    private boolean isLiving;
    /**
     * Both animators are created lazily on first use and reused for every later cycle.
     */
    private ObjectAnimator shimmerInAnimator;
    private ObjectAnimator shimmerOutAnimator;
    /**
     * Set in showBanner and cleared only when the slide-out ends. Volume messages arriving during
     * the roughly 4600 ms cycle (500 delay + 800 in + 3000 hold + 300 out) therefore do not
     * restart it.
     */
    private boolean isBannerRunning = false;

    /**
     * Bound to the main looper, so delayed steps touch views on the UI thread; release removes
     * every pending message with one call.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Swaps the static llWaves row for the shimmer container. INVISIBLE keeps the row's
            // layout space so nothing around it shifts.
            if (msg.what == MSG_SHOW_WAVES) {
                mShimmerWavesView.setVisibility(View.VISIBLE);
                llWaves.setVisibility(View.INVISIBLE);
                showShimmerWaves();
            } else if (msg.what == MSG_HIDE_WAVES) {
                hideShimmerWaves();
            } else if (msg.what == MSG_HIDE_TOPIC) {
                // Shrinks the overlay from full size to zero over 200 ms, pivoting at 90% of its
                // width and 10% of its height, near the top right. fillAfter is false, so the view
                // snaps back to full size and hideAllPopups sets it GONE at the end.
                ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f,
                        1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.9f, Animation.RELATIVE_TO_SELF, 0.1f);
                animation.setDuration(200);
                animation.setFillAfter(false);
                animation.setRepeatCount(0);
                topicView.startAnimation(animation);
                animation.setAnimationListener(new com.app.hubert.guide.listener.AnimationListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        super.onAnimationEnd(animation);
                        hideAllPopups();
                    }
                });

            }
        }
    };

    /**
     * Needs at least two banner strings and uses only the first two. With fewer strings, or while
     * a cycle is running, it returns without changes; otherwise it fills tvDyLhHint and schedules
     * the slide-in 500 ms later.
     */
    private void showBanner() {
        List<String> bannerStr = voiceNumberBean.bannerStr;
        if (bannerStr == null || bannerStr.size() < 2) {
            return;
        }

        if (isBannerRunning) {
            return;
        }
        isBannerRunning = true;
        ArrayList<ChangeTextView.NoticeItem> data = new ArrayList<>();
        ChangeTextView.NoticeItem noticeItem1 = new ChangeTextView.NoticeItem();
        noticeItem1.content = bannerStr.get(0);

        ChangeTextView.NoticeItem noticeItem2 = new ChangeTextView.NoticeItem();
        noticeItem2.content = bannerStr.get(1);

        data.add(noticeItem1);
        data.add(noticeItem2);

        tvDyLhHint.setListData(data);
        handler.sendEmptyMessageDelayed(MSG_SHOW_WAVES, 500);// 延迟显示
    }

    /**
     * Inflates the layout with this view as its attached parent, binds the fields, and assigns the
     * shimmer frame animation once for every later cycle.
     */
    public LiveAnchorInformation(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_live_anchor_info, this);
        ButterKnife.bind(this, rootView);
        ivShimmer.setImageResource(R.drawable.anim_shimmer_play);

        // Top padding equal to the status bar height, so the content starts below the status bar.
        vStatue.setPadding(0, DensityUtils.getStatusBarHeight(context), 0, 0);
    }

    /**
     * Makes the whole widget visible, then slides the container from -400 px to 0 over 800 ms with
     * deceleration. When the slide ends it plays the frame animation once and posts the hide step
     * 3000 ms later.
     */
    public void showShimmerWaves() {
        setVisibility(View.VISIBLE);

        if (shimmerInAnimator == null) {
            shimmerInAnimator = ObjectAnimator.ofFloat(mShimmerWavesView, "translationX", -400f, 0f);
            shimmerInAnimator.setInterpolator(new DecelerateInterpolator());
            shimmerInAnimator.setDuration(800);
            shimmerInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Expects the AnimationDrawable set in the constructor. setOneShot(true) makes
                    // it stop on its last frame, and the isRunning check avoids restarting it
                    // mid-play.
                    AnimationDrawable animationDrawable = (AnimationDrawable) ivShimmer.getDrawable();
                    if (animationDrawable != null) {
                        animationDrawable.setOneShot(true);
                        if (!animationDrawable.isRunning()) {
                            animationDrawable.start();
                        }
                    }

                    handler.sendEmptyMessageDelayed(MSG_HIDE_WAVES, 3000);
                }

            });
        }

        shimmerInAnimator.start();
    }

    /**
     * Slides the container left by its own width over 300 ms. The width is read when the animator
     * is first built and reused afterwards. At the end the static row returns and the banner flag
     * clears, so the next volume message can start a new cycle.
     */
    private void hideShimmerWaves() {
        if (shimmerOutAnimator == null) {
            shimmerOutAnimator = ObjectAnimator.ofFloat(mShimmerWavesView, "translationX", 0f
                    , -1 * mShimmerWavesView.getWidth());
            shimmerOutAnimator.setInterpolator(new DecelerateInterpolator());
            shimmerOutAnimator.setDuration(300);
            shimmerOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    mShimmerWavesView.setVisibility(GONE);

                    llWaves.setVisibility(VISIBLE);
                    isBannerRunning = false;
                }
            });
        }

        shimmerOutAnimator.start();
    }

    /**
     * info must be non-null, and setLiveContract must have been called, since
     * liveContract.checkGuideState() runs here.
     */
    public void bindLiveInfo(CurrentLiveInfoBean info) {
        // Dropping the previous volume message and ticker stops old data from reaching the waves
        // popup and stops an old countdown from writing into tvHotNumber.
        voiceNumberBean = null;
        if (followCountdown != null && !followCountdown.isDisposed()) {
            followCountdown.dispose();
        }

        this.liveInfo = info;
        // An empty frame URL hides the frame with INVISIBLE, which keeps the avatar's layout
        // unchanged.
        if (TextUtils.isEmpty(liveInfo.headFrameUrl)) {
            headFrameUrl.setVisibility(INVISIBLE);
        } else {
            headFrameUrl.setVisibility(VISIBLE);
            ImageLoader.loadImageWithSize(headFrameUrl, info.headFrameUrl, R.mipmap.icon_man, R.mipmap.icon_man);
        }
        tvUserName.setText(StringUtils.truncate(info.nickName, 6));
        ImageLoader.loadImageWithSize(ivHeadImage, info.headPortraitUrl, R.mipmap.icon_man, R.mipmap.icon_man);
        tvUserId.setText("ID:" + info.appId);
        tvHotNumber.setText("热度:" + NumberFormatUtils.formatWanCompactLong(info.hotValue));
        tvLhNumber.setContent(info.volumn + "");

        // liveState 1 means live. Both branches set the same text colour and differ only in the
        // vLiveId background.
        isLiving = info.liveState == 1;
        if (info.liveState == 1) {
            tvUserId.setTextColor(getResources().getColor(R.color.transparent_white_50));
            tvHotNumber.setTextColor(getResources().getColor(R.color.transparent_white_50));
            vLiveId.setBackgroundResource(R.drawable.shape_chat_room_circle_6_w_bg);
        } else {
            tvUserId.setTextColor(getResources().getColor(R.color.transparent_white_50));
            tvHotNumber.setTextColor(getResources().getColor(R.color.transparent_white_50));
            vLiveId.setBackgroundResource(R.drawable.shape_chat_room_circle_6_g_bg);

            // Not live with a notice: a start within the next 12 hours (43,200,000 ms) gets a
            // ticking countdown, a start already past shows the not-started text, and a start
            // further ahead shows a "MM-dd HH:mm" date. For example, a start 2 h ahead counts down
            // from 02:00:00, while one 30 h ahead shows its date.
            if (info.noticeState == 1) {

                // 直播预告倒计时
                if ((liveInfo.startLiveTime - System.currentTimeMillis()) <= 1000 * 60 * 60 * 12
                        && liveInfo.startLiveTime > System.currentTimeMillis()) {
                    followCountdown = startFollowCountdown(liveInfo.startLiveTime, tvHotNumber);
                } else if (liveInfo.startLiveTime < System.currentTimeMillis()) {
                    tvHotNumber.setText("未开播");
                } else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                    String time = TimeUtils.millis2String(liveInfo.startLiveTime, simpleDateFormat);
                    tvHotNumber.setText("直播预告 " + time);
                }

            } else {
                tvHotNumber.setText("未开播");
            }

        }

        liveContract.checkGuideState();

        // The follow button shows only when the anchor is not yet followed (attentionStatus 0) and
        // is not the logged-in user. anchorUid must be non-null because equals is called on it.
        follows.setVisibility((info.attentionStatus == 0 && !info.anchorUid.equals(UserSession.getUid())) ? VISIBLE : GONE);// 是否已关注
        // All slots are reset first, so a shorter list than last time leaves no stale avatar. A
        // longer list fills the three slots from its first three.
        flRank1.setVisibility(GONE);
        flRank2.setVisibility(GONE);
        flRank3.setVisibility(GONE);
        if (info.rankList == null || info.rankList.size() <= 0) {
        } else if (info.rankList.size() == 1) {
            flRank1.setVisibility(VISIBLE);
            loadRankImage(info.rankList.get(0).headPortraitUrl, ivRank1);
        } else if (info.rankList.size() == 2) {
            flRank1.setVisibility(VISIBLE);
            flRank2.setVisibility(VISIBLE);
            loadRankImage(info.rankList.get(0).headPortraitUrl, ivRank1);
            loadRankImage(info.rankList.get(1).headPortraitUrl, ivRank2);
        } else if (info.rankList.size() >= 3) {
            flRank1.setVisibility(VISIBLE);
            flRank2.setVisibility(VISIBLE);
            flRank3.setVisibility(VISIBLE);
            loadRankImage(info.rankList.get(0).headPortraitUrl, ivRank1);
            loadRankImage(info.rankList.get(1).headPortraitUrl, ivRank2);
            loadRankImage(info.rankList.get(2).headPortraitUrl, ivRank3);
        }
    }

    public void setImgSpecialNumber(int visibility) {
        if (mImgSpecialNumber != null) {
            mImgSpecialNumber.setVisibility(visibility);
        }
    }

    /**
     * Set through setLiveContract; bindLiveInfo calls checkGuideState on it and setVisible(false)
     * calls exitRoom on it.
     */
    private LiveInfoContract.LiveInfoView liveContract;

    public void setLiveContract(LiveInfoContract.LiveInfoView contract) {
        this.liveContract = contract;
    }

    private ChatRoomContract.ImChatContract imChatModelContract;// 关注接口

    /**
     * Stores the contract used for the user card and the follow request. It also registers a
     * layout listener that sets solidBottom's top margin to tvTopic's top, so solidBottom starts
     * at the topic line. solidBottom must carry FrameLayout.LayoutParams or the cast throws. The
     * listener removes itself after its first run, so later layouts leave the margin unchanged.
     */
    public void setImChatModelContract(View solidBottom, ChatRoomContract.ImChatContract contract) {
        this.imChatModelContract = contract;
        tvTopic.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int top = tvTopic.getTop();
                FrameLayout.LayoutParams clLayoutParams = (FrameLayout.LayoutParams) solidBottom.getLayoutParams();
                clLayoutParams.topMargin = top;
                solidBottom.setLayoutParams(clLayoutParams);
                tvTopic.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
    }

    /**
     * Passed as the source page to every tracking call; it stays null until setSourcePage is
     * called.
     */
    private String sourcePage;

    /**
     * Every click first closes the topic overlay and the waves popup. Clicks on v_statue and
     * follows_block reach the default branch, so closing popups is all they do.
     */
    @OnClick({R.id.iv_headImage, R.id.tv_topic, R.id.ll_rank, R.id.iv_close, R.id.follows,
            R.id.v_waves, R.id.v_statue, R.id.follows_block})
    public void onViewClicked(View view) {
        hideAllPopups();
        switch (view.getId()) {
            case R.id.iv_headImage:
                if (liveInfo != null) {
                    // Opens the anchor's user card. It passes the current anchor ID from
                    // UserInfoHolder and the viewer's manage level, which the card needs alongside
                    // the anchor's own IDs.
                    imChatModelContract.openUserCard(liveInfo.anchorUid, liveInfo.anchorCustomerId, UserInfoHolder.currentAnchorUid, liveInfo.loginManageLevel);
                }
                break;
            case R.id.v_waves:
                // Requires a volume message with copywriting text; showWavesPopup also returns
                // when showState is 0.
                if (voiceNumberBean != null && !TextUtils.isEmpty(voiceNumberBean.copywriting)) {
                    showWavesPopup();
                }
                break;
            case R.id.tv_topic:// 话题
                showTopicPopup(false);
                break;
            case R.id.follows:// 关注
                // Rapid repeat taps are dropped before the login check, so a double tap cannot
                // send two follow requests.
                if (CommonUtils.isQuickClick()) {
                    return;
                }
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startLogin(context);
                    return;
                }

                // The spinner and the follow request run only when liveInfo is bound and NetworkUtils.isConnected() returns true.
                // The click is tracked either way once liveInfo is bound.
                if (liveInfo != null && NetworkUtils.isConnected()) {
                    startFollowAnimation();
                    imChatModelContract.followAnchor(liveInfo.anchorCustomerId);
                }

                if (liveInfo != null) {
                    StatisticsUtils.trackClickWithPages("live_room_concern_click",
                            "关注按钮点击", sourcePage, "live_room_page",
                            NSMap.create()
                                    .put("anchor_user_id", liveInfo.anchorCustomerId + "")
                                    .put("room_id", liveInfo.roomId + "")
                                    .get());
                }
                break;
            case R.id.ll_rank:// 排行榜点击
                if (liveInfo != null) {
                    // Ranking opens through an EventBus event carrying the room ID rather than
                    // through a direct call.
                    EventBusUtils.postObjectEvent("ON_CLICK_LIVE_RANK",liveInfo.roomId);

                    StatisticsUtils.trackClickWithPages("live_room_contribution_ranking_click",
                            "贡献榜小图标点击", sourcePage, "live_room_page",
                            NSMap.create()
                                    .put("room_id", liveInfo.roomId + "")
                                    .get());
                }
                break;
            case R.id.iv_close:// 退出直播间
                if (liveInfo == null) {
                    return;
                }
                // The close click is tracked before the close event is posted.
                StatisticsUtils.trackClickWithPages("live_room_close_click",
                        "关闭按钮点击", sourcePage, "live_room_page",
                        NSMap.create()
                                .put("room_id", liveInfo.roomId + "")
                                .get());
                EventBusUtils.postObjectEvent("ON_CLOSE_LIVE", liveInfo.roomId);
                break;
            default:
                break;
        }
    }

    // 执行关注动画效果
    public void startFollowAnimation() {
        follows.setText("");
        followAnimation.setImageResource(R.mipmap.icon_rotate_collectioning);
        followAnimation.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnimation = new RotateAnimation(0.0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        // The 500 ms spin repeats until finishFollowAnimation cancels it.
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        followAnimation.startAnimation(rotateAnimation);

        follows.postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToast("关注成功");
                finishFollowAnimation();
            }
        }, 300);
    }

    /**
     * Cancels the infinite rotation and swaps in the completed icon. 500 ms later it hides the
     * spinner and the button and restores the label, so the text is back if setFollowsVisibility
     * shows the button again. The null checks cover a run after the views are gone.
     */
    public void finishFollowAnimation() {
        if (followAnimation.getAnimation() != null) {
            followAnimation.getAnimation().cancel();
        }
        followAnimation.setImageResource(R.mipmap.icon_collection_complete);
        followAnimation.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (followAnimation != null) {
                    followAnimation.setVisibility(View.GONE);
                }
                if (follows != null) {
                    follows.setVisibility(View.GONE);
                    follows.setText("关注");
                }
            }
        }, 500);
    }

    /**
     * showState 0 means the waves popup is switched off for this message. The popup is built once
     * at full screen width and wrap-content height, and it is focusable. A transparent background
     * with outside touch lets a tap outside dismiss it, and its link opens the ranking list with
     * ranking_type 1 and then closes the popup.
     */
    private void showWavesPopup() {
        if (voiceNumberBean.showState == 0) {
            return;
        }

        if (rankPopup == null) {
            popupView = LayoutInflater.from(context).inflate(R.layout.popup_live_waves, null, false);
            rankPopup = new PopupWindow(popupView, com.cybetra.yami.common.utils.DensityUtils.getScreenWidth(context), ViewGroup.LayoutParams.WRAP_CONTENT, true);
            rankPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            rankPopup.setOutsideTouchable(true);
            rankPopup.setTouchable(true);
            popupView.findViewById(R.id.tv_look_rank).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, UserRankingListActivity.class);
                    intent.putExtra("ranking_type", 1);
                    context.startActivity(intent);

                    rankPopup.dismiss();
                }
            });
        }

        // The hint is set after each showing and parsed as HTML from the current copywriting, so a
        // reused popup still shows the latest message text.
        rankPopup.showAsDropDown(vWaves);
        TextView tvLookRankHint = popupView.findViewById(R.id.tv_look_rank_hint);
        tvLookRankHint.setText(Html.fromHtml(voiceNumberBean.copywriting));
    }

    /**
     * Needs topicView from setTopicView. If the overlay is already open, hideAllPopups first
     * clears its hide message and ticker before it is shown again. Each call restarts the 5 s
     * auto-hide.
     */
    public void showTopicPopup(boolean isFolow) {
        if (liveInfo == null) {
            return;
        }
        StatisticsUtils.trackClickWithPages("live_room_topic_click",
                "”#话题“按钮点击", sourcePage, "live_room_page",
                NSMap.create()
                        .put("room_id", liveInfo.roomId + "")
                        .get());
        if (topicView.getVisibility() == VISIBLE) {
            hideAllPopups();
        }
        topicView.setVisibility(VISIBLE);

        resetTopicHideTimer();

        NestedScrollView scrollView = topicView.findViewById(R.id.nScrollView);
        TextView liveTitle = topicView.findViewById(R.id.live_time_hint);
        TextView live_time = topicView.findViewById(R.id.live_time);
        TextView tvTitle = topicView.findViewById(R.id.tv_topic_title);
        TextView tvtopic = topicView.findViewById(R.id.tv_topic_content);
        TextView tvShare = topicView.findViewById(R.id.live_share);
        LinearLayout liveTimeHintLayout = topicView.findViewById(R.id.ll_live_time_hint);
        TextView liveTitleHintTV = topicView.findViewById(R.id.txt_live_time_title);
        int dp160 = com.cybetra.yami.common.utils.DensityUtils.dp2px(context, 160);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        // Before the overlay draws, caps the scroll view at 160 dp when its measured content is
        // taller. Returning false skips this frame so the next pass uses the new height. The
        // listener removes itself after one run.
        topicView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (scrollView.getMeasuredHeight() > dp160) {
                    layoutParams.height = dp160;
                    scrollView.setLayoutParams(layoutParams);
                }

                topicView.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });

        // Any touch on the scrolled content restarts the 5 s hide timer. Returning false leaves
        // scrolling to the scroll view.
        scrollView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetTopicHideTimer();

                return false;
            }
        });

        // Posts the bottom-action event with code 2, then closes the overlay.
        tvShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // 通知分享显示
                EventBusUtils.postObjectEvent("ON_AUDIENCE_BOTTOM_ACTION",2);
                hideAllPopups();
            }
        });

        // When live, the schedule block, title and share button are hidden. Otherwise the same
        // 12-hour window as in bindLiveInfo decides between a countdown, a preparing message and a
        // dated notice.
        if (liveInfo.liveState == 1) {

            liveTitle.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            liveTimeHintLayout.setVisibility(GONE);
            tvShare.setVisibility(GONE);
        } else {
            if (liveInfo.noticeState == 1) {
                liveTitle.setVisibility(View.VISIBLE);
                tvTitle.setVisibility(View.VISIBLE);
                liveTimeHintLayout.setVisibility(View.VISIBLE);
                tvShare.setVisibility(VISIBLE);

                // 直播预告倒计时
                if ((liveInfo.startLiveTime - System.currentTimeMillis()) <= 1000 * 60 * 60 * 12
                        && liveInfo.startLiveTime > System.currentTimeMillis()) {
                    // The ticker writes into live_time, and the hint row stays visible only in
                    // this countdown case.
                    topicCountdown = startTopicCountdown(liveInfo.startLiveTime, live_time);
                    liveTitleHintTV.setVisibility(View.VISIBLE);
                    liveTitle.setText("即将开始");
                } else if (liveInfo.startLiveTime < System.currentTimeMillis()) {
                    liveTitle.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                    liveTimeHintLayout.setVisibility(View.VISIBLE);
                    liveTitleHintTV.setVisibility(View.GONE);
                    tvShare.setVisibility(VISIBLE);
                    live_time.setText("直播还在准备中");
                } else {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
                    String time = TimeUtils.millis2String(liveInfo.startLiveTime, simpleDateFormat);
                    live_time.setText(time);
                    liveTitleHintTV.setVisibility(View.GONE);
                    liveTitle.setText("直播预告");
                }
            } else {// 没有直播预告
                liveTitle.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                liveTimeHintLayout.setVisibility(View.VISIBLE);
                liveTitleHintTV.setVisibility(View.GONE);
                tvShare.setVisibility(VISIBLE);
                live_time.setText("直播还在准备中");

            }
        }

        // Title and topic are set in every case; an empty topic falls back to the default text.
        tvTitle.setText(liveInfo.roomTitle);
        tvtopic.setText(TextUtils.isEmpty(liveInfo.roomTopic) ? "今天不限话题，敞开聊~" : liveInfo.roomTopic);
    }

    /**
     * Removing the pending hide before posting a new one keeps at most one hide message queued, so
     * the overlay closes 5 s after the latest open or touch.
     */
    private void resetTopicHideTimer() {
        if (handler.hasMessages(MSG_HIDE_TOPIC)) {
            handler.removeMessages(MSG_HIDE_TOPIC);
        }
        handler.sendEmptyMessageDelayed(MSG_HIDE_TOPIC, 5000);
    }

    /**
     * Clears every pending handler message (waves show/hide and topic hide) and stops the topic
     * and follow countdowns.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (topicCountdown != null && !topicCountdown.isDisposed()) {
            topicCountdown.dispose();
        }
        if (followCountdown != null && !followCountdown.isDisposed()) {
            followCountdown.dispose();
        }
    }

    /**
     * Disposes any earlier ticker so two never write to the same view. interval emits at 0 and
     * then every second on RxJava's computation scheduler, and observeOn moves each update to the
     * main thread. The mapped tick count is not read by the update, which recomputes from the
     * clock each tick, so late ticks do not drift the display.
     */
    @NonNull
    private Disposable startTopicCountdown(final long starttime, final TextView tv) {
        if (topicCountdown != null && !topicCountdown.isDisposed()) {
            topicCountdown.dispose();
        }
        // Alias for the outer instance, used inside the anonymous consumer.
        final LiveAnchorInformation information = LiveAnchorInformation.this;
        topicCountdown = Observable.interval(0, 1, TimeUnit.SECONDS)   //设置0延迟，每隔一秒发送一条数据
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong + 1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  //切换到主线程
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        information.updateTopicCountdown(starttime, tv, aLong);
                    }
                });

        return topicCountdown;
    }

    private void updateTopicCountdown(long starttime, TextView tv, Long aLong) throws Exception {


        // Whole seconds left, by integer division. For example, start minus now = 3,725,400 ms
        // gives 3725 s, and 3725/3600 = 1, 3725%3600/60 = 2, 3725%60 = 5, which displays
        // "01:02:05".
        Long time = (starttime - TimeUtils.getNowMills()) / 1000;
        if (time > 0) {
            String showTime = String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
            tv.setText(showTime + "");
        } else {
            tv.setText("00:00:00");
        }
        // Once the time is reached or past, the text stays at zeros and the ticker disposes
        // itself; the overlay does not update again until it is reopened.
        if (time <= 0) {
            if (topicCountdown != null && !topicCountdown.isDisposed()) {
                topicCountdown.dispose();
            }
        }
    }

    /**
     * Same ticker as the topic one, except it does not dispose an earlier ticker itself.
     * bindLiveInfo disposes followCountdown before calling it.
     */
    @NonNull
    private Disposable startFollowCountdown(final long starttime, final TextView tv) {
        final LiveAnchorInformation information = LiveAnchorInformation.this;
        followCountdown = Observable.interval(0, 1, TimeUnit.SECONDS)   //设置0延迟，每隔一秒发送一条数据
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong + 1;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())  //切换到主线程
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        information.updateFollowCountdown(starttime, tv, aLong);
                    }
                });

        return followCountdown;
    }

    private void updateFollowCountdown(long starttime, TextView tv, Long aLong) throws Exception {


        // Same arithmetic as the topic countdown, with a prefix. At zero the line switches to the
        // not-started text and the ticker stops. isLiving is left unchanged, so heat updates still
        // wait for setVisible or a rebind.
        Long time = (starttime - TimeUtils.getNowMills()) / 1000;
        if (time > 0) {
            String showTime = String.format("%02d:%02d:%02d", time / 3600, time % 3600 / 60, time % 60);
            tv.setText("即将开始 " + showTime + "");
        } else {
            tv.setText("未开播");
        }
        if (time <= 0) {
            if (followCountdown != null && !followCountdown.isDisposed()) {
                followCountdown.dispose();
            }
        }
    }

    /**
     * Loads only when called on the main thread and when this view's context is an Activity that
     * is not destroyed. Otherwise it returns silently, and the slot keeps its previous image even
     * though it is made visible.
     */
    private void loadRankImage(String headPortraitUrl, ImageView img) {
        if (Util.isOnMainThread()) {
            if (getContext() == null || !(getContext() instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) getContext();
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            ImageLoader.loadImageWithPlaceholder(img, headPortraitUrl, R.mipmap.icon_man);
        }
    }

    /**
     * Heat updates apply only while live; before that, the line holds the countdown or the
     * not-started text.
     */
    @Override
    public void showRoomHot(MessageRoomHotBean bean) {
        if (isLiving) {
            tvHotNumber.setText("热度:" + NumberFormatUtils.formatWanCompactLong(bean.hotValue));
        }
    }

    /**
     * Ignores null. It stores the message for the waves popup and updates the figure. showState 0
     * means no banner; otherwise showBanner still needs two strings and no cycle already running.
     */
    @Override
    public void showVoiceNumber(MessageVoiceNumberBean bean) {
        if (bean == null) {
            return;
        }

        this.voiceNumberBean = bean;
        tvLhNumber.setText(bean.volume + "");

        if (bean.showState == 0) {
            return;
        }

        showBanner();
    }

    /**
     * The follow button disappears once the room reports the anchor as followed.
     */
    @Override
    public void onAnchorFollowed() {
        follows.setVisibility(View.GONE);
    }

    /**
     * A null headMap gives an empty list, which hides all three slots; avatars fill the slots in
     * headMap order.
     */
    @Override
    public void showRankList(MessageRankListBean bean) {// 显示排行榜
        List<String> pics = new ArrayList<>();
        if (bean.headMap != null) {
            for (MessageRankListBean.MessageRankListItem item : bean.headMap) {
                pics.add(item.getAvatar());
            }
        }
        showRankAvatars(pics);
    }

    /**
     * Only stores the topic; the next showTopicPopup displays it. liveInfo must be bound.
     */
    @Override
    public void updateTopic(String bean) {// 修改话题
        liveInfo.roomTopic = bean;
    }

    @Override
    public void updateTime(long time) {
    }
    /**
     * INVISIBLE hides the news view but keeps its space in the layout.
     */
    @Override
    public void setSilent(boolean silent) {
        mLiveNewsMsgView.setVisibility(silent ? INVISIBLE : VISIBLE);
    }

    @BindView(R.id.live_news_msg_view)
    View mLiveNewsMsgView;

    /**
     * Live-state switch driven by messages; the follow ticker is stopped in both cases. true
     * applies the live style and leaves the heat text for showRoomHot. false writes the
     * not-started text and calls exitRoom(1) on liveContract.
     */
    @Override
    public void setVisible(boolean visible) {
        isLiving = visible;
        if (followCountdown != null && !followCountdown.isDisposed()) {
            followCountdown.dispose();
        }

        if (visible) {
            tvUserId.setTextColor(getResources().getColor(R.color.transparent_white_50));
            tvHotNumber.setTextColor(getResources().getColor(R.color.transparent_white_50));
            vLiveId.setBackgroundResource(R.drawable.shape_chat_room_circle_6_w_bg);
        } else {
            tvUserId.setTextColor(getResources().getColor(R.color.transparent_white_50));
            tvHotNumber.setTextColor(getResources().getColor(R.color.transparent_white_50));
            vLiveId.setBackgroundResource(R.drawable.shape_chat_room_circle_6_g_bg);

            tvHotNumber.setText("未开播");
            liveContract.exitRoom(1);
        }
    }

    /**
     * Repackages the static and SVGA background URLs into a BackgroundBean and broadcasts it
     * through EventBus; a null message is ignored.
     */
    @Override
    public void updateRoomBackground(MessageUpdateRoomBgBean bean) {
        if (bean == null) {
            return;
        }
        BackgroundBean backgroundBean = new BackgroundBean();
        backgroundBean.setBgUrl(bean.url);
        backgroundBean.setBgUrlSvga(bean.bgUrlSvga);
        EventBusUtils.postObjectEvent("ON_ROOM_BACKGROUND_INFO_CHANGE",backgroundBean);
    }

    /**
     * Acts only when the message's customer ID matches the bound anchor's. It clears the stored
     * frame URL and hides the frame with GONE, whereas bind uses INVISIBLE for an empty frame.
     */
    @Override
    public void showClearHeadStyle(MessageClearHeadStyleBean bean) {
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.customerId)) {
            return;
        }
        if (TextUtils.equals(bean.customerId, liveInfo.anchorCustomerId)) {
            liveInfo.headFrameUrl = null;
            headFrameUrl.setVisibility(GONE);
        }
    }

    @Override
    public void updateEarnings(String tip) {

    }

    /**
     * Same slot rules as in bindLiveInfo: reset all, then fill up to three slots.
     */
    public void showRankAvatars(List<String> rankList) {
        flRank1.setVisibility(GONE);
        flRank2.setVisibility(GONE);
        flRank3.setVisibility(GONE);
        if (rankList == null || rankList.size() <= 0) {
        } else if (rankList.size() == 1) {
            flRank1.setVisibility(VISIBLE);
            loadRankImage(rankList.get(0), ivRank1);
        } else if (rankList.size() == 2) {
            flRank1.setVisibility(VISIBLE);
            flRank2.setVisibility(VISIBLE);
            loadRankImage(rankList.get(0), ivRank1);
            loadRankImage(rankList.get(1), ivRank2);
        } else if (rankList.size() >= 3) {
            flRank1.setVisibility(VISIBLE);
            flRank2.setVisibility(VISIBLE);
            flRank3.setVisibility(VISIBLE);
            loadRankImage(rankList.get(0), ivRank1);
            loadRankImage(rankList.get(1), ivRank2);
            loadRankImage(rankList.get(2), ivRank3);
        }
    }

    /**
     * Only the value 1 hides the button; any other int shows it, so the argument is not a View
     * visibility constant.
     */
    public void setFollowsVisibility(int visibility) {
        if (visibility == 1) {
            follows.setVisibility(GONE);
        } else {
            follows.setVisibility(VISIBLE);
        }
    }

    /**
     * The overlay is touched only while topicView is set and visible; hiding it also cancels the
     * pending auto-hide and stops the topic ticker. The waves popup is dismissed independently if
     * it is showing.
     */
    public void hideAllPopups() {
        if (topicView != null && topicView.getVisibility() == VISIBLE) {
            topicView.setVisibility(GONE);

            if (handler.hasMessages(MSG_HIDE_TOPIC)) {
                handler.removeMessages(MSG_HIDE_TOPIC);
            }

            if (topicCountdown != null && !topicCountdown.isDisposed()) {
                topicCountdown.dispose();
            }
        }

        if (rankPopup != null && rankPopup.isShowing()) {
            rankPopup.dismiss();
        }
    }

    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public String getSourcePage() {
        return sourcePage;
    }

    /**
     * Supplies the overlay that showTopicPopup fills and the hide message animates; it must be set
     * before either runs.
     */
    public void setTopicView(FrameLayout topicView) {
        this.topicView = topicView;
    }
}
