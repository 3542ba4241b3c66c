/*
 * Floating, draggable balloon widget for a live room that shows how full a gift balloon is and
 * lets the viewer claim the gift. Updates reach it through the handle methods, which the
 * LiveGiftApi presenter and the room's message handling call, and through EventBus posts tagged
 * for claim records. Balloon updates pass through postBalloonUpdate, which waits while the
 * send-gift animation plays and drops any update whose timestamp is not newer than the last one
 * applied. At exactly "100" percent the percent text becomes a CountdownTimer, and its ticks and
 * finish drive the record animation and a popularity-ratio reload. The constructor registers with
 * EventBus and starts requests and animators, so release must be called to unregister and stop
 * them.
 */
package com.cybetra.yami.ui.live.im.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.ui.live.im.contract.BalloonListener;
import com.cybetra.yami.ui.live.im.contract.GiftDetailView;
import com.cybetra.yami.ui.live.im.bean.CustomerToQueryBalloonInfo;
import com.cybetra.yami.ui.live.im.bean.FullBall5MinGetPopularityRatioBean;
import com.cybetra.yami.ui.live.im.bean.RangeGetGiftDetailBean;
import com.cybetra.yami.ui.live.im.bean.ReceiveFreeGiftBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBalloonBean;
import com.cybetra.yami.ui.live.im.room.LiveGiftApi;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.im.utils.CountdownTimer;
import com.cybetra.yami.ui.live.im.utils.TimerViewController;
import com.cybetra.yami.ui.live.model.CurrentLiveInfoBean;
import com.cybetra.yami.ui.user.activity.LoginActivity;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 送礼热气球view
 */
public class ChatRoomBalloonView extends RelativeLayout implements BalloonListener, CountdownTimer.CountdownListener {

    private View rootView;
    private TextView percentText;
    private TextView tipText;
    private ImageView giftImage, recordIcon, recordBar;
    /**
     * Created on the first successful gift and reused after that; setOneShot makes each start play
     * the frames once.
     */
    private AnimationDrawable giftDrawable;
    /**
     * Built in the constructor with this view as its listener, so request results come back into
     * the handle methods below.
     */
    private LiveGiftApi presenter;

    private RelativeLayout giftCountLayout;
    private TextView giftNumberText;
    private RelativeLayout balloonLayout;
    private RelativeLayout sendGiftLayout;
    /**
     * Must be set through setBalloonDetailContract before gift details or claim records arrive,
     * because handleGiftDetail and receiveFreeGiftBean call it directly.
     */
    private GiftDetailView detailContract;
    RelativeLayout touchLayout;
    /**
     * Takes over percentText to show the countdown once the balloon is full, and reports back
     * through onTick and onFinish.
     */
    private CountdownTimer percentView;
    // 计时器控制器
    private TimerViewController countDownView;
    /**
     * Last applied percentage, kept without the "%" sign; it is also the argument of every gift
     * detail request.
     */
    private String percentString = "";

    private String pageName;
    /**
     * Timestamp of the newest applied update. Updates with an equal or older timestamp are
     * ignored, so late replies cannot roll the display back.
     */
    private long lastBalloonTime;

    CurrentLiveInfoBean liveInfo;
    /**
     * True only during the 1050 ms send-gift animation. While it is set, balloon updates and the
     * hiding of sendGiftLayout are delayed, and taps do not request a gift.
     */
    boolean isGiftPlaying;
    /**
     * Tracks whether the record bar is in its started pose, so the start and stop bar animations
     * run only when the state really changes.
     */
    boolean isRecording;
    private ObjectAnimator rotateAnimator;
    private ObjectAnimator floatAnimator;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 4) {
                presenter.loadRangeGiftDetail(percentString);
            }
        }
    };


    public ChatRoomBalloonView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // The context is stored before initViews, which uses it to load animations; the screen
        // size read next sets the drag bounds.
        this.context = context;
        //获取屏幕的宽高
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.chat_room_balloon_view, this);
        // Paired with the unregister in release. Without that call the bus would keep referring to
        // this view.
        EventBus.getDefault().register(this);
        presenter = new LiveGiftApi(this);
        initViews();
    }

    public void setBalloonDetailContract(GiftDetailView detailContract) {
        this.detailContract = detailContract;
    }

    /**
     * 发起拉取热气球进度根据返回数据显示view
     * 外部调用
     */
    @Override
    public void getBalloonInfoData() {
        // The view is made visible only in handleBalloonInfo and handleFullBallInfo, once a reply
        // reaches them.
        presenter.loadCustomerBalloon();
    }

    /**
     * 隐藏自己
     */
    @Override
    public void hide() {
        this.setVisibility(View.GONE);
    }

    /**
     * 取消请求并释放定时器
     * 外部调用
     */
    @Override
    public void release() {
        // Pending requests are cancelled first so that no late callback touches views after the
        // timers and rotation are stopped.
        presenter.cancel();
        EventBus.getDefault().unregister(this);
        countDownView.hide();
        if (percentView != null) {
            percentView.cancelCountdown();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator = null;
        }
    }

    private void initViews() {
        giftImage = (ImageView) rootView.findViewById(R.id.image_gift);
        balloonLayout = (RelativeLayout) rootView.findViewById(R.id.rl_balloon);
        sendGiftLayout = (RelativeLayout) rootView.findViewById(R.id.rl_send_gift);
        percentText = (TextView) rootView.findViewById(R.id.tv_percent_1);
        touchLayout = rootView.findViewById(R.id.rl_balloon_touch);
        tipText = (TextView) rootView.findViewById(R.id.tv_gift_tip);

        giftCountLayout = rootView.findViewById(R.id.rl_gift);
        giftNumberText = rootView.findViewById(R.id.tv_gift_number);
        recordIcon = rootView.findViewById(R.id.img_record);
        recordBar = rootView.findViewById(R.id.img_record_bar);

        ViewUtils.setBoldTypeface(percentText);

        touchLayout.setOnTouchListener(touchListener);
        sendGiftLayout.setOnTouchListener(touchListener);
        // The bar starts in its stopped pose; setFillAfter keeps the final frame instead of
        // snapping back.
        Animation record = AnimationUtils.loadAnimation(context, R.anim.anim_record_stop);
        record.setFillAfter(true);
        recordBar.startAnimation(record);

        percentView = new CountdownTimer(percentText, this);
        countDownView = new TimerViewController(rootView.findViewById(R.id.rl_count_down), rootView.findViewById(R.id.tv_count_down));

        // Bobs the whole view 15 px up and down around the getTop() read at this point, easing
        // each way over 1000 ms and reversing forever until stopFloatAnimation.
        floatAnimator = ObjectAnimator.ofFloat(this, "translationY", getTop() - 15, getTop() + 15);
        floatAnimator.setInterpolator(new DecelerateInterpolator());
        floatAnimator.setDuration(1000);
        floatAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        floatAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        floatAnimator.start();
    }

    /**
     * Starts the countdown and picks the record state from its first value. For example, 300 spins
     * the record at once, and onTick stops it when the countdown reaches 269; 120 never starts it
     * and only schedules hiding.
     */
    public void updateProgress(int countdown) {
        percentView.startCountdown(countdown);
        if (countdown >= 270) {
            sendGiftLayout.setVisibility(View.GONE);
            startRecordAnimation();
        } else {
            scheduleHideSendGift();
        }
    }

    /**
     * The bar animation runs only if the record was not already started. The animator is built
     * once and reused. Rotation starts after the 500 ms bar animation, so the record spins only
     * once the bar has moved into place.
     */
    private void startRecordAnimation() {
        int duration = 500;
        if (!isRecording) {
            isRecording = true;
            Animation startRecord = AnimationUtils.loadAnimation(context, R.anim.anim_record_start);
            startRecord.setFillAfter(true);
            startRecord.setDuration(duration);
            recordBar.startAnimation(startRecord);
        }

        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(recordIcon, "rotation", 0, 360);
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rotateAnimator.setDuration(1700);
            rotateAnimator.setInterpolator(new LinearInterpolator());
        }
        // The no-argument Handler binds to the calling thread's looper, which here is the main
        // thread, because the callers run on it.
        new Handler().postDelayed(() -> startRotation(), duration);
    }

    private void startRotation() {
        if (rotateAnimator != null) rotateAnimator.start();
    }

    /**
     * The rotation is cancelled after 400 ms, slightly before the 500 ms bar stop animation ends.
     * Calling this again only posts another cancel, since the isRecording check skips the bar
     * animation.
     */
    private void stopRecordAnimation() {

        if (isRecording) {
            isRecording = false;
            Animation stopRecord = AnimationUtils.loadAnimation(context, R.anim.anim_record_stop);
            stopRecord.setFillAfter(true);
            stopRecord.setDuration(500);
            recordBar.startAnimation(stopRecord);
        }
        new Handler().postDelayed(() -> stopRotation(), 400);
    }

    private void stopRotation() {
        if (rotateAnimator != null) rotateAnimator.cancel();
    }

    @Override
    public void onTick(int countdown) {
        // Each tick re-schedules the hiding of the send layout in case a gift animation finished
        // since the last tick.
        scheduleHideSendGift();
        if (countdown <= 269) {
            stopRecordAnimation();
        }
    }

    @Override
    public void onFinish() {
        // 倒计时结束
        presenter.loadPopularityRatio();
    }

    /**
     * For example, a percentString of "45" shows as "45%".
     */
    private void updatePercentText() {
        percentText.setText(percentString + "%");
    }

    /**
     * During a gift animation, hiding waits 1050 ms and then hideSendGift checks the flag again,
     * so a newer animation keeps the layout visible. Otherwise the layout is hidden at once.
     */
    public void scheduleHideSendGift() {
        if (isGiftPlaying) {
            new Handler(Looper.getMainLooper()).postDelayed(this::hideSendGift, 1050);
        } else {
            this.sendGiftLayout.setVisibility(GONE);
        }
    }

    private void hideSendGift() {
        if (!isGiftPlaying) {
            this.sendGiftLayout.setVisibility(GONE);
        }
    }


    /**
     * 处理热气球进度消息
     */
    @Override
    public void handleGiftBalloon(MessageGiftBalloonBean balloon) {
        if (balloon != null) {
            postBalloonUpdate(balloon.timestamp, balloon.getPercentage(), balloon.getRecommendTime());
        }
    }

    /**
     * A delay of 0 still posts to the main thread, so every update is applied from the main looper
     * in posting order, after any running gift animation.
     */
    private void postBalloonUpdate(long timestamp, String percentage, int interval) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            applyBalloonUpdate(timestamp, percentage, interval);
        }, this.isGiftPlaying ? 1050 : 0);
    }

    private void applyBalloonUpdate(long timestamp, String percentage, int interval) {
        // For example, timestamps 5, 3 and 7 arriving in that order apply 5, skip 3 and apply 7.
        if (timestamp > lastBalloonTime) {
            lastBalloonTime = timestamp;
            this.percentString = percentage;
            // Only the exact string "100" counts as full; it hands the interval to the countdown.
            // Any other value refreshes the percent text.
            if (percentage.equals("100")) {
                updateProgress(interval);
            } else {
                updatePercentText();
                scheduleHideSendGift();
            }
        }
    }

    /**
     * 处理领取礼物记录-通知
     */
    @Subscriber(tag = "LIVE_ROOM_USER_GET_RECORD")
    public void receiveFreeGiftBean(ReceiveFreeGiftBean balloon) {
        if (balloon != null && balloon.getNum() > 0) {
            updateGiftCount(balloon.getNum());
            detailContract.setRecordNumber(balloon.getNum());
        }
    }

    /**
     * 更新领取礼物记录数量
     */
    public void updateGiftCount(int number) {
        if (number > 0) {
            giftCountLayout.setVisibility(VISIBLE);
            CharSequence text = new SpanUtils()
                    .append("礼物积满")
                    .setForegroundColor(Color.parseColor("#B3FFFFFF"))
                    .append("" + number)
                    .setForegroundColor(Color.parseColor("#FFD514"))
                    .append("个")
                    .setForegroundColor(Color.parseColor("#B3FFFFFF"))
                    .create();
            giftNumberText.setText(text);
            countDownView.hide();
        } else {
            giftCountLayout.setVisibility(GONE);
            countDownView.show();
        }
    }

    int minX;
    int minY;
    int maxX;
    int maxY;
    /**
     * While true, initBounds computes the drag bounds; the first touch sets it false, so the
     * bounds stay fixed to the screen size read in the constructor.
     */
    private boolean boundsInitialized = true;
    int lastX = 0;

    int lastY = 0;

    int screenWidth;

    int screenHeight;

    int downX = 0;
    int downY = 0;
    long pressTime;

    /**
     * Lets the view slide 20 dp past the left and right screen edges, but keeps it between the top
     * and bottom of the screen.
     */
    private void initBounds() {
        if (boundsInitialized) {
            minX = -DensityUtils.dp2px(context, 20);
            minY = 0;
            maxX = screenWidth + DensityUtils.dp2px(context, 20);
            maxY = screenHeight;
            boundsInitialized = false;
        }
    }

    Context context;

    final int initialX = 0;
    final int initialY = 0;

    // 热气球点击移动屏幕边缘 和 点击事件处理
    private OnTouchListener touchListener = new OnTouchListener() {
        public boolean onTouch(View view, MotionEvent motionEvent) {
            initBounds();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressTime = System.currentTimeMillis();
                    // 获取触摸点位置
                    lastX = (int) motionEvent.getRawX();
                    lastY = (int) motionEvent.getRawY();
                    downX = (int) motionEvent.getRawX();
                    downY = (int) motionEvent.getRawY();
                    // Arms the long-press request. The drag check in ACTION_MOVE and isTapGesture
                    // on release remove it.
                    handler.sendEmptyMessageDelayed(4, 1000);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // 计算移动的距离
                    int offX = (int) motionEvent.getRawX() - lastX;
                    int offY = (int) motionEvent.getRawY() - lastY;
                    int left = getLeft() + offX;
                    int top = getTop() + offY;
                    int right = getRight() + offX;
                    int bottom = getBottom() + offY;

                    // Clamps keep the width and height fixed. For example, with screenWidth 1080,
                    // 20 dp at 40 px and width 100, maxX is 1120; a right edge of 1150 becomes
                    // 1120 and the left edge becomes 1020.
                    if (left < minX) {
                        left = minX;
                        right = left + getWidth();
                    }
                    if (top < minY) {
                        top = minY;
                        bottom = top + getHeight();
                    }
                    if (right > maxX) {
                        right = maxX;
                        left = maxX - getWidth();
                    }
                    if (bottom > maxY) {
                        bottom = maxY;
                        top = maxY - getHeight();
                    }

                    // Moves the view at once. The layout params set below store the same position,
                    // so the next layout pass by the parent does not snap it back.
                    layoutBounds(left, top, right, bottom);

                    // 重新设置初始坐标
                    lastX = (int) motionEvent.getRawX();
                    lastY = (int) motionEvent.getRawY();
                    RelativeLayout.LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                            .WRAP_CONTENT);

                    int dx = maxX - left;
                    int dy = maxY - top;

                    // After layoutBounds, getLeft() and getTop() return the clamped position,
                    // which becomes the left and top margins. The right and bottom margins are the
                    // negative distances from that position to maxX and maxY.
                    lp.setMargins(getLeft(), getTop(), -dx, -dy);
                    setLayoutParams(lp);

                    // Only a single move step larger than 20 px counts as a drag that cancels the
                    // long press; slow creeping keeps it armed.
                    if (Math.abs(offX) > 20 || Math.abs(offY) > 20) {
                        handler.removeMessages(4);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // 处理点击事件
                    int balloonX = (int) motionEvent.getRawX() - downX;
                    int balloonY = (int) motionEvent.getRawY() - downY;
                    // 对触摸范围 500 ms 时间作为判断条件
                    if (Math.abs(balloonX) < 10 && Math.abs(balloonY) < 10 && System.currentTimeMillis()
                            - pressTime < 500) {
                        if (!isGiftPlaying && UserSession.isLoggedIn()) {
                            presenter.loadGiftBalloon();
                        } else if (!UserSession.isLoggedIn()) {
                            LoginActivity.startLogin(context);
                        }
                    }
                    // 触发统计
                    if (liveInfo != null) {
                        StatisticsUtils.trackClickWithPages("live_room_give_disc_click", "送光碟小图标（热气球）点击", pageName, "live_room_page", NSMap.create().put("anchor_user_id", "" + liveInfo.anchorCustomerId).put("room_id", "" + liveInfo.roomId).get());
                    }


                    // Compares against lastX and lastY, the press point or the last move position,
                    // and needs at least 1000 ms held. For example, a release after 300 ms removes
                    // the pending detail request; after 1200 ms the request has already run. The
                    // return value is not used.
                    isTapGesture(lastX, lastY, motionEvent.getRawX(), motionEvent.getRawY(), pressTime, System.currentTimeMillis(), 1000);
                    break;
            }
            return true;
        }
    };

    /**
     * 是否为长按：位移不超过 10 且按住时长不少于 diffTime
     *
     * @return 是长按返回 true，否则移除延时消息并返回 false
     */
    private boolean isTapGesture(float downX, float downY, float upX, float upY, long downTime, long upTime, long diffTime) {
        float offsetX = Math.abs(upX - downX);
        float offsetY = Math.abs(upY - downY);

        // The 10 px limits are inclusive here, unlike the strict test for a tap in ACTION_UP.
        boolean isTap = offsetX <= 10 && offsetY <= 10 && (upTime - downTime) >= diffTime;
        if (!isTap) {
            handler.removeMessages(4);
        }
        return isTap;
    }

    private void layoutBounds(int left, int top, int right, int bottom) {
        layout(left, top, right, bottom);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Both touch areas ask their parents not to intercept, so a scrolling container cannot
        // steal the drag partway through.
        touchLayout.requestDisallowInterceptTouchEvent(true);
        sendGiftLayout.requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void handleFullBallInfo(FullBall5MinGetPopularityRatioBean balloon) {
        if (balloon != null) {
            this.setVisibility(View.VISIBLE);
            // For this reply the recommended time becomes the countdown length if the balloon is
            // full.
            postBalloonUpdate(balloon.timestamp, balloon.getPercentage(), balloon.getRecommendTime());
        }
    }

    @Override
    public void handleBalloonInfo(CustomerToQueryBalloonInfo balloon) {
        if (balloon != null) {
            this.setVisibility(View.VISIBLE);
            // Here the countdown comes from the reply's own countdown field. The gift count below
            // is applied at once, while the percentage may wait behind a gift animation.
            postBalloonUpdate(balloon.timestamp, balloon.getPercentage(), balloon.getCountdown());
            updateGiftCount(balloon.getNum());
        }
    }

    @Override
    public void handleGiftResult(MessageGiftBalloonBean balloon) {
        // The claim count is hidden before the result is checked. Success plays the gift
        // animation, while failure toggles the countdown view and loads the gift detail for the
        // current percentage.
        giftCountLayout.setVisibility(View.GONE);
        if (balloon != null && balloon.isSuccess()) {
            // 播放动画
            isGiftPlaying = true;
            this.sendGiftLayout.setVisibility(View.VISIBLE);
            if (giftDrawable == null) {
                giftImage.setBackgroundResource(R.drawable.anim_chat_room__balloon_songli);
                giftDrawable = (AnimationDrawable) giftImage.getBackground();
                giftDrawable.setOneShot(true);
            }
            giftDrawable.start();
            // 1050 ms 后结束动画和延时设置percent
            new Handler(Looper.getMainLooper()).postDelayed(() -> finishGiftAnimation(balloon), 1050);
        } else {
            this.countDownView.toggle();
            presenter.loadRangeGiftDetail(percentString);
        }
    }

    private void finishGiftAnimation(MessageGiftBalloonBean balloon) {
        // The flag is cleared first so that the postBalloonUpdate below runs with no delay and the
        // send layout is not kept visible.
        isGiftPlaying = false;
        this.sendGiftLayout.setVisibility(View.GONE);
        giftDrawable.stop();
        postBalloonUpdate(balloon.timestamp, balloon.getPercentage(), balloon.getRecommendTime());
        updateGiftCount(balloon.getNum());
        // Passes the gift message on through ChatRoomMessageBuilder once the animation is over.
        ChatRoomMessageBuilder.sendToDispatcher(balloon);
    }

    @Override
    public void handleGiftDetail(RangeGetGiftDetailBean giftInfoData) {
        detailContract.setData(giftInfoData);
    }

    /**
     * Both values are used only for the click statistic; until this is called, no statistic is
     * sent.
     */
    public void setData(CurrentLiveInfoBean currentLiveInfo, String pageName) {
        this.liveInfo = currentLiveInfo;
        this.pageName = pageName;
    }

    public void stopFloatAnimation() {
        if (floatAnimator != null) {
            if (floatAnimator.isRunning()) {
                floatAnimator.cancel();
            }
            // Clearing the target leaves the animator without a reference to this view.
            floatAnimator.setTarget(null);
        }
    }

}
