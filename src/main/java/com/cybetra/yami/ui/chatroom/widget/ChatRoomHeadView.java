/*
 * Drives the header and mic-seat area of a voice chat room: it binds the header views, keeps a
 * list of seat beans (micList) whose index matches a list of seat views (micSeatViews), and
 * redraws each seat from its bean. Room data comes in through updateRoomInfo, which can swap the
 * seat template by linkMicMode and rebuild the seat views; whole seat lists come in through
 * setMicList; live IM events come in through the RoomMessageListener callbacks, which patch
 * micList in place, drop stale messages by per-user timestamps, and then redraw. Seat taps are
 * routed by seat state and the user's manage level to dialogs, presenter calls or event-bus posts.
 * In linkMicMode 1 a step view drives a staged game with partner selections and a cap marker on
 * the highest-scoring seat of each group. The constructor registers with EventBus, and release
 * unregisters it and cancels pending throttled and volume work.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.hubert.guide.model.HighLight;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.widget.statusbar.StatusBarUtils;
import com.cybetra.yami.common.utils.ThrottleUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.contract.MicSeatListener;
import com.cybetra.yami.ui.chatroom.contract.MicSeatView;
import com.cybetra.yami.ui.chatroom.contract.ChatRoomContract;
import com.cybetra.yami.ui.chatroom.presenter.ChatRoomPresenter;
import com.cybetra.yami.ui.chatroom.util.ChatRoomUtils;
import com.cybetra.yami.ui.chatroom.model.CRBean;
import com.cybetra.yami.ui.chatroom.model.CRMicListBean;
import com.cybetra.yami.ui.chatroom.model.CRMicLoveInfoBean;
import com.cybetra.yami.ui.chatroom.model.CRMicLoveResultBean;
import com.cybetra.yami.ui.chatroom.model.CRSelectResultBean;
import com.cybetra.yami.ui.chatroom.model.CRStepResultBean;
import com.cybetra.yami.ui.chatroom.model.GiftHighestUserBean;
import com.cybetra.yami.ui.chatroom.view.fragment.ChatRoomFragment;
import com.cybetra.yami.ui.chatroom.view.im.ChatRoomMessageHelper;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageAnchorMicBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageCardImgBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageUserMicBean;
import com.cybetra.yami.ui.chatroom.view.listener.RoomMessageListener;
import com.cybetra.yami.ui.chatroom.view.view.SvgaEmojiView;
import com.cybetra.yami.ui.live.im.messagebean.MessageADBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageChooseUserBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageKickOutMicListBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageLikeValueBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageRoomHotBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageSwitchRoomTypeBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserMateBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;
import com.cybetra.yami.ui.live.model.CRSelectInfoBean;
import com.cybetra.yami.ui.live.widget.ChangeTextView;
import com.cybetra.yami.ui.live.widget.NumberRunningTextView;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;
import com.cybetra.yami.ui.user.utils.UploadCallbacks;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * Serves as the click listener for the header buttons and as the room-message listener, so header
 * taps and incoming room events both end up editing the same micList and the same seat views.
 */
public class ChatRoomHeadView implements View.OnClickListener, RoomMessageListener {

    /**
     * Volume indicator built from the shimmer, wave and number views; voice-number messages go
     * straight to it, and release cancels its pending work.
     */
    private final VolumeIndicator micWaveController;
    /**
     * The fragment handed to the constructor; it receives the mic list after each mic message,
     * plus ads, ban state, love-value switches and pairing results.
     */
    ChatRoomContract.ChatRoomView roomCallback;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.iv_user_headFrameUrl)
    ImageView ivUserHeadFrameUrl;
    @BindView(R.id.fl_user_list_container)
    FrameLayout flUserListContainer;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_chat_room_share)
    ImageView ivShare;
    @BindView(R.id.ll_rank)
    RoomRankView rrRank;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.v_statue)
    ImageView vStatue;
    @BindView(R.id.crStepView)
    CRStepView crStepView;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.follows)
    TextView follows;
    @BindView(R.id.followAnimation)
    ImageView followAnimation;
    @BindView(R.id.tv_dy_lh_hint)
    ChangeTextView tvDyLhHint;
    @BindView(R.id.tv_hot_number)
    TextView tvHotNumber;
    @BindView(R.id.tv_topic_type)
    TextView tvTopicType;
    @BindView(R.id.micPresideUser)
    CRMicUserView micPresideUser;
    @BindView(R.id.tv_liveId)
    TextView tvLiveId;
    @BindView(R.id.vTopicBg)
    View vTopicBg;
    @BindView(R.id.v_liveId)
    View vLiveId;
    @BindView(R.id.ll_waves)
    LinearLayout llWaves;
    @BindView(R.id.iv_shimmer)
    ImageView ivShimmer;
    @BindView(R.id.tv_lh_number)
    NumberRunningTextView tvLhNumber;
    @BindView(R.id.img_special_number)
    ImageView mImgSpecialNumber;
    @BindView(R.id.shimmer_waves_view)
    FrameLayout mShimmerWavesView;
    @BindView(R.id.clHeadView)
    ConstraintLayout clHeadView;
    /**
     * The seat ConstraintLayout inside flUserListContainer; initMicViews looks it up again each
     * time because updateRoomInfo can replace the container's child template.
     */
    ConstraintLayout userListLayout;
    private Activity activity;
    /**
     * Index 0 holds the preside seat and indexes 1 to 8 hold user1 to user8, so index i draws
     * micList entry i; refreshSeat, the volume methods and findTargetUserView all rely on this
     * pairing.
     */
    ArrayList<MicSeatView> micSeatViews;
    View rootView;
    private com.app.hubert.guide.core.Controller guideController;
    private String trackSource;
    private RelativeLayout topicLayout;
    /**
     * Screen position of vTopicBg, filled once after the first layout; showTopicPanel does nothing
     * while it is still null.
     */
    private int[] topicLocation;
    private Dialog inviteJoinDialog;
    private Dialog inviteLeaveDialog;
    /**
     * Kept so that showChooseTargetDialog can refuse to open a second dialog while one is showing.
     */
    private SelectLikeUserDialog chooseTargetDialog;
    /**
     * Last gift-top user; refreshSeat passes it to non-listener seat views, and reset sets it back
     * to null.
     */
    private GiftHighestUserBean highestUser;
    /**
     * Latest accepted message timestamp per customer id; the two timestamp checks read it to drop
     * user and anchor mic messages that are older than one already applied.
     */
    private volatile HashMap<String, Double> timestampMap = new HashMap<>();
    /**
     * Seat countdowns of the mode seat views by seat number, so a redraw of a seat cancels its
     * earlier timer.
     */
    public static final HashMap<Integer, CountDownTimer> countDownTimers = new HashMap<>();
    /**
     * Seat beans in seat order: initMicList fills it with numbers 1 to 9 at indexes 0 to 8, and
     * setMicList replaces the contents with whatever list the caller passes. Several methods turn
     * a seat number into an index by subtracting one, so the list is expected to keep that order.
     */
    private volatile List<CRMicListBean> micList = new ArrayList<>();
    @BindView(R.id.live_bg)
    View roomInfoView;
    private CRBean roomBean;

    public CRBean getRoomBean() {
        return roomBean;
    }
    /**
     * The what code of the delayed handler message that hides the topic panel; resetTopicHideTimer
     * posts it and hideTopicPanel removes it.
     */
    private int topicHideMessageId = 125;
    /**
     * Remembered so that getSpecialNumberVisibility returns the last value set even when the image
     * view was not bound.
     */
    private int specialNumberVisibility = View.GONE;
    ChatRoomPresenter roomApi;
    /**
     * Runs on the main looper. On the topic-hide message it shrinks the panel to nothing over 200
     * ms around a pivot at the horizontal centre and one tenth of the height, then hides the
     * panel. Because fill-after is off, the view would spring back to full size at the end, so
     * hideTopicPanel in onAnimationEnd sets it GONE.
     */
    Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == topicHideMessageId) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.1f);
                scaleAnimation.setDuration(200);
                scaleAnimation.setFillAfter(false);
                scaleAnimation.setRepeatCount(0);
                if (topicLayout != null) {
                    topicLayout.startAnimation(scaleAnimation);
                    // The listener is attached just after startAnimation; the animation only
                    // advances on later frames, so onAnimationEnd still fires.
                    scaleAnimation.setAnimationListener(new com.app.hubert.guide.listener.AnimationListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            super.onAnimationEnd(animation);
                            hideTopicPanel();
                        }
                    });

                }
            }
        }
    };

    /**
     * The order matters: ButterKnife.bind has to run before any bound field is touched, which is
     * why vStatue, the volume indicator and the seat views are set up only after it. The EventBus
     * registration made here is undone only in release.
     */
    public ChatRoomHeadView(Activity activity, View root,
                            ChatRoomFragment roomCallback,
                            ChatRoomPresenter roomPresenter) {
        EventBus.getDefault().register(this);
        this.activity = activity;
        this.rootView = root;
        this.roomCallback = roomCallback;
        this.roomApi = roomPresenter;
        ButterKnife.bind(this, root);
        // Pads vStatue by the status bar height so that the header content sits below the system
        // status bar.
        vStatue.setPadding(0, StatusBarUtils.getStatusBarHeight(activity), 0, 0);
        micWaveController = new VolumeIndicator(mShimmerWavesView, tvDyLhHint, ivShimmer, llWaves, tvLhNumber, activity);
        initMicViews();
        bindClickListeners();
    }

    /**
     * Resets micList to nine empty seats, collects the nine seat views of the current template,
     * redraws and wires them, and records the topic bar position once. updateRoomInfo calls it
     * again after swapping templates, so any seat data held before that is cleared and must be
     * delivered again through setMicList or mic messages.
     */
    private void initMicViews() {
        initMicList();
        userListLayout = (ConstraintLayout) flUserListContainer.findViewById(R.id.rv_user_list);
        micSeatViews = new ArrayList<>();
        micSeatViews.add(micPresideUser);
        // Loop indexes 1 to 8 map to the views user1 to user8, which become micSeatViews indexes 1
        // to 8 after the preside seat at index 0.
        for (int i = 1; i < 9; i++) {
            MicSeatView micSeatView = null;
            switch (i) {
                case 1:
                    micSeatView = userListLayout.findViewById(R.id.user1);
                    break;
                case 2:
                    micSeatView = userListLayout.findViewById(R.id.user2);
                    break;
                case 3:
                    micSeatView = userListLayout.findViewById(R.id.user3);
                    break;
                case 4:
                    micSeatView = userListLayout.findViewById(R.id.user4);
                    break;
                case 5:
                    micSeatView = userListLayout.findViewById(R.id.user5);
                    break;
                case 6:
                    micSeatView = userListLayout.findViewById(R.id.user6);
                    break;
                case 7:
                    micSeatView = userListLayout.findViewById(R.id.user7);
                    break;
                case 8:
                    micSeatView = userListLayout.findViewById(R.id.user8);
                    // Only user8, the ninth seat, is marked with setBoosSeat.
                    micSeatView.setBoosSeat();
                    break;
            }
            micSeatViews.add(micSeatView);
        }
        refreshAllSeats();
        bindSeatClicks();
        // The listener removes itself on its first call, so the topic bar's screen location is
        // measured only once, after the first layout pass gives it a real position.
        vTopicBg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                vTopicBg.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                topicLocation = new int[2];
                vTopicBg.getLocationOnScreen(topicLocation);
            }
        });
    }


    /**
     * Copies the loop index into finalI so that each lambda keeps its own seat index; tapping the
     * view at index 3 later calls onSeatClicked(3, view).
     */
    private void bindSeatClicks() {
        for (int i = 0; i < micSeatViews.size(); i++) {
            int finalI = i;
            micSeatViews.get(i).setOnClickListener((view) -> {
                onSeatClicked(finalI, view);
            });
        }
    }

    /**
     * Taps on a seat whose index is past the end of micList are ignored. The index becomes a
     * 1-based seat number, so index 3 reports seat 4.
     */
    private void onSeatClicked(int pos, View v) {
        if (micList.size() > pos) {
            CRMicListBean micInfo = micList.get(pos);
            onMicSeatClicked(micInfo, pos + 1);
        }
    }

    /**
     * 主播列表更新
     */
    public void refreshAllSeats() {
        // Nothing is drawn until updateRoomInfo has supplied room data. The loop over all seats
        // runs inside a callback handed to ThrottleUtils.scheduleCallback with a value of 150, and
        // release cancels it through cancelCallback.
        if (roomBean == null) {
            return;
        }
        ThrottleUtils.scheduleCallback(150, new UploadCallbacks.Callback2() {
            @Override
            public void callback() {
                // The loop is bounded by micList rather than by micSeatViews; refreshSeat absorbs
                // any index that has no matching view.
                for (int i = 0; i < micList.size(); i++) {
                    refreshSeat(i);
                }

            }
        });

    }

    /**
     * 单个麦位刷新
     *
     * @param number 麦位下标
     */
    public void refreshSeat(int number) {
        // Seat views that implement MicSeatListener receive the bean, the customer id on seat
        // number 1 and the current game step. Other views receive the gift-top user, the link mode
        // and the love-value switch. Any exception, such as an index past either list or room data
        // not yet set, is swallowed, and that seat is simply left undrawn.
        try {
            CRMicListBean micInfo = micList.get(number);
            MicSeatView seatView = micSeatViews.get(number);
            if (seatView instanceof MicSeatListener) {
                // Passes the customer id of the bean numbered 1, the host seat, so that a listener
                // seat can tell how it relates to the host.
                String customerId = ChatRoomUtils.getCustomerIdByNumber(micList, 1);
                MicSeatListener micSeatListener = (MicSeatListener) seatView;
                micSeatListener.updateMicSeat(micInfo, customerId, crStepView.getStep());
            } else {
                seatView.setGiftHighestUser(highestUser);
                seatView.updateMicUser(micInfo, roomBean.linkMicMode, roomBean.loveValueSwitch);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Routes all six header views through onClick, which tells them apart by identity.
     */
    private void bindClickListeners() {
        ivClose.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        rrRank.setOnClickListener(this);
        follows.setOnClickListener(this);
        tvTopic.setOnClickListener(this);
        roomInfoView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Rapid repeat taps are dropped. Every accepted tap then closes the topic panel first,
        // including a tap on the topic text itself, which reopens it just after.
        if (CommonUtils.isQuickClick()) return;//双击过滤
        hideTopicPanel();
        // Close is tracked only when room data exists, but the activity finishes in either case.
        if (view == ivClose) {
            if (roomBean != null) {
                StatisticsUtils.trackClickWithPages("party_room_close_click",
                        "关闭按钮点击", trackSource, "party_room_page",
                        NSMap.create().put("room_id", roomBean.roomId + "").get());
            }

            activity.finish();
        } else if (view == ivShare) {//直播间分享
            // Sharing needs a logged-in user; logged-out users are sent to login and nothing else
            // happens.
            if (!UserSession.isLoggedIn()) {
                LoginActivity.startLogin(activity);
                return;
            }
            EventBusUtils.postObjectEvent("ON_OPEN_SHARE", 0);
        } else if (view == rrRank) {
            if (roomBean != null) {
                StatisticsUtils.trackClickWithPages("party_room_wealth_charm_ranking_click",
                        "财富榜、魅力榜小图标点击", trackSource, "party_room_page",
                        NSMap.create().put("room_id", roomBean.roomId + "").get());
                EventBusUtils.postObjectEvent("ON_CLICK_LIVE_RANK", roomBean.roomId);
            }
        } else if (view == follows) {
            // Following needs login. The follow request is sent only when both the presenter and
            // room data exist, but the follow animation plays in every case.
            if (!UserSession.isLoggedIn()) {
                LoginActivity.startLogin(activity);
                return;
            }
            if (roomApi != null && roomBean != null) {
                StatisticsUtils.trackClickWithPages("party_room_concern_click",
                        "关注按钮点击", trackSource, "party_room_page",
                        NSMap.create().put("room_id", roomBean.roomId + "").put("anchor_user_id", roomBean.customerId + "").get());
                roomApi.followRoom(roomBean.roomId, "1");
            }
            playFollowAnimation();
        } else if (view == tvTopic) {
            showTopicPanel(false);
        } else if (view == roomInfoView) {
            // Tapping the room info area asks the presenter for the party details of the current
            // room; it does nothing before room data exists.
            if (roomBean != null) {
                roomApi.loadPartyDetail(roomBean.roomId);
            }
        }

    }

    /**
     * 收藏动画
     */
    public void playFollowAnimation() {
        // Clears the button text and spins the icon endlessly at 500 ms per turn. After 300 ms
        // showFollowComplete stops the spin, so the user sees about 300 ms of spinner and then 500
        // ms of the done icon before both views are hidden.
        follows.setText("");
        followAnimation.setImageResource(R.mipmap.icon_rotate_collectioning);
        followAnimation.setVisibility(View.VISIBLE);
        RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        followAnimation.startAnimation(rotateAnimation);
        follows.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFollowComplete();
            }
        }, 300);
    }

    /**
     * Cancels the rotation, switches to the done icon, and after 500 ms hides the icon (INVISIBLE
     * keeps its space) and removes the follow button (GONE). The button text is restored so that
     * it reads correctly if setFollowVisible shows the button again.
     */
    public void showFollowComplete() {
        if (followAnimation.getAnimation() != null) {
            followAnimation.getAnimation().cancel();
        }
        followAnimation.setImageResource(R.mipmap.icon_collection_complete);
        followAnimation.postDelayed(new Runnable() {//延时关注情况置换
            @Override
            public void run() {
                if (followAnimation != null) {
                    followAnimation.setVisibility(View.INVISIBLE);
                }
                if (follows != null) {
                    follows.setVisibility(View.GONE);
                    follows.setText("收藏");
                }


            }
        }, 500);
    }

    /**
     * 显示话题窗口
     */
    public void showTopicPanel(boolean isNeedGuide) {
        // Stays closed until both room data and the measured topic position exist.
        if (roomBean == null || topicLocation == null) {
            return;
        }
        // Each opening restarts the five-second auto-hide countdown.
        resetTopicHideTimer();
        int marginTop = topicLocation[1];
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topicLayout.getLayoutParams();
        // The panel's top margin is the topic bar's screen y plus 16dp. For example, with y at 300
        // px on a 3x density screen the margin is 300 + 48 = 348 px.
        params.topMargin = marginTop + DensityUtils.dp2px(activity, 16);
        topicLayout.setVisibility(View.VISIBLE);
        final NestedScrollView scrollView = (NestedScrollView) topicLayout.findViewById(R.id.nScrollView);
        final TextView tvTopicTitle = (TextView) topicLayout.findViewById(R.id.tv_topic_title);
        final TextView tvTopicContent = (TextView) topicLayout.findViewById(R.id.tv_topic_content);
        // The title row is hidden when the notice title is empty, and empty notice content falls
        // back to a fixed default text.
        if (!TextUtils.isEmpty(roomBean.roomNoticeTitle)) {
            tvTopicTitle.setVisibility(View.VISIBLE);
            tvTopicTitle.setText(roomBean.roomNoticeTitle);
        } else {
            tvTopicTitle.setVisibility(View.GONE);
        }
        tvTopicContent.setText(!TextUtils.isEmpty(roomBean.roomNotice) ? roomBean.roomNotice : "今天没有话题，敞开聊...");
        // Any touch on the scroll content restarts the hide timer so that the panel stays open
        // while the user reads. Returning false lets the scroll view still handle the touch.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetTopicHideTimer();
                return false;
            }
        });
        final int maxHeight = DensityUtils.dp2px(activity, 160);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) scrollView.getLayoutParams();
        // Runs once before the next draw, when the content has been measured. Content taller than
        // 160dp is capped at that height and left to scroll. Returning false skips that frame so
        // the capped height is laid out before anything is drawn.
        topicLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (scrollView.getMeasuredHeight() > maxHeight) {//定高
                    layoutParams.height = maxHeight;
                    scrollView.setLayoutParams(layoutParams);
                }
                topicLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        });


    }

    /**
     * 重新创建定时器，5秒计时后触发关闭话题panel
     */
    private void resetTopicHideTimer() {
        // Clears any pending hide message before posting a new one, so only one countdown is ever
        // pending and the panel closes five seconds after the last call.
        if (messageHandler.hasMessages(topicHideMessageId)) {
            messageHandler.removeMessages(topicHideMessageId);
        }
        messageHandler.sendEmptyMessageDelayed(topicHideMessageId, 5000);
    }

    /**
     * 麦位点击
     *
     * @param bean 当前麦位bean
     * @param nub  麦位号
     */
    private void onMicSeatClicked(CRMicListBean bean, int nub) {
        // Both room data and a bean are required. micState 0 is a free seat, 1 an occupied seat
        // and 2 a locked seat; any other value does nothing. The quick-click filter lives here
        // because onSeatClicked has none.
        if (roomBean == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        if (CommonUtils.isQuickClick()) return;//双击过滤

        if (bean.micState == 0) {//空闲
            StatisticsUtils.trackClickWithPages("party_room_free_microphone_click",
                    "”空闲麦位点击", trackSource, "party_room_page",
                    NSMap.create().put("room_id", roomBean.roomId + "").get());
            onFreeSeatClicked(nub);

        } else if (bean.micState == 1) {//占用

            StatisticsUtils.trackClickWithPages("party_room_held_microphone_person_click",
                    "”占用麦位的人“按钮点击", trackSource, "party_room_page",
                    NSMap.create().put("content_position_id", nub + "")
                            .put("held_microphone_person_user_id", bean.customerId + "").get());
            onOccupiedSeatClicked(bean, nub);

        } else if (bean.micState == 2) {//锁定
            onLockedSeatClicked(nub);
        }
    }

    /**
     * 当前麦位状态为锁定
     *
     * @param nub
     */
    private void onLockedSeatClicked(int nub) {


        // A locked seat needs login. Manage levels 1 and 5 get the unlock dialog; every other
        // level gets a toast and no request is sent.
        if (!UserSession.isLoggedIn()) {
            LoginActivity.startLogin(activity);
            return;
        }
        if (roomBean.loginManageLevel == 1 || roomBean.loginManageLevel == 5) {
            showUnlockDialog(nub);
        } else {
            ToastHelper.showToast("该位置当前不允许上麦");
        }

    }

    /**
     * 当前麦位状态为占用
     *
     * @param bean
     * @param nub
     */
    private void onOccupiedSeatClicked(CRMicListBean bean, int nub) {
        // Tapping your own seat opens the leave dialog after a login check. Tapping someone else's
        // seat loads that user's card with both users' ids, the room id and your manage level.
        if (TextUtils.equals(bean.customerId, UserSession.getCustomerId())) {//本人点击本人下麦

            if (!UserSession.isLoggedIn()) {
                LoginActivity.startLogin(activity);
                return;
            }
            showInviteLeaveDialog(nub);

        } else {//非本人点击帮踢
            roomApi.loadUserCard(bean.uid, bean.customerId,
                    UserSession.getUid(), UserSession.getCustomerId(),
                    roomBean.roomId, roomBean.loginManageLevel);

        }
    }

    /**
     * 当前麦位状态为空闲状态
     *
     * @param pos
     */
    private void onFreeSeatClicked(int pos) {

        // Choosing what happens on a free seat depends, in turn, on login, the link mode, the
        // manage level and, in mode 1, the game step and which seat you already hold.
        if (!UserSession.isLoggedIn()) {//未登录时点击的提示
            LoginActivity.startLogin(activity);
            return;
        }

        // In mode 0, managers (levels 1 and 5) get the join-or-lock dialog. Other users either ask
        // for the audio permission when micMode is 0, or, when micMode is not 0, move seats if
        // they already hold one and otherwise post ON_CLICK_UP_MIC.
        if (roomBean.linkMicMode == 0) {//0:吱声上麦，1心动上麦模式
            if (roomBean.loginManageLevel == 1 || roomBean.loginManageLevel == 5) {
                showLockDialog(pos);
            } else {
                if (roomBean.micMode == 0) {//0:允许主动上麦，1仅管理员操作
                    requestRecordPermissionForMic(pos);

                } else {

                    // A seat whose agora id equals the room's agoraUserId means the current user
                    // is already on a seat, so updateMic moves them to pos with action 1.
                    CRMicListBean hasAgMic = findMicById(roomBean.agoraUserId);
                    if (hasAgMic != null) {
                        roomApi.updateMic(roomBean.roomId, pos, 1);
                    } else {
                        EventBusUtils.postObjectEvent("ON_CLICK_UP_MIC", 0);
                    }
                }
            }
        } else {//心动上麦则需切换到心动流程
            // In step 1, a manager sitting on seat 1 may only act on other seats, and a manager
            // sitting elsewhere may only act on seat 1; every other tap shows the no-switching
            // toast. A manager with no seat always gets the dialog. A non-manager who already
            // holds a seat gets the toast; one who holds none posts ON_CLICK_UP_MIC.
            if (crStepView.getStep() == 1) {
                if (roomBean.loginManageLevel == 1 || roomBean.loginManageLevel == 5) {
                    CRMicListBean micListBean = findMicByCustomerId(UserSession.getCustomerId());
                    if (micListBean != null) {
                        if (micListBean.number == 1) {

                            if (pos != 1) {
                                showLockDialog(pos);
                            } else {
                                ToastHelper.showToast("参加心动派对过程中不能切麦哦~");
                            }
                        } else {
                            if (pos == 1) {
                                showLockDialog(pos);
                            } else {
                                ToastHelper.showToast("参加心动派对过程中不能切麦哦~");
                            }

                        }
                    } else {
                        showLockDialog(pos);

                    }


                } else {
                    CRMicListBean hasAgMic = findMicById(roomBean.agoraUserId);
                    if (hasAgMic != null) {
                        ToastHelper.showToast("参加心动派对过程中不能切麦哦~");
                    } else {
                        EventBusUtils.postObjectEvent("ON_CLICK_UP_MIC", 0);
                    }
                }
            } else {
                // After step 1, managers may only act on seat 1, and non-managers get the same
                // rule as in step 1.
                if (roomBean.loginManageLevel == 1 || roomBean.loginManageLevel == 5) {
                    if (pos == 1) {
                        showLockDialog(pos);
                    } else {
                        ToastHelper.showToast("游戏正在进行中,不能上麦哦~");
                    }

                } else {
                    CRMicListBean hasAgMic = findMicById(roomBean.agoraUserId);
                    if (hasAgMic != null) {
                        ToastHelper.showToast("参加心动派对过程中不能切麦哦~");
                    } else {
                        EventBusUtils.postObjectEvent("ON_CLICK_UP_MIC", 0);
                    }
                }

            }
        }
    }

    /**
     * 上麦录音权限请求
     *
     * @param pos
     */
    private void requestRecordPermissionForMic(int pos) {
        // Asks for RECORD_AUDIO through RxPermissions and hands the result, together with the
        // message text, to onRecordPermissionResult.
        final String transmitPermissionMessage = "Yami需要获您的录音权限";
        new RxPermissions(activity)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    onRecordPermissionResult(pos, transmitPermissionMessage, granted);
                });
    }

    /**
     * 权限回调-上麦
     *
     * @param pos
     * @param transmitPermissionMessage
     * @param granted
     * @throws Exception
     */
    private void onRecordPermissionResult(int pos, String transmitPermissionMessage, Boolean granted) throws Exception {
        // Granted joins seat pos with updateMic action 1. Denied sends the text through
        // EventBusUtils.sendMessageWithObject with code 3 instead.
        if (granted) {
            roomApi.updateMic(roomBean.roomId, pos, 1);
        } else {

            EventBusUtils.sendMessageWithObject(3, transmitPermissionMessage);
        }
    }

    /**
     * 麦开关被改变时回调
     *
     * @param content
     */
    public void onMicSwitchChanged(int[] content) {
        // Acts only when micList holds exactly nine entries and content has two values:
        // content[0] is the agora user id, content[1] the switch value.
        if (micList == null || micList.size() != 9) {
            return;
        }
        if (content == null || content.length != 2) {
            return;
        }

        // content[0] is matched against each seat's agora id through equalsId using its string
        // form; a message for a user who holds no seat changes nothing.
        CRMicListBean bean = findMicById(content[0]);
        if (bean != null) {
            bean.micSwitch = content[1];
            // For the host seat a switch value of 0 clears the seat's views first. The mic icon is
            // then shown from banMicState whatever the switch value was.
            if (bean.number == 1) {//主麦
                if (content[1] == 0) {
                    if (micPresideUser != null) {
                        micPresideUser.clearMicSeats();
                    }
                }
                micPresideUser.showMicSeat(bean.banMicState);
            } else {//普通麦
                if (userListLayout != null) {
                    // The seat view is picked by the bean's index in micList less one, as the seat
                    // layout's children hold seats 2 to 9 in order. The icon follows banMicState,
                    // not the switch value.
                    View seatView = userListLayout.getChildAt(micList.indexOf(bean) - 1);
                    View vMicStatue = seatView.findViewById(R.id.iv_mic_statue);
                    HeadWaveView voiceWave = (HeadWaveView) seatView.findViewById(R.id.hwv_mic_voice);
                    // A switch value of 0 stops and clears the voice wave of that seat.
                    if (content[1] == 0) {
                        if (voiceWave != null) {
                            voiceWave.stopAndClear();
                        }
                    }
                    setSeatHintVisibility(bean, vMicStatue);
                }

            }
        }
    }

    /**
     * 麦位开关状态影响麦图标
     *
     * @param bean
     * @param vMicStatue
     */
    private void setSeatHintVisibility(CRMicListBean bean, View vMicStatue) {
        // Only banMicState 1 shows the icon; INVISIBLE keeps its place in the layout, so the seat
        // does not shift.
        if (bean.banMicState == 1) {
            vMicStatue.setVisibility(View.VISIBLE);
        } else {
            vMicStatue.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 通过用户id在当前麦位上找同账户信息
     *
     * @param id
     * @return
     */
    public CRMicListBean findMicById(int id) {
        // Returns the first seat whose id matches the given number in string form, or null when
        // micList is null or no seat matches.
        if (micList == null) {
            return null;
        }
        for (CRMicListBean item : micList) {
            if (item.equalsId(String.valueOf(id))) {
                return item;
            }
        }
        return null;
    }

    /**
     * 根据用户账号顺着麦位找
     *
     * @param customerId
     * @return
     */
    public CRMicListBean findMicByCustomerId(String customerId) {
        // An empty id returns null up front, so empty seats, whose customer id may be blank, are
        // never matched by accident.
        if (micList == null) {
            return null;
        }
        if (TextUtils.isEmpty(customerId)) {
            return null;
        }
        for (CRMicListBean item : micList) {
            if (TextUtils.equals(item.customerId, customerId)) {
                return item;
            }
        }
        return null;
    }


    /**
     * 初始化麦表
     */
    private void initMicList() {
        // Nine beans numbered 1 to 9 are created with a second argument of 0, so each index i
        // holds seat number i + 1.
        micList.clear();
        for (int i = 0; i < 9; i++) {
            micList.add(new CRMicListBean(i + 1, 0));
        }
    }

    /**
     * 解锁麦位+上麦
     *
     * @param number
     */
    private void showUnlockDialog(int number) {
        // The positive button unlocks the seat and joins it through updateAnchorMicState with
        // action 6 and a final 1; the negative button only unlocks it through updateAnchorMic with
        // action 6. Action 6 is the code that onAnchorMic later turns into micState 0. Exceptions
        // while showing the dialog are swallowed.
        try {
            DialogHelper.showTwoButtonMessage(activity, "选择你要进行的操作",
                    "解锁并上麦", "解锁", new DialogHelper.OnDualActionListener() {
                        @Override
                        public void onPositive() {
                            roomApi.updateAnchorMicState(roomBean.roomId, number, "", "",
                                    6, 1);
                        }

                        @Override
                        public void onNegative() {
                            roomApi.updateAnchorMic(roomBean.roomId, number, "", "", 6);
                        }
                    });
        } catch (Exception e) {
        }


    }

    /**
     * 上麦或锁麦
     *
     * @param number
     */
    private void showLockDialog(int number) {
        // The positive button joins the seat through the audio permission flow; the negative
        // button locks it with updateAnchorMic action 5, which onAnchorMic later turns into
        // micState 2.
        try {
            DialogHelper.showTwoButtonMessage(activity, "选择你要进行的操作",
                    "上麦", "锁定麦位", new DialogHelper.OnDualActionListener() {
                        @Override
                        public void onPositive() {
                            requestRecordPermissionForMic(number);
                        }

                        @Override
                        public void onNegative() {
                            roomApi.updateAnchorMic(roomBean.roomId, number, "", "", 5);
                        }
                    });
        } catch (Exception e) {
        }


    }


    /**
     * 更新房间信息
     *
     * @param bean
     */
    public void updateRoomInfo(CRBean bean) {
        // The container's tag remembers the linkMicMode last applied, so the template is swapped
        // only when the mode changes. On the first call there is no tag: mode 1 inflates the
        // friends template, while any other mode keeps the template already in the layout. In both
        // branches initMicViews runs, which empties micList.
        roomBean = bean;
        if (roomBean != null) {

            if (flUserListContainer.getTag() != null) {
                int oldRsSrc = (int) flUserListContainer.getTag();
                if (roomBean.linkMicMode != oldRsSrc) {
                    if (roomBean.linkMicMode == 1) {
                        // The old template is removed before the new one is inflated, so the
                        // findViewById lookups that follow only ever see one set of seat ids. The
                        // step view starts hidden in both templates; updateStepVisibility shows it
                        // later for the host in mode 1.
                        flUserListContainer.removeAllViews();
                        flUserListContainer.addView(View.inflate(activity, R.layout.view_friends_templates, null));
                        crStepView.setVisibility(View.GONE);
                        initGameReferral();
                    } else {
                        flUserListContainer.removeAllViews();
                        flUserListContainer.addView(View.inflate(activity, R.layout.view_common_templates, null));
                        crStepView.setVisibility(View.GONE);
                    }
                    initMicViews();
                }
            } else {

                if (roomBean.linkMicMode == 1) {
                    flUserListContainer.removeAllViews();
                    flUserListContainer.addView(View.inflate(activity, R.layout.view_friends_templates, null));
                    crStepView.setVisibility(View.GONE);
                    initGameReferral();
                }
                initMicViews();
            }

            // The tag is written on every call so that the next call can compare against the mode
            // applied now.
            flUserListContainer.setTag(roomBean.linkMicMode);
            tvLhNumber.setContent(roomBean.volumn + "");
            // The room title is cut to 10 characters and the notice title to 14 by
            // StringUtils.truncate; an empty notice title shows the same default text as the topic
            // panel.
            String showUserName = StringUtils.truncate(roomBean.roomTitle, 10);
            tvUserName.setText(showUserName);
            tvLiveId.setText(roomBean.chatRoomId);
            tvHotNumber.setText("热度: " + NumberFormatUtils.formatWanCompactLong(roomBean.hotValue));
            String showTitle = StringUtils.truncate(roomBean.roomNoticeTitle, 14);
            String topicHint = TextUtils.isEmpty(showTitle) ? "今天没有话题，敞开聊..." : showTitle;
            tvTopic.setText(topicHint);
            tvTopicType.setText(roomBean.chatTypeName + "");
            // An attentionStatus of 0 shows the follow button; any other value hides it.
            follows.setVisibility(roomBean.attentionStatus == 0 ? View.VISIBLE : View.GONE);
            ImageLoader.loadImageWithOptions(ivCover, bean.cover, R.mipmap.icon_man, R.mipmap.icon_man, 60);
        }
    }

    /**
     * Wires the views that only exist in the friends template. The banner opens a referral dialog,
     * the join button posts ON_CLICK_UP_MIC, and the step view advances the game only when the
     * current user sits on seat 1.
     */
    private void initGameReferral() {
        TextView tvJoin = (TextView) flUserListContainer.findViewById(R.id.tv_join);

        ImageView ivBanner = (ImageView) flUserListContainer.findViewById(R.id.iv_banner);
        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each banner tap builds a new dialog that can be dismissed with back or a tap
                // outside.
                Dialog dialog = new Dialog(activity, R.style.custom_dialog);
                View dView = LayoutInflater.from(activity).inflate(R.layout.dialog_chat_room_game_referral, null);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.setContentView(dView);
                dialog.show();
            }
        });

        tvJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBusUtils.postObjectEvent("ON_CLICK_UP_MIC", 0);
            }
        });

        crStepView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String customerIdByNumber = ChatRoomUtils.getCustomerIdByNumber(micList, 1);
                if (!TextUtils.isEmpty(customerIdByNumber) && TextUtils.equals(customerIdByNumber, UserSession.getCustomerId())) {
                    // The quick-click filter stops one tap from requesting two step changes.
                    if (!CommonUtils.isQuickClick()) { //防抖发送
                        requestNextStep();
                    }

                } else {
                    ToastHelper.showToast("主持人才能切换下一阶段~");
                }
            }
        });
    }

    /**
     * 请求下一阶段
     */
    private void requestNextStep() {

        // The step advances locally only after the server accepts it; on failure the server's
        // error text is shown and the step stays as it is.
        roomApi.loadStepResult(roomBean.roomId, new ApiSubscriber<CRStepResultBean>() {
            @Override
            protected void onSuccess(CRStepResultBean data) {
                onNextStepSuccess();
            }

            @Override
            protected void onFailure(String error) {
                ToastHelper.showToast(error);
            }
        });
    }

    /**
     * 进入下一阶段
     * 请求成功后
     */
    private void onNextStepSuccess() {
        // nextStep has to run first, because refreshStepState reads the new step to choose both
        // the banner text and the selection reset.
        crStepView.nextStep();
        refreshStepState();
    }

    /**
     * Shows the step title on the banner if the template has one. Step 3 gives every seat an empty
     * selection object, steps 1 and 2 clear selections to null, and step 4 keeps them so that
     * results can be shown. The seats are then redrawn.
     */
    private void refreshStepState() {
        String stepTitle = getStepTitle(crStepView.getStep());
        TextView ivBannerHint = (TextView) flUserListContainer.findViewById(R.id.iv_banner_hint);
        if (ivBannerHint != null) {
            ivBannerHint.setText(stepTitle);
        }

        if (crStepView.getStep() == 3) {
            for (CRMicListBean micListBean : micList) {
                micListBean.selectUser = new CRSelectInfoBean();
            }
        } else if (crStepView.getStep() == 1 || crStepView.getStep() == 2) {
            for (CRMicListBean micListBean : micList) {
                micListBean.selectUser = null;
            }
        }
        refreshAllSeats();
    }

    /**
     * Updates only the step view and the banner. Unlike refreshStepState it neither resets seat
     * selections nor redraws the seats.
     */
    public void setStep(int step) {
        crStepView.setStep(step);
        String stepTitle = getStepTitle(step);
        TextView ivBannerHint = (TextView) flUserListContainer.findViewById(R.id.iv_banner_hint);
        if (ivBannerHint != null) {
            ivBannerHint.setText(stepTitle);
        }
    }

    /**
     * Seats 2 to 5 form one group and seats 6 to 9 the other. A chooser on a seat above 5 needs at
     * least one occupied seat in 2 to 5; any other chooser, seat 1 included, needs one in 6 to 9.
     * validCount only works as a flag set to 1. For example, a chooser on seat 7 with seat 3
     * occupied gets the dialog; with seats 2 to 5 empty the chooser gets the message picked for
     * its group instead.
     */
    private void showChooseTargetDialog(CRMicListBean micListBean) {
        int validCount = 0;
        for (CRMicListBean item : micList) {
            if (micListBean.number > 5) {
                if (item.number > 1 && item.number <= 5 && !TextUtils.isEmpty(item.customerId)) {
                    validCount = 1;
                }
            } else {
                if (item.number > 5 && item.number <= 9 && !TextUtils.isEmpty(item.customerId)) {
                    validCount = 1;
                }
            }
        }
        if (validCount != 0) {
            /*得到有效的恋爱对象数可继续开窗*/
            if (chooseTargetDialog != null && chooseTargetDialog.isShowing()) {
                return;
            }
            chooseTargetDialog = new SelectLikeUserDialog(activity, R.style.custom_dialog, micList,
                    new SelectLikeUserDialog.OnLikeUserSelectListener() {
                        @Override
                        public void onSelected(Dialog dialog, String userCustomerId, boolean confirmed) {
                            // A confirmed choice with a customer id closes the dialog and sends
                            // chooseMic only in link mode 1. A confirm with no choice keeps the
                            // dialog open and shows a toast; a cancel just closes it.
                            if (confirmed) {
                                if (!TextUtils.isEmpty(userCustomerId)) {
                                    dialog.dismiss();
                                    if (roomBean.linkMicMode == 1) {//心动MODE下才可用
                                        roomApi.chooseMic(roomBean.roomId, userCustomerId, "1");
                                    }
                                } else {
                                    ToastHelper.showToast("请选中一位心动对象");
                                }
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });
            chooseTargetDialog.show();

        } else {
            if (micListBean.number > 5) {

                DialogHelper.showOneButtonMessage(activity, "目前没有女生在麦上，无法选择心动对象", "我知道了", null);
            } else {
                DialogHelper.showOneButtonMessage(activity, "目前没有男生在麦上，无法选择心动对象", "我知道了", null);
            }
        }
    }

    /**
     * 展示排麦列表数据
     * @param micListData 麦位数据
     */
    public void setMicList(List<CRMicListBean> micListData) {
        // A null list is ignored. The existing list is cleared and refilled rather than replaced,
        // so any code holding micList keeps the same list object. updateStepVisibility reads
        // roomBean, so room data is expected to have arrived first.
        if (micListData == null) {
            return;
        }
        micList.clear();
        micList.addAll(micListData);
        updateStepVisibility();
        refreshAllSeats();
    }

    /**
     * The step view is visible only in link mode 1 and only to the user who sits on seat 1.
     */
    private void updateStepVisibility() {
        if (roomBean.linkMicMode == 1) {
            String customerIdByNumber = ChatRoomUtils.getCustomerIdByNumber(micList, 1);
            if (!TextUtils.isEmpty(customerIdByNumber) && TextUtils.equals(customerIdByNumber, UserSession.getCustomerId())) {
                crStepView.setVisibility(View.VISIBLE);
            } else {
                crStepView.setVisibility(View.GONE);
            }
        } else {
            crStepView.setVisibility(View.GONE);
        }
    }

    /**
     * 游客状态信息改变（上麦、下麦、AgoraUserId改变）
     *
     * @param bean
     */
    @Override
    public void onUserMic(MessageUserMicBean bean) {
        // Messages for another room are ignored. Actions 1, 2 and 3 must pass the timestamp check
        // and then record their timestamp under the sender's login customer id. Action 7 shows a
        // toast only to the user whose customer id the refusal names. Every message for this room,
        // whatever its action, ends with the fragment receiving the list.
        if (bean == null) {
            return;
        }
        String targetId = bean.getTargetId();
        if (!TextUtils.equals(targetId, roomBean.roomId)) {
            return;
        }
        if (bean.getActionType() == 1 || bean.getActionType() == 2
                || bean.getActionType() == 3) {//1上麦，2下麦，3变更agora_user_id
            if (!isUserMicTimestampValid(bean)) {
                return;
            }
            timestampMap.put(bean.getLoginCustomerId(), bean.timestamp);
        }
        switch (bean.getActionType()) {
            case 1:
                applyUserMicData(bean);
                break;
            case 2:
                onUserMicDown(bean);
                break;
            case 3:
                applyUserMicData(bean);
                break;
            case 7://拒绝语音邀请
                if (!TextUtils.isEmpty(bean.getCustomerId()) && bean.getCustomerId().equals(UserSession.getCustomerId())) {
                    ToastHelper.showToast("用户当前不想上麦");
                }
                break;
        }
        roomCallback.showMicList(micList, false);
    }

    /**
     * user操作合法性验证
     */
    private boolean isUserMicTimestampValid(MessageUserMicBean bean) {

        // A timestamp of 0 is always accepted and never compared. Otherwise the message is
        // rejected if a newer timestamp is stored for the sender, or if the seat it names holds a
        // newer timestamp. For example, stored 200 and message 150 is rejected; message 250
        // against seat 3's bean timestamp 300 is rejected too; equal values pass.
        if (bean.timestamp == 0) {
            return true;
        }
        Double timestamp = timestampMap.get(bean.getLoginCustomerId());
        boolean isValid = true;
        if (timestamp != null && timestamp > bean.timestamp) {
            isValid = false;
        }
        if (isValid && micList != null) {
            for (CRMicListBean micListBean : micList) {
                if (micListBean.number == bean.getNumber()) {
                    if (bean.timestamp < micListBean.timestamp) {
                        isValid = false;
                    }
                }
            }
        }
        return isValid;
    }

    /**
     * The same check as for user messages, but keyed by the anchor message's customer id.
     */
    private boolean isAnchorMicTimestampValid(MessageAnchorMicBean bean) {

        if (bean.timestamp == 0) {
            return true;
        }
        Double timestamp = timestampMap.get(bean.getCustomerId());
        boolean isValid = true;
        if (timestamp != null && timestamp > bean.timestamp) {
            isValid = false;
        }
        if (isValid && micList != null) {
            for (CRMicListBean micListBean : micList) {
                if (micListBean.number == bean.getNumber()) {
                    if (bean.timestamp < micListBean.timestamp) {
                        isValid = false;
                    }
                }
            }
        }
        return isValid;
    }

    /**
     * 影响主播麦位信息改变
     *
     * @param bean
     */
    @Override
    public void onAnchorMic(MessageAnchorMicBean bean) {
        // Only actions 2 (leave) and 7 (seat placement) are checked for order and recorded. Action
        // 1 opens the invite dialog for the invited user. Actions 3 and 4 set the ban state of
        // that user's seat to 1 or 0, which also turns the switch off. Actions 5 and 6 lock or
        // free the numbered seat. Action 7 places the user on the seat.
        if (bean == null) {
            return;
        }
        String targetId = bean.getTargetId();
        if (!TextUtils.equals(targetId, roomBean.roomId)) {
            return;
        }

        if (bean.getActionType() == 2 || bean.getActionType() == 7) {
            if (!isAnchorMicTimestampValid(bean)) {
                return;
            }
            timestampMap.put(bean.getCustomerId(), bean.timestamp);
        }


        switch (bean.getActionType()) {
            case 1:
                showInviteJoinDialog(bean);
                break;
            case 2:
                onAnchorMicDown(bean);

                break;
            case 3:
            case 4:
                if (bean != null) {
                    int micSwitch = (bean.getActionType() == 3) ? 1 : 0;
                    updateMicStatus(bean.getCustomerId(), -1, micSwitch);
                }
                break;
            case 5:
            case 6:
                if (bean != null) {
                    int micState = (bean.getActionType() == 5) ? 2 : 0;
                    setSeatMicState(bean.getNumber(), micState);
                }
                break;
            case 7:
                applyAnchorMicData(bean);
                break;
        }
        roomCallback.showMicList(micList, false);
    }


    /**
     * 音量回调
     *
     * @param speakers 说话者数组
     */
    synchronized public void onVolumeChanged(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        // Room-level work is skipped until both micList and the seat layout exist. Every seat's
        // volume is reset to 0 first, so seats missing from this report are drawn as silent. A
        // single entry with uid 0 is treated as the local speaker.
        if (micList == null || userListLayout == null) {
            return;
        }
        if (speakers == null) {
            return;
        }
        for (CRMicListBean micListBean : micList) {
            micListBean.volume = 0;//每次重新赋值
        }

        if (speakers.length == 1 && speakers[0].uid == 0) {//自己说话时：sdk返回0
            applyLocalVolume(speakers);
        } else {//别人说话时：不包括自己的agoraUser
            applyRemoteVolumes(speakers);
        }
    }

    /**
     * 设置礼物最高贡献值人物 and 通知更新
     *
     * @param higheastUser
     */
    public void setHighestUser(GiftHighestUserBean higheastUser) {

        // Stores the user for later refreshSeat calls and pushes it to each seat view by index;
        // any exception, such as micList being longer than the view list, stops the loop and is
        // swallowed.
        try {
            highestUser = higheastUser;
            for (int i = 0; i < micList.size(); i++) {
                micSeatViews.get(i).setHeightConsumeUser(higheastUser);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 当前登录者为发言者时
     *
     * @param speakers
     */
    private void applyLocalVolume(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        // The SDK reports the local user as uid 0, so the entry is rewritten to the room's
        // agoraUserId and its volume goes to the seat holding that id. Every seat is then redrawn,
        // and an error on one seat does not stop the others.
        if (roomBean == null) {
            return;
        }

        if (micList == null || micSeatViews == null) {
            return;
        }
        /*说话者是自己*/
        speakers[0].uid = roomBean.agoraUserId;
        if (findMicById(roomBean.agoraUserId) != null) {
            findMicById(roomBean.agoraUserId).volume = speakers[0].volume;
        }
        for (int i = 0; i < micList.size(); i++) {
            try {
                CRMicListBean micListBean = micList.get(i);
                MicSeatView micSeatView = micSeatViews.get(i);
                micSeatView.showMicUser(micListBean);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 当前登录者不为发言者时
     *
     * @param speakers
     */
    private void applyRemoteVolumes(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {

        // Each reported uid is matched against every seat's agora id, so every seat with a
        // matching id gets that volume. Seats are then redrawn one by one, each inside its own
        // try.
        for (IRtcEngineEventHandler.AudioVolumeInfo speaker : speakers) {
            for (CRMicListBean micListBean : micList) {
                if (speaker.uid == micListBean.agoraUserId) {
                    micListBean.volume = speaker.volume;
                }
            }
        }

        for (int i = 0; i < micList.size(); i++) {
            try {
                CRMicListBean micListBean = micList.get(i);
                MicSeatView micSeatView = micSeatViews.get(i);
                micSeatView.showMicUser(micListBean);
            } catch (Exception e) {
            }
        }

    }

    /**
     * 显示财富榜及魅力榜
     *
     * @param rank
     */
    public void showRank(List<String> rank) {
        // Hands the wealth and charm rank list straight to the rank view.
        rrRank.showRanks(rank);
    }

    /**
     * 主播列表更新
     *
     * @param bean 麦位信息
     */
    public void applyAnchorMicData(MessageAnchorMicBean bean) {
        // Applies one pass in seat order: any seat already holding this customer is released, and
        // the seat with the message's number is released, filled from the message, marked occupied
        // and redrawn at once. Example: a user moving from seat 3 to seat 7 has seat 3 released
        // first and seat 7 filled later in the same pass.
        if (micList == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        for (CRMicListBean micListBean : micList) {
            if (!TextUtils.isEmpty(micListBean.customerId) && micListBean.customerId.equals(bean.getCustomerId())) {
                micListBean.release();
            }
            if (micListBean.number == bean.getNumber()) {
                micListBean.release();
                micListBean.uid = bean.getUid();
                micListBean.customerId = bean.getCustomerId();
                micListBean.headPortraitUrl = bean.getHeadPortraitUrl();
                micListBean.nickName = bean.getNickName();
                micListBean.headFrameUrl = bean.getHeadFrameUrl();
                micListBean.banMicState = bean.getBanMicState();
                micListBean.agoraUserId = bean.getAgoraUserId();
                micListBean.micState = 1;
                micListBean.cardUrl = bean.getHeadPortraitHoverUrl();
                micListBean.loveValue = bean.getLoveValue();
                refreshSeat(micListBean.number - 1);

                // When the placed user is the current user, an ON_USER_MIC_UP_OR_DOWN_CHANGE event
                // carries the seat number. After the loop a fresh mic list is also requested from
                // the server.
                if (TextUtils.equals(bean.getCustomerId(), UserSession.getCustomerId())) {//发刷新
                    EventBusUtils.postObjectEvent("ON_USER_MIC_UP_OR_DOWN_CHANGE", bean.getNumber());
                }
            }
        }
        if (TextUtils.equals(bean.getCustomerId(), UserSession.getCustomerId())
                && roomBean != null) {
            roomApi.refreshMicList(roomBean.roomId);
        }

    }

    /**
     * 游客信息改变（上麦、变更AgoraUserId）
     *
     * @param bean
     */
    public void applyUserMicData(MessageUserMicBean bean) {
        // Seat number 0 is ignored. A sender with a null uid leaves every seat untouched, because
        // the check runs on each pass of the loop.
        if (micList == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        if (bean.getNumber() == 0) {
            return;
        }
        for (CRMicListBean micListBean : micList) {
            if (bean.getSendUser().getUid() == null) {
                continue;
            }

            // A seat already held by the sender is released, and any selection pointing at the
            // sender is cleared, before the target seat is filled in the same pass; the whole list
            // is redrawn at the end.
            if (!TextUtils.isEmpty(micListBean.customerId) && micListBean.customerId.equals(bean.getLoginCustomerId())) {
                micListBean.release();//刷新之前释放资源
                clearSelectionFor(bean.getLoginCustomerId());//清除已选中此用户的选择
            }
            if (micListBean.number == bean.getNumber()) {
                micListBean.release();//刷新之前释放资源
                micListBean.uid = bean.getSendUser().getUid();
                micListBean.customerId = bean.getSendUser().getCustomerId();
                micListBean.headPortraitUrl = bean.getSendUser().getPortrait();
                micListBean.nickName = bean.getSendUser().getName();
                micListBean.headFrameUrl = bean.getSendUser().getHeadFrameUrl();
                micListBean.agoraUserId = bean.getAgoraUserId();
                micListBean.micState = 1;
                micListBean.cardUrl = bean.getHeadPortraitHoverUrl();
                micListBean.banMicState = bean.getBanMicState();
                micListBean.loveValue = bean.getLoveValue();
            }
        }
        refreshAllSeats();
    }


    /**
     * 主播邀请上麦弹窗
     *
     * @param bean 上麦人信息
     */
    public void showInviteJoinDialog(MessageAnchorMicBean bean) {
        // Only the invited user sees the dialog. It is not opened twice at once, and it is never
        // opened on a finishing or destroyed activity.
        if (bean.getCustomerId().equals(UserSession.getCustomerId())) {/*本人*/

            if (inviteJoinDialog != null && inviteJoinDialog.isShowing()) {
                return;
            }
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            inviteJoinDialog = new Dialog(activity, R.style.custom_dialog);
            View dView = LayoutInflater.from(activity).inflate(R.layout.dialog_chat_room_invite_join, null);
            inviteJoinDialog.setCancelable(true);
            inviteJoinDialog.setCanceledOnTouchOutside(true);
            inviteJoinDialog.setContentView(dView);
            inviteJoinDialog.show();
            // Declining sends a user mic message with action 7 and seat 0, carrying the current
            // user's ids and the inviter's login customer id as customerId. The inviter's
            // onUserMic case 7 compares that id with its own and shows the refusal toast.
            dView.findViewById(R.id.tv_cancel).setOnClickListener((v) -> {
                MessageUserMicBean messageUserMicBean = new MessageUserMicBean();
                messageUserMicBean.setNumber(0);
                messageUserMicBean.setActionType(7);//拒绝上麦邀请
                messageUserMicBean.setLoginUid(UserSession.getUid());
                messageUserMicBean.setLoginCustomerId(UserSession.getCustomerId());
                messageUserMicBean.setCustomerId(bean.getLoginCustomerId());
                ChatRoomMessageHelper.sendUserMicMessage(messageUserMicBean);//拒绝上麦邀请
                inviteJoinDialog.dismiss();
            });

            // Accepting first asks for the audio permission; the dialog stays open until
            // permission is granted.
            dView.findViewById(R.id.tv_confirm).setOnClickListener((v) -> {
                requestRecordPermissionForInvite((v));
            });
        }
    }

    /**
     * 主播邀请上麦-权限请求
     *
     * @param view 点击的view
     */
    private void requestRecordPermissionForInvite(View view) {
        final String transmitPermissionMessage = "Yami需要获您的录音权限";
        new RxPermissions(activity)
                .request(Manifest.permission.RECORD_AUDIO)
                .subscribe(granted -> {
                    onInviteRecordPermission(transmitPermissionMessage, granted);
                });

    }

    /**
     * 主播邀请上麦-权限回调（接受上麦邀请，并上麦）
     *
     * @param transmitPermissionMessage
     * @param granted
     */
    private void onInviteRecordPermission(String transmitPermissionMessage, Boolean granted) throws Exception {
        // Granted closes the invite dialog and joins with updateMic using seat 0 and action 3.
        // Denied sends the permission text with code 3 and leaves the dialog open.
        if (granted) {
            inviteJoinDialog.dismiss();
            roomApi.updateMic(roomBean.roomId, 0, 3);//直接上麦
        } else {

            EventBusUtils.sendMessageWithObject(3, transmitPermissionMessage);
        }
    }

    /**
     * 显示下麦的Dialog
     *
     * @param number 上麦编号
     */
    public void showInviteLeaveDialog(int number) {

        // Returns while the invite-join dialog is showing. Otherwise a new leave dialog is built
        // and stored on each call, and its buttons act on the stored one.
        if (inviteJoinDialog != null && inviteJoinDialog.isShowing()) {
            return;
        }
        inviteLeaveDialog = new Dialog(activity, R.style.custom_dialog);
        View dView = LayoutInflater.from(activity).inflate(R.layout.dialog_chat_room_invite_leave, null);
        inviteLeaveDialog.setCancelable(true);
        inviteLeaveDialog.setCanceledOnTouchOutside(true);
        inviteLeaveDialog.setContentView(dView);
        inviteLeaveDialog.show();
        dView.findViewById(R.id.tv_cancel).setOnClickListener((v) -> {
            dismissInviteLeaveDialog((v));
        });
        dView.findViewById(R.id.tv_confirm).setOnClickListener((v) -> {
            confirmInviteLeave(number, (v));
        });
    }

    /**
     * 取消下麦
     *
     * @param view 被点击的view
     */
    private void dismissInviteLeaveDialog(View view) {
        // Closes the leave dialog without changing the seat.
        inviteLeaveDialog.dismiss();
    }

    /**
     * 确认下麦请求
     *
     * @param number 麦号
     * @param view   被点击的view
     */
    private void confirmInviteLeave(int number, View view) {
        // Closes the dialog and asks the server to leave seat number with updateMic action 2.
        inviteLeaveDialog.dismiss();
        roomApi.updateMic(roomBean.roomId, number, 2);
    }


    /**
     * 影响主播麦位信息状态改变（下麦）
     *
     * @param bean 麦位信息bean
     */
    public void onAnchorMicDown(MessageAnchorMicBean bean) {
        // Releases the seat whose number the message gives, and in mode 1 also zeroes its love
        // value. When the user leaving is the current user, ON_USER_MIC_UP_OR_DOWN_CHANGE is
        // posted with 0, and kick-out type 1 also sends a game-end notice. Selections aimed at the
        // leaver are cleared, caps are recomputed in mode 1, and every seat is redrawn.
        if (micList == null) {
            return;
        }
        if (bean == null) {
            return;
        }

        for (CRMicListBean micListBean : micList) {
            if (bean.getCustomerId() == null) {
                continue;
            }
            if (micListBean.number == bean.getNumber()) {

                micListBean.release();//刷新之前释放资源
                if (roomBean.linkMicMode == 1) {//心动模式下清空该麦位颜值
                    micListBean.loveValue = 0;
                }
                if (TextUtils.equals(bean.getCustomerId(), UserSession.getCustomerId())) {
                    EventBusUtils.postObjectEvent("ON_USER_MIC_UP_OR_DOWN_CHANGE", 0);

                    if (bean.getKickOutType() == 1) {
                        ChatRoomMessageHelper.sendGameEndNotice();
                    }
                }
            }
        }
        clearSelectionFor(bean.getCustomerId());
        if (roomBean.linkMicMode == 1) {//游戏模式执行下麦操作
            updateCapState();
        }
        refreshAllSeats();
    }

    /**
     * 游客下麦
     *
     * @param bean
     */
    public void onUserMicDown(MessageUserMicBean bean) {
        // Unlike the anchor version, this matches seats by the sender's login customer id rather
        // than by seat number, so every seat that user holds is released.
        if (micList == null) {
            return;
        }
        if (bean == null) {
            return;
        }
        for (CRMicListBean micListBean : micList) {
            if (bean.getLoginCustomerId() == null) {
                continue;
            }
            if (!TextUtils.isEmpty(micListBean.customerId) && micListBean.customerId.equals(bean.getLoginCustomerId())) {
                micListBean.release();//刷新之前释放资源
                if (roomBean.linkMicMode == 1) {//心动模式下清空该麦位颜值
                    micListBean.loveValue = 0;
                }
            }

        }
        clearSelectionFor(bean.getLoginCustomerId());
        if (roomBean.linkMicMode == 1) {//游戏模式执行下麦操作
            updateCapState();
        }
        refreshAllSeats();
    }

    /**
     * 有人下麦时清除对其的心动选择
     *
     * @param loginCustomerId 下麦者id
     */
    private void clearSelectionFor(String loginCustomerId) {
        // Acts only in mode 1 at step 3, and only when the current user holds a seat. The host
        // clears every state-1 selection aimed at the leaver and also resets its own. Another user
        // resets only its own state-1 selection when it was aimed at the leaver, and is told to
        // choose again. The long chooseCustomerId is compared in string form, so 1024 matches
        // "1024".
        if (roomBean.linkMicMode == 1 && crStepView.getStep() == 3) {//选择心动对象时有人下麦
            CRMicListBean micListBean = findMicByCustomerId(UserSession.getCustomerId());
            if (micListBean != null) {
                if (micListBean.number == 1) {//我在主麦时有人下麦清选择
                    for (CRMicListBean micListBean1 : micList) {

                        if (micListBean1.selectUser != null && TextUtils.equals(micListBean1.selectUser.chooseCustomerId + "", loginCustomerId)) {
                            if (micListBean1.selectUser.chooseState == 1) {
                                micListBean1.selectUser = new CRSelectInfoBean();
                            }

                        }
                    }
                    micListBean.selectUser = new CRSelectInfoBean();
                } else {//我选中的人下麦了，弹出弹窗
                    if (micListBean.selectUser != null && TextUtils.equals(micListBean.selectUser.chooseCustomerId + "", loginCustomerId)) {
                        if (micListBean.selectUser.chooseState == 1) {
                            micListBean.selectUser = new CRSelectInfoBean();
                            DialogHelper.showOneButtonMessage(activity, "你选择的心动对象已下麦，请重新选择", "我知道了", null);
                        }

                    }
                }
            }
        }
    }

    /**
     * 麦位状态改变时（开关、禁麦）
     *
     * @param customerId
     * @param switchType
     * @param forbiddenType
     */
    public void updateMicStatus(String customerId, int switchType, int forbiddenType) {
        // An empty customer id changes nothing. Empty seats are skipped, each remaining seat is
        // checked against the id, and the whole list is redrawn afterwards.
        if (micList == null) {
            return;
        }
        if (TextUtils.isEmpty(customerId)) {
            return;
        }
        for (CRMicListBean micListBean : micList) {
            if (micListBean == null || TextUtils.isEmpty(micListBean.customerId)) {
                continue;
            }
            updateMicStatusFor(customerId, switchType, forbiddenType, micListBean);
        }
        refreshAllSeats();
    }

    private void updateMicStatusFor(String customerId, int switchType, int forbiddenType, CRMicListBean micListBean) {
        if (TextUtils.equals(micListBean.customerId, customerId)) {
            // -1 leaves that field unchanged. Setting the ban always turns the switch off as well,
            // and for the current user the value is also passed to setBanMicState.
            if (switchType != -1) {
                micListBean.micSwitch = switchType;
            }
            if (forbiddenType != -1) {
                if (TextUtils.equals(micListBean.customerId, UserSession.getCustomerId())) {
                    roomCallback.setBanMicState(forbiddenType);
                }
                micListBean.banMicState = forbiddenType;
                micListBean.micSwitch = 0;
            }

        }
    }

    /**
     * 麦位锁定状态改变
     *
     * @param number       麦的位置
     * @param forbiddenTyp 状态
     */
    public void setSeatMicState(int number, int forbiddenTyp) {
        // Sets micState on the seat with the given number and redraws the index number - 1;
        // onAnchorMic passes 2 to lock a seat and 0 to free it.
        if (micList == null) {
            return;
        }
        for (CRMicListBean micListBean : micList) {
            if (micListBean.number == number) {
                micListBean.micState = forbiddenTyp;
                refreshSeat(number - 1);
            }
        }
    }

    @Override
    public void onCardImg(MessageCardImgBean bean) {
        // Plays the dynamic emoji on the sender's seat only when rollEveryTime is 0 and a URL is
        // present; other rollEveryTime values and senders without a seat are ignored here.
        SvgaEmojiView targetUserView = findTargetUserView(bean.getSendUser().getCustomerId());
        if (targetUserView != null) {
            if ((bean.rollEveryTime == 0) && !TextUtils.isEmpty(bean.dynamicUrl)) {//rollEveryTime 为0，只播放一次；
                targetUserView.loadEmoji(bean.dynamicUrl);
            }
        }
    }

    @Override
    public void onRoomHot(MessageRoomHotBean bean) {
        if (bean != null) {
            // The hot value is shown in the compact format used by updateRoomInfo.
            tvHotNumber.setText("热度: " + NumberFormatUtils.formatWanCompactLong(bean.hotValue));
        }

    }

    @Override
    public void onAd(MessageADBean bean) {
        // Ads are passed on only when the message carries a yamiAds value.
        if (bean == null) return;

        if (bean.yamiAds == null) return;
        roomCallback.showAdvertising(bean.yamiAds);
    }

    @Override
    public List<String> getTags() {
        // Returns one entry per seat in list order, holding whatever customer id each bean has,
        // including the value held by an empty seat.
        List<String> nameList = new ArrayList<>();
        for (CRMicListBean micListBean : micList) {
            nameList.add(micListBean.customerId);
        }

        return nameList;
    }

    @Override
    public void onClearHeadStyle(MessageClearHeadStyleBean bean) {
        if (bean == null) {
            return;
        }
        if (micList == null) {
            return;
        }

        // Removes the head frame from every seat held by that customer and redraws each such seat
        // on its own.
        if (TextUtils.isEmpty(bean.customerId)) {
            return;
        }
        for (CRMicListBean micListBean : micList) {
            if (micListBean != null && TextUtils.equals(micListBean.customerId, bean.customerId)) {
                micListBean.headFrameUrl = null;
                refreshSeat(micListBean.number - 1);
            }
        }
    }

    @Override
    public void onVoiceNumber(MessageVoiceNumberBean bean) {
        // Volume-number messages go straight to the volume indicator.
        micWaveController.updateVolume(bean);
    }

    @Override
    public void onSwitchRoomType(MessageSwitchRoomTypeBean bean) {
        // Round 1 turns the love-value display off and every other round turns it on. The host on
        // seat 1 stops there, because the host moves the step itself through requestNextStep.
        // Everyone else follows the round; a seated user is offered the choose dialog in round 3,
        // and refreshStepState then resets selections and redraws.
        if (bean != null) {
            CRMicListBean meMic = findMicByCustomerId(UserSession.getCustomerId());
            MessageLikeValueBean likeValueBean = new MessageLikeValueBean();
            if (bean.round == 1) {
                likeValueBean.loveValueSwitch = false;
                roomCallback.onLikeValue(likeValueBean);
            } else {
                likeValueBean.loveValueSwitch = true;
                roomCallback.onLikeValue(likeValueBean);
            }
            if (meMic != null && meMic.number == 1) {
                return;
            }
            setStep(bean.round);

            if (meMic != null) {
                if (bean.round == 3) {
                    showChooseTargetDialog(meMic);
                }
            }
            refreshStepState();//刷新各个麦位的状态+显示控件
        }
    }

    /**
     * 配对结果
     *
     * @param bean
     */
    @Override
    public void onUserMate(MessageUserMateBean bean) {
        // Pairing results are handed on twice: as the raw message and wrapped as a round-4
        // selection result.
        if (bean != null) {
            CRSelectResultBean selectResultBean = new CRSelectResultBean();
            selectResultBean.round = 4;
            selectResultBean.data = bean.selectList;
            roomCallback.showUserMate(bean);
            roomCallback.showSelectResult(selectResultBean);

        }
    }

    @Override
    public void onChooseUser(MessageChooseUserBean bean) {
        // Stores the sender's choice on the sender's own seat. chooseSeatNo becomes the target's
        // position within its group: seats 6 to 9 subtract 5 and seats 2 to 5 subtract 1, so both
        // seat 7 and seat 3 become 2. Both ids must parse as long, or Long.parseLong throws.
        if (bean != null) {

            MessageUserBean sendUser = bean.getSendUser();
            if (sendUser != null) {
                CRMicListBean micListBean = findMicByCustomerId(sendUser.getCustomerId());
                CRMicListBean selectMic = findMicByCustomerId(bean.chooseCustomerId);
                if (micListBean != null && selectMic != null) {
                    int chooseSeatNo = selectMic.number;
                    if (chooseSeatNo > 5) {//计算麦序需要
                        chooseSeatNo = chooseSeatNo - 5;
                    } else {
                        chooseSeatNo = chooseSeatNo - 1;
                    }
                    CRSelectInfoBean crSelectInfoBean = new CRSelectInfoBean();
                    crSelectInfoBean.customerId = Long.parseLong(sendUser.getCustomerId());
                    crSelectInfoBean.micNo = micListBean.number;
                    crSelectInfoBean.chooseCustomerId = Long.parseLong(bean.chooseCustomerId);
                    crSelectInfoBean.chooseSeatNo = chooseSeatNo;
                    crSelectInfoBean.chooseState = bean.chooseType;
                    micListBean.selectUser = crSelectInfoBean;
                }
                if (micListBean != null) {
                    // The sender's seat is redrawn whenever the sender has a seat, even if the
                    // chosen user was not found.
                    refreshSeat(micListBean.number - 1);
                }
            }


        }

    }

    @Override
    public void onKickOutMicList(MessageKickOutMicListBean bean) {
        if (bean == null) {
            return;
        }
        // Only a kick aimed at the current user matters. The join button then shows state 0 when
        // the user holds no seat and state 1 when they still hold one.
        if (TextUtils.equals(bean.customerId, UserSession.getCustomerId())) {//判断自己被踢后状态变与否
            CRMicListBean hasAgMic = ChatRoomUtils.findByCustomerId(micList, UserSession.getCustomerId());
            if (hasAgMic == null) {
                setMicStatusText(0);//恢复
            } else {
                setMicStatusText(1);
            }
        }
    }

    /**
     * Uses the seat's index in micList to pick the view at the same index in micSeatViews, and
     * returns null when the customer holds no seat.
     */
    private SvgaEmojiView findTargetUserView(String customerId) {
        for (int i = 0; i < micList.size(); i++) {
            CRMicListBean item = micList.get(i);
            if (TextUtils.equals(customerId, item.customerId)) {
                MicSeatView micSeatView = micSeatViews.get(i);
                return micSeatView.getTargetUserView();
            }
        }
        return null;
    }

    /**
     * Cancels the throttled seat refresh and the volume indicator's pending work, then unregisters
     * from EventBus.
     */
    public void release() {
        ThrottleUtils.cancelCallback();
        if (micWaveController != null) {
            micWaveController.cancelPending();
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * Clears the gift-top user and redraws, so non-listener seat views receive null through
     * setGiftHighestUser.
     */
    public void reset() {
        highestUser = null;
        refreshAllSeats();
    }

    /**
     * 显示关注 false 显示关注，true 隐藏关注
     *
     * @param isFollow
     */
    public void setFollowVisible(boolean isFollow) {
        // true hides the follow button. false shows it again and removes the animation icon, which
        // showFollowComplete had left INVISIBLE.
        follows.setVisibility(isFollow ? View.GONE : View.VISIBLE);
        if (!isFollow) {
            followAnimation.setVisibility(View.GONE);
        }

    }

    /**
     * 获取麦位区域的中心点
     *
     * @return PointF
     */
    public PointF getCenterPoint() {
        // x is half the seat layout's width and y is the container's top plus half the seat
        // layout's height, using integer division. For example, width 1080, height 600 and top 400
        // give (540, 700).
        PointF pointF = new PointF();
        pointF.set(userListLayout.getWidth() / 2, flUserListContainer.getTop()
                + userListLayout.getHeight() / 2);
        AppLogger.debug(pointF.x + "==" + pointF.y);
        return pointF;
    }

    public CRStepView getCrStepView() {
        return crStepView;
    }

    /**
     * 更新麦位颜值
     *
     * @param bean
     */
    public void onLoveResult(CRMicLoveResultBean bean) {

        // Sets the love value of each listed customer who holds a seat and skips the others. Caps
        // are recomputed in mode 1, and every seat is redrawn because the values change what each
        // seat shows.
        List<CRMicLoveInfoBean> listlv = bean.getListlv();
        if (listlv != null) {
            for (CRMicLoveInfoBean item : listlv) {
                CRMicListBean mic = findMicByCustomerId(item.customerId);
                if (mic != null) {
                    mic.loveValue = item.getValue();
                }
            }
        }
        if (roomBean.linkMicMode == 1) {//心动
            updateCapState();
        }
        refreshAllSeats();//麦上数据会因为颜值改变发生变化需重新刷新处理
    }

    /**
     * 单个麦位状态刷新
     *
     * @param customerId 麦上用户id
     * @param statue     状态
     */
    public void updateSeatLove(String customerId, int statue) {
        // The customer must hold a seat, since the bean's number picks the seat view at number -
        // 1.
        CRMicListBean micListBean = findMicByCustomerId(customerId);
        int number = micListBean.number;
        MicSeatView micSeatView = micSeatViews.get(number - 1);
        micSeatView.setMicSeatState(statue, roomBean.loveValueSwitch);

    }

    /**
     * Only after step 1. One pass in list order clears the caps in each group, remembers which
     * seat had the cap before, and tracks the highest love value of at least 1000. A strict
     * comparison means ties keep the earlier seat. When the pass reaches seat 5 the leader of
     * seats 2 to 5 gets the cap; at seat 9 the leader of seats 6 to 9 does. For example, loves
     * 800, 1500, 1500 and 2000 on seats 2 to 5 cap seat 5; if all are below 1000, no seat is
     * capped.
     */
    public void updateCapState() {

        if (crStepView.getStep() > 1) {//展示得票阶段

            int oldMaleCapMicNo = 0;
            int oldFemaleCapMicNo = 0;

            int newMaleCapMicNo = 0;
            int newFemaleCapMicNo = 0;

            String maxCustomerId = null;
            long maxLoveValue = 0;

            for (CRMicListBean micListBean : micList) {

                if (micListBean.number > 1 && micListBean.number <= 5) {
                    if (micListBean.hasCap && oldMaleCapMicNo == 0) {
                        oldMaleCapMicNo = micListBean.number;
                    }
                    micListBean.hasCap = false;

                    if (micListBean.loveValue > maxLoveValue && micListBean.loveValue >= 1000) {
                        maxLoveValue = micListBean.loveValue;
                        maxCustomerId = micListBean.customerId;
                    }
                }
                // The check runs after seat 5's own value has been counted, and then resets the
                // trackers so that the second group starts from zero.
                if (maxCustomerId != null && micListBean.number == 5) {
                    CRMicListBean crMicListBean = findMicByCustomerId(maxCustomerId);
                    if (crMicListBean != null) {
                        crMicListBean.hasCap = true;
                        newMaleCapMicNo = crMicListBean.number;
                    }
                    maxLoveValue = 0;
                    maxCustomerId = null;
                }

                if (micListBean.number > 5 && micListBean.number <= 9) {
                    if (micListBean.hasCap && oldFemaleCapMicNo == 0) {
                        oldFemaleCapMicNo = micListBean.number;
                    }
                    micListBean.hasCap = false;

                    if (micListBean.loveValue > maxLoveValue && micListBean.loveValue >= 1000) {
                        maxLoveValue = micListBean.loveValue;
                        maxCustomerId = micListBean.customerId;
                    }
                }
                if (maxCustomerId != null && micListBean.number == 9) {
                    CRMicListBean crMicListBean = findMicByCustomerId(maxCustomerId);
                    if (crMicListBean != null) {
                        findMicByCustomerId(maxCustomerId).hasCap = true;
                        newFemaleCapMicNo = crMicListBean.number;
                    }
                }
            }

            // Only the affected seats are redrawn: the new cap seat and the old one. When the cap
            // has not moved, the old seat is still redrawn once.
            if (oldFemaleCapMicNo == 0) {
                if (newFemaleCapMicNo != 0) {
                    refreshSeat(newFemaleCapMicNo - 1);
                }
            } else {
                if (newFemaleCapMicNo != oldFemaleCapMicNo) {
                    if (newFemaleCapMicNo != 0) {
                        refreshSeat(newFemaleCapMicNo - 1);
                    }
                    refreshSeat(oldFemaleCapMicNo - 1);
                } else {
                    refreshSeat(oldFemaleCapMicNo - 1);
                }
            }


            if (oldMaleCapMicNo == 0) {
                if (newMaleCapMicNo != 0) {
                    refreshSeat(newMaleCapMicNo - 1);
                }
            } else {
                if (newMaleCapMicNo != oldMaleCapMicNo) {
                    if (newMaleCapMicNo != 0) {
                        refreshSeat(newMaleCapMicNo - 1);
                    }
                    refreshSeat(oldMaleCapMicNo - 1);
                } else {
                    refreshSeat(oldMaleCapMicNo - 1);
                }
            }


        }
    }

    public void onLinkMicModeChanged(boolean micMode) {
        // Seats are redrawn only when the room is in link mode 0.
        if (roomBean.linkMicMode == 0) {
            refreshAllSeats();
        }

    }

    /**
     * 设置上麦按钮文字
     */
    public void setMicStatusText(int currentMicStatue) {
        LogUtil.d("setMicStatus micStatus" + currentMicStatue);

        // The join button exists only in the friends template, so with any other template the call
        // changes nothing.
        TextView tvJoin = (TextView) flUserListContainer.findViewById(R.id.tv_join);
        if (tvJoin != null) {
            String joinButtonText = ChatRoomUtils.getJoinButtonText(currentMicStatue);//0代表未上麦，1代表已上麦
            tvJoin.setText(joinButtonText);
        }
    }

    /**
     * 展示话题新功能引导
     *
     * @param activity
     * @param topicView
     */
    public void showTopicGuide(final Activity activity, final View topicView) {


        // The highlight gets a white, 1 px, dashed outline (10 on, 10 off) drawn as a rounded
        // rectangle with radius 100, and a tap on it closes the guide.
        com.app.hubert.guide.model.HighlightOptions guidePage1 = new com.app.hubert.guide.model.HighlightOptions.Builder()
                .setRelativeGuide(new com.app.hubert.guide.model.RelativeGuide(R.layout.view_guide_topic, Gravity.TOP))
                .setOnHighlightDrewListener(new com.app.hubert.guide.listener.OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF highlight) {
                        Paint paint = new Paint();
                        paint.setColor(0xffffffff);
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(1.0f);
                        float[] intervals = {10, 10};
                        DashPathEffect effect = new DashPathEffect(intervals, 0);
                        paint.setPathEffect(effect);
                        canvas.drawRoundRect(highlight, 100, 100, paint);
                    }
                })
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (guideController != null) {
                            guideController.remove();
                        }

                    }
                })
                .build();

        // Highlights vTopicBg as a rounded rectangle with a 10dp corner value.
        com.app.hubert.guide.model.GuidePage builder = com.app.hubert.guide.model.GuidePage.newInstance()
                .addHighLightWithOptions(vTopicBg, HighLight.Shape.ROUND_RECTANGLE, DensityUtils.dp2px(activity, 10), 0, guidePage1);

        // With alwaysShow set, the guide under the label "topic" is shown on every call. Its
        // controller is kept for dismissTopicGuide, and removing the guide posts
        // on_guide_chat_room with 1.
        guideController = com.app.hubert.guide.NewbieGuide.with(activity).setLabel("topic").alwaysShow(true)
                .addGuidePage(builder.setLayoutRes(R.layout.view_guide_topic_yes, new int[0]))
                .setOnGuideChangedListener(new com.app.hubert.guide.listener.OnGuideChangedListener() {
                    @Override
                    public void onRemoved(com.app.hubert.guide.core.Controller controller) {
                        EventBusUtils.postObjectEvent("on_guide_chat_room", 1);
                    }

                    @Override
                    public void onShowed(com.app.hubert.guide.core.Controller controller) {
                    }
                })
                .show();


    }

    public void dismissTopicGuide() {
        // Closes the topic guide if one has been shown.
        if (guideController != null) {
            guideController.remove();
        }
    }

    /**
     * The value is passed as the page source in every click tracking call in this class.
     */
    public void setPageSource(String trackSource) {
        this.trackSource = trackSource;
    }

    /**
     * 绑定全局的话题布局
     *
     * @param topicLayout
     */
    public void setTopicLayout(RelativeLayout topicLayout) {
        // Has to be called before showTopicPanel, which uses this layout for its margins and child
        // views.
        this.topicLayout = topicLayout;
    }

    public void hideTopicPanel() {
        // Acts only while the panel is visible: it cancels the pending auto-hide message, so a
        // later message cannot replay the shrink animation, and then removes the panel.
        if (topicLayout != null) {
            if (topicLayout.getVisibility() == View.VISIBLE) {
                if (messageHandler.hasMessages(topicHideMessageId)) {
                    messageHandler.removeMessages(topicHideMessageId);
                }
                topicLayout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * 设置特殊号码图标的可见性
     *
     * @param specialNumberVisibility
     */
    public void setSpecialNumberVisibility(int specialNumberVisibility) {
        // The value is stored even when the image view is not bound, and is applied to the view
        // when it exists.
        this.specialNumberVisibility = specialNumberVisibility;
        if (mImgSpecialNumber != null) {
            mImgSpecialNumber.setVisibility(specialNumberVisibility);
        }
    }

    public int getSpecialNumberVisibility() {
        return specialNumberVisibility;
    }

    /**
     * Steps 1 to 4 have their own titles; any other step falls back to the step 1 title.
     */
    private String getStepTitle(int step) {
        String name = "1.嘉宾上麦";
        switch (step) {
            case 1:
                name = "1.嘉宾上麦";
                break;
            case 2:
                name = "2.自我介绍";
                break;
            case 3:
                name = "3.选择心动";
                break;
            case 4:
                name = "4.公布结果";
                break;
        }

        return name;
    }
}
