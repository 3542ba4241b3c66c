/*
 * Runs a flower-watering mini game as a dialog. Players spend sunshine (bought with two balances)
 * to water a flower, and the game shows the prizes, a progress bar toward a transformation, a
 * countdown while transformed, and a message marquee. The presenter answers through the
 * WaterFlowerGameContract.View2 callbacks, and EventBus subscribers take pushed flower messages and events
 * from child dialogs. Watering results chain a Lottie animation, then a gain animation, then a
 * prize animation or award dialog. The play buttons are dimmed and disabled while this runs. All
 * delayed work goes through one Handler, which onDestroy clears together with the countdown timer.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.mvp.chatroom.game.contract.WaterFlowerGameContract;
import com.cybetra.yami.mvp.chatroom.game.presenter.WaterFlowerGamePresenter;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.emq.model.FlowerChangeMQMessage;
import com.cybetra.yami.common.emq.model.FlowerProgressMQBean;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DateFormatUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.FlowerLuckyGiftBean;
import com.cybetra.yami.ui.chatroom.model.FlowerMainInfoBean;
import com.cybetra.yami.ui.chatroom.model.WaterMsg;
import com.cybetra.yami.ui.chatroom.view.fragment.flowergame.BuyAndCollectFragment;
import com.cybetra.yami.ui.chatroom.view.fragment.flowergame.BuySunShineFragment;
import com.cybetra.yami.ui.chatroom.view.fragment.flowergame.FlowerMultiAwardFragment;
import com.cybetra.yami.ui.chatroom.view.view.MarqueeTextView;
import com.cybetra.yami.ui.chatroom.widget.GameUpdateNewGiftDialog;
import com.cybetra.yami.ui.live.fragment.EggAndFlowerGiftPoolDialog;
import com.cybetra.yami.ui.live.fragment.EggAndFlowerRankDialog;
import com.cybetra.yami.ui.live.model.RecommendVO;
import com.cybetra.yami.ui.live.view.fragment.RechargeDialogFragment;
import com.cybetra.yami.ui.user.activity.ExchangeYfActivity;
import com.cybetra.yami.ui.user.bean.MyBalanceBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * Holds the game state locally. The sunshine count, both balances and the progress percent are
 * updated from presenter callbacks and EventBus messages, and they decide whether a play waters at
 * once, opens a purchase dialog or opens recharge.
 */
public class WaterFlowerGameFragment extends BaseDialogFragment<WaterFlowerGamePresenter> implements WaterFlowerGameContract.View2 {

    private String roomId = "";
    private String roomName = "";

    /**
     * Vertical travel of the progress light in pixels, from 132dp in initPresenter. progressCap
     * (125dp) limits how far the light may move, so at 100% it stops 7dp short of the full range.
     */
    private int progressRange;
    private int progressCap;

    @BindView(R.id.lav_flower)
    LottieAnimationView mLottieAnimationView;

    @BindView(R.id.lav_yg)
    LottieAnimationView mLavYg;

    @BindView(R.id.lav_gx)
    LottieAnimationView mLavGx;

    @BindView(R.id.flower_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.rl_flower)
    RelativeLayout mRlFlower;

    @BindView(R.id.iv_gift)
    ImageView mIvGift;

    @BindView(R.id.iv_play_one)
    ImageView mIvPlayOne;

    @BindView(R.id.iv_play_ten)
    ImageView mIvPlayTen;

    @BindView(R.id.iv_play_hand)
    ImageView mIvPlayHand;

    @BindView(R.id.iv_play_auto)
    ImageView mIvPlayAuto;

    @BindView(R.id.iv_progress_light)
    ImageView mIvProgressLight;

    @BindView(R.id.tv_progress)
    TextView mTvProgress;

    @BindView(R.id.tv_sunshine_num)
    TextView mTvSunshineNum;

    @BindView(R.id.rl_lucky)
    RelativeLayout mRlLucky;

    @BindView(R.id.iv_one)
    ImageView mIvOne;

    @BindView(R.id.iv_two)
    ImageView mIvTwo;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    private int roomType;
    private FlowerMainInfoBean flowerMainInfo;
    private CountDownTimer countDownTimer;
    /**
     * Progress toward transformation as a whole percent from 0 to 100, read by refreshProgress and
     * by its posted runnable.
     */
    int progress;
    /**
     * Sunshine the player holds. Each play needs one sunshine per watering, so openFlower compares
     * it to 1, 10 or 100.
     */
    int sunshineNum;

    Handler mHandler;

    /**
     * Cached balances from onBalanceLoaded. Purchases use redAmount first and take any rest from
     * rechargeAmount.
     */
    private double rechargeAmount, redAmount;

    /**
     * True while auto-play is on. It is also set by the isAutoOpen event, and setPlayEnabled reads
     * it to pick the auto button image.
     */
    boolean autoOpen;

    boolean autoPlayFlag;

    LinearLayout marqueeLayout;
    MarqueeTextView marqueeTextView;

    private BuyAndCollectFragment buyCollectDialog;
    private RechargeDialogFragment rechargeDialog;
    private BuySunShineFragment sunshineDialog;

    private FlowerLuckyGiftBean luckyGift;

    /**
     * animating is true while a composition plays on mLavGx. If a flower-change message arrives
     * then, changeDeferred queues it, and gxAnimatorListener replays it when the current animation
     * ends or is cancelled.
     */
    boolean animating;
    boolean changeDeferred;

    /**
     * 1 when one prize icon is shown in mIvGift, 2 when two icons are shown in mRlLucky. It picks
     * which view playScaleSequence and scaleAnimate animate.
     */
    private int giftCount;

    /**
     * Play size (1, 10 or 100) saved by playYgAnimation, so that ygAnimatorListener can pass it to
     * playGainAnimation when the first animation finishes.
     */
    int playCount;

    String lottieFolder = "";

    /**
     * Listener for the first watering animation on mLavYg. Both callbacks restore full alpha (255,
     * undoing the 120 dimming) and re-enable the play buttons, so the game never stays locked.
     */
    private Animator.AnimatorListener ygAnimatorListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationCancel(Animator animation) {
            if (mLavYg != null) {
                mLavYg.pauseAnimation();
                mIvPlayOne.getDrawable().setAlpha(255);
                mIvPlayTen.getDrawable().setAlpha(255);
                mIvPlayHand.getDrawable().setAlpha(255);
                mIvPlayOne.setEnabled(true);
                mIvPlayTen.setEnabled(true);
                mIvPlayHand.setEnabled(true);
                mRlFlower.setEnabled(true);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (mLavYg != null) {
                mLavYg.pauseAnimation();
                mIvPlayOne.getDrawable().setAlpha(255);
                mIvPlayTen.getDrawable().setAlpha(255);
                mIvPlayHand.getDrawable().setAlpha(255);
                mIvPlayOne.setEnabled(true);
                mIvPlayTen.setEnabled(true);
                mIvPlayHand.setEnabled(true);
                mRlFlower.setEnabled(true);
                // Only a normal end goes on to the gain animation. A cancel just restores the
                // buttons and shows no prize.
                playGainAnimation(playCount);
            }
        }
    };

    /**
     * Listener for mLavGx, which plays both the gain and the change compositions. It clears
     * animating first and then plays a deferred change at once. That call sets animating again
     * once its composition loads, so later messages are deferred in turn.
     */
    private Animator.AnimatorListener gxAnimatorListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationCancel(Animator animation) {
            animating = false;
            if (changeDeferred) {
                changeDeferred = false;
                playChangeAnimation();
            }
            if (mLavGx != null) {
                mLavGx.pauseAnimation();
                mIvPlayOne.getDrawable().setAlpha(255);
                mIvPlayTen.getDrawable().setAlpha(255);
                mIvPlayHand.getDrawable().setAlpha(255);
                mIvPlayOne.setEnabled(true);
                mIvPlayTen.setEnabled(true);
                mIvPlayHand.setEnabled(true);
                mRlFlower.setEnabled(true);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            animating = false;
            if (changeDeferred) {
                changeDeferred = false;
                playChangeAnimation();
            }
            if (mLavGx != null) {
                mLavGx.pauseAnimation();
                mIvPlayOne.getDrawable().setAlpha(255);
                mIvPlayTen.getDrawable().setAlpha(255);
                mIvPlayHand.getDrawable().setAlpha(255);
                mIvPlayOne.setEnabled(true);
                mIvPlayTen.setEnabled(true);
                mIvPlayHand.setEnabled(true);
                mRlFlower.setEnabled(true);
            }
        }
    };

    /**
     * Asset folders of the last yg and gx animations. Each holds a data.json loaded by
     * playYgAnimation or playGainAnimation.
     */
    String ygFolder = "";
    String gxFolder = "";

    /**
     * Puts the room id, name and type into the arguments bundle, so readArguments can restore them
     * after the fragment is recreated.
     */
    public static WaterFlowerGameFragment newInstance(String roomId, String roomName, int roomType) {
        Bundle args = new Bundle();
        args.putString("roomId", roomId);
        args.putString("roomName", roomName);
        args.putInt("roomType", roomType);
        WaterFlowerGameFragment fragment = new WaterFlowerGameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.water_flower_game_layout;
    }

    @Override
    protected void readArguments() {
        if (getArguments() != null) {
            // Missing arguments fall back to empty strings and room type 0. Room type 1 later
            // selects the live-room recharge page.
            roomId = getArguments().getString("roomId", "");
            roomName = getArguments().getString("roomName", "");
            roomType = getArguments().getInt("roomType", 0);
        }
        // Starts presenter requests once the arguments are read. The message list comes back
        // through onMessagesLoaded.
        presenter.loadBalance();
        presenter.getRoomMsgList();
    }

    @Override
    protected void initPresenter() {
        presenter.setVM(this);
        // Pixel values are worked out once here and used by every refreshProgress call.
        progressRange = DensityUtils.dp2px(132);
        progressCap = DensityUtils.dp2px(125);
        presenter.getPlantingConfig();
    }

    @Override
    protected void initView(View view) {
        // One Handler is kept for all delayed posts (award dialogs, scale steps, progress
        // updates), so onDestroy can clear them all in one call.
        if (mHandler == null) {
            mHandler = new Handler();
        }
        marqueeLayout = view.findViewById(R.id.llMarquee);
        mLottieAnimationView.enableMergePathsForKitKatAndAbove(true);
        marqueeTextView = view.findViewById(R.id.tvMarqueeOne);
        // When the marquee finishes, the strip is hidden and a new message request is posted 20
        // seconds later. Its answer goes to onMessagesLoaded, which shows the strip again or waits
        // another 20 seconds, so the marquee keeps polling.
        marqueeTextView.setOnCompleteListener(new MarqueeTextView.onCompleteListener() {
            @Override
            public void onEnd() {
                if (marqueeLayout != null) marqueeLayout.setVisibility(View.INVISIBLE);
                //20秒请求一次
                marqueeTextView.postNext(new MarqueeTextView.onNextListener() {
                    @Override
                    public void onNext() {
                        if (presenter != null) {
                            presenter.getRoomMsgList();
                        }
                    }
                }, 20 * 1000);
            }
        });
    }

    @OnClick({R.id.iv_buy, R.id.iv_play_auto, R.id.iv_play_one, R.id.iv_play_ten, R.id.iv_play_hand, R.id.rl_flower, R.id.iv_rank,
            R.id.iv_record, R.id.iv_setting, R.id.iv_tip, R.id.tv_exchange_yf, R.id.tv_gfit_pool})

    public void onClick(View v) {
        // One fast-click guard covers every button below, so quick repeated taps are dropped
        // before any purchase or watering request.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_play_auto:
                // The first tap turns auto-play on and waters once. The second tap turns it off
                // and greys out the auto button. It stays disabled until setPlayEnabled(true) runs
                // while autoOpen is false.
                if (!autoOpen) {
                    autoPlayFlag = true;
                    autoOpen = true;
                    openFlower(1);
                } else {
                    autoPlayFlag = false;
                    autoOpen = false;
                    mIvPlayAuto.setEnabled(false);
                    mIvPlayAuto.setImageResource(R.drawable.ic_play_auto_unable);
                }
                break;
            case R.id.iv_play_one:
                autoPlayFlag = false;
                openFlower(1);
                break;
            case R.id.iv_play_ten:
                autoPlayFlag = false;
                openFlower(10);
                break;
            case R.id.iv_play_hand:
                autoPlayFlag = false;
                openFlower(100);
                break;
            case R.id.rl_flower:
                autoPlayFlag = false;
                openFlower(1);
                break;
            case R.id.iv_buy://购买阳光弹窗
                if (flowerMainInfo != null) {
                    // The purchase dialog gets the price of one sunshine and the combined balance,
                    // which is why this needs flowerMainInfo.
                    sunshineDialog = BuySunShineFragment.newInstance(roomId, roomName, roomType, flowerMainInfo.getWaterNote(), (redAmount + rechargeAmount));
                    sunshineDialog.show(getChildFragmentManager(), "");
                }
                break;
            case R.id.iv_rank:
                EggAndFlowerRankDialog.show(getChildFragmentManager(), false);
                StatisticsUtils.trackClickWithPages("ranking_list_click", "排行榜按钮点击", "", "water_flowers_page");
                break;
            case R.id.iv_record:
                // showFragment first removes any child with the same tag, so repeated taps never
                // stack two copies.
                showFragment(GameRewardsFragment.newInstance(2), "GameRewardsFragment");
                break;
            case R.id.iv_setting:
                showFragment(GameSettingFragment.newInstance(2), "GameSettingFragment");
                break;
            case R.id.iv_tip:
                showFragment(JSGameIntroduceFragment.newInstance(), "JSGameIntroduceFragment");
                break;
            case R.id.tv_gfit_pool:
                EggAndFlowerGiftPoolDialog.show(getChildFragmentManager(), false);
                break;
            case R.id.tv_exchange_yf:
                ExchangeYfActivity.start(context, 2, 1);
                break;
        }
    }

    /**
     * Waters directly when enough sunshine is held. Otherwise it buys the missing amount, through
     * a confirm dialog or directly depending on a per-user preference, or opens recharge if the
     * combined balance cannot pay. Nothing happens before flowerMainInfo has loaded.
     */
    final void openFlower(int number) {
        if (flowerMainInfo != null) {
            if (sunshineNum >= number) {//阳光足够
                presenter.waterFlower(roomId, roomName, number, roomType);
            } else {//阳光不足
                // The stored flag defaults to false, so by default the combined buy-and-collect
                // dialog is shown. When it is true, the purchase goes straight to the presenter.
                if (!SharedPrefs.getBoolean(context, "WATER_FLOWER_IS_SHOW_BUY" + UserSession.getCustomerId(), false)) {
                    //够买最少一次的钱
                    if ((rechargeAmount + redAmount) >= flowerMainInfo.getWaterNote() * (number - sunshineNum)) {
                        //购买并收取合并弹窗
                        buyCollectDialog = BuyAndCollectFragment.newInstance(flowerMainInfo.getWaterNote(), rechargeAmount,
                                redAmount, (number - sunshineNum), roomId, roomName, roomType, autoOpen);
                        buyCollectDialog.show(getChildFragmentManager(), "");
                    } else {
                        // Auto-play stops when the player cannot pay, so it does not retry after
                        // the recharge dialog opens.
                        if (autoOpen)
                            autoOpen = false;
                        //重置按钮
                        setPlayEnabled(true);
                        //显示充值弹窗
                        showRechargeDialog();
                    }
                } else {
                    //够买最少一次的钱
                    if ((rechargeAmount + redAmount) >= flowerMainInfo.getWaterNote() * (number - sunshineNum)) {
                        presenter.buySunshineAndWater(roomId, roomName, (number - sunshineNum), roomType);
                    } else {
                        if (autoOpen)
                            autoOpen = false;
                        //重置按钮
                        setPlayEnabled(true);
                        //显示充值弹窗
                        showRechargeDialog();
                    }
                }
            }
        }
    }

    @Subscriber(tag = "EVENT_CLOSE_FLOWER")
    public void eventCloseFlower(String content) {
        // Closes this dialog when another screen posts the close event. The state-loss-tolerant
        // dismiss also works after the state is saved.
        dismissAllowingStateLoss();
    }

    @Subscriber(tag = "EVENT_RECEIVE_CONTINUE_OPEN_FLOWER")
    public void continueOpenFlower(Object time) {
        // The event payload must be an Integer play count. Any other type throws here.
        int number = (int) time;
        openFlower(number);
    }

    @Subscriber(tag = "isAutoOpen")
    public void isAutoOpen(boolean b) {
        autoOpen = b;
    }

    @Subscriber(tag = "RECEIVE_FLOWER_CHANGE_MESSAGE")
    public void updateFlowerChange(Object content) {
        // A change message arriving during a gx animation is only flagged, so the change
        // composition does not cut off the prize animation. The countdown and progress below
        // update at once either way.
        if (animating) {
            changeDeferred = true;
        } else {
            playChangeAnimation();
        }
        FlowerChangeMQMessage.ContentBean flowerChangeMQMessage = (FlowerChangeMQMessage.ContentBean) content;
        //设置时间
        mTvTime.setVisibility(View.VISIBLE);
        //获取时间差
        long second = DateFormatUtils.secondsBetween(System.currentTimeMillis(), flowerChangeMQMessage.getFlowerTime());
        //计算剩余的时间
        int finalTime = flowerChangeMQMessage.getFlowerSecond() - (int) second;
        startCountDown(finalTime);
        mTvTime.setText(DateFormatUtils.formatCountDown(finalTime));
        // A change message always fills the bar and switches the main flower to the variant-1
        // composition.
        progress = 100;
        refreshProgress();
        loadFlowerLottie(1);
    }

    @Subscriber(tag = "RECEIVE_FLOWER_PROGRESS_MESSAGE")
    public void updateFlowerProgress(Object content) {
        FlowerProgressMQBean.ContentBean flowerProgressMQBean = (FlowerProgressMQBean.ContentBean) content;
        // When the current point is at or above the total, progress is pinned to 100. This also
        // covers a total of 0 when current is 0. Otherwise it is integer percent, e.g. 45 × 100 /
        // 180 = 25.
        if (flowerProgressMQBean.getTotalPoint() <= flowerProgressMQBean.getCurrentPoint()) {
            progress = 100;
        } else {
            progress = flowerProgressMQBean.getCurrentPoint() * 100 / flowerProgressMQBean.getTotalPoint();
        }
        refreshProgress();
    }

    @Subscriber(tag = "EVENT_REFRESH_FLOWER_SUNSHINE_NUM")
    public void updateSunshineNum(int time) {
        // Adds the purchased sunshine to the held count and takes its cost off the cached balances
        // without a new request. flowerMainInfo must already be loaded.
        sunshineNum += time;
        mTvSunshineNum.setText("" + sunshineNum);
        double remainWater;
        //判断余额是否足够最小次数金额
        int needPayWater = flowerMainInfo.getWaterNote() * time;
        // Red balance is used first. Example: price 10 × 3 = 30 with redAmount 20 leaves
        // remainWater 10, so redAmount becomes 0 and rechargeAmount drops by 10.
        if (redAmount >= needPayWater) {
            redAmount = redAmount - needPayWater;
        } else {
            remainWater = needPayWater - redAmount;
            redAmount = 0;
            rechargeAmount = rechargeAmount - remainWater;
        }
    }

    //购买阳光并且浇花
    @Subscriber(tag = "EVENT_REFRESH_FLOWER_BUY_SUNSHINE_AND_WATER")
    public void updateSunshineNumAndWater(int time) {
        // Waters with all held sunshine plus the amount just bought in one request. The display
        // shows 0 because everything is spent.
        int toWater = sunshineNum + time;
        mTvSunshineNum.setText("0");
        double remainWater;
        //判断余额是否足够最小次数金额
        int needPayWater = flowerMainInfo.getWaterNote() * time;
        if (redAmount >= needPayWater) {
            redAmount = redAmount - needPayWater;
        } else {
            remainWater = needPayWater - redAmount;
            redAmount = 0;
            rechargeAmount = rechargeAmount - remainWater;
        }
        presenter.waterFlower(roomId, roomName, toWater, roomType);
    }

    @Subscriber(tag = "update_gift_money")
    public void updateGiftMoney(String event) {
        presenter.getRoomMsgList();
    }

    /**
     * Returns early unless the dialog is showing, so updates that arrive before show or after
     * dismiss do not touch the views.
     */
    private void refreshProgress() {
        if (getDialog() == null || !getDialog().isShowing()) return;

        if (progress <= 0) {
            mTvProgress.setText("变身值");
        } else {
            mTvProgress.setText(progress + "%");
        }
        // The light rises in proportion to progress. Example: with a 132-pixel range, 50% gives 66
        // and 100% gives 132, which is capped to 125.
        int marginTop = progressRange * progress / 100;
        marginTop = marginTop >= progressCap ? progressCap : marginTop;
        mIvProgressLight.setTranslationY(-marginTop);

        // The bar update is posted to the Handler. The runnable reads the progress field when it
        // runs, so a later change before then wins.
        if (mHandler != null)
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setProgress(progress);
                }
            });
    }

    @Override
    public void onMessagesLoaded(List<WaterMsg> msgList) {
        // A non-empty list shows and fills the marquee. An empty or null list hides it and
        // schedules the same 20-second retry used after a marquee finishes.
        if (msgList != null && msgList.size() > 0) {
            if (marqueeLayout != null) marqueeLayout.setVisibility(View.VISIBLE);
            if (marqueeTextView != null) marqueeTextView.setMessages(msgList);
        } else {
            if (marqueeLayout != null) marqueeLayout.setVisibility(View.INVISIBLE);
            if (marqueeTextView != null) {
                marqueeTextView.postNext(new MarqueeTextView.onNextListener() {
                    @Override
                    public void onNext() {
                        if (presenter != null) {
                            presenter.getRoomMsgList();
                        }
                    }
                }, 20 * 1000);
            }
        }
    }

    @Override
    public void onRecommendLoaded(List<RecommendVO> recommendList) {
        if (recommendList != null && recommendList.size() != 0) {
            // Shows the recommended-gift dialog only when the list has items. The 2 is passed as
            // given.
            GameUpdateNewGiftDialog newGiftDialog = new GameUpdateNewGiftDialog(getContext(), recommendList, 2);
            newGiftDialog.show();
        }
    }

    @Override
    public void onSunshineResult(int time, int result) {
        // On that one result code, the entrance is told to close and this dialog is dismissed. Any
        // other result only redraws the current sunshine count.
        if (time == 51108) {
            //关闭浇花弹窗
            EventBusUtils.postObjectEvent("EVENT_RECEIVE_CLOSE_FLOWER_ENTRANCE", "");
            dismiss();
        } else {
            if (mTvSunshineNum != null) {
                mTvSunshineNum.setText("" + sunshineNum);
            }
        }
    }

    //购买结果
    @Override
    public void onSunshineBought(int result, int number) {
        // The bought amount is added and then all held sunshine is watered at once. The display is
        // zeroed because the whole stock is used in that request.
        sunshineNum += number;
        mTvSunshineNum.setText("0");
        //判断余额是否足够最小次数金额
        int needPayWater = flowerMainInfo.getWaterNote() * number;
        double remainWater;
        if (redAmount >= needPayWater) {
            redAmount = redAmount - needPayWater;
        } else {
            remainWater = needPayWater - redAmount;
            redAmount = 0;
            rechargeAmount = rechargeAmount - remainWater;
        }
        //开始做浇花操作
        presenter.waterFlower(roomId, roomName, sunshineNum, roomType);
    }

    /**
     * Re-enables the play buttons and opens the award dialog with the last stored luckyGift. It is
     * skipped when mIvPlayOne is null, which makes the delayed calls from playGainAnimation
     * harmless once the views are gone.
     */
    final void showMultiAward(int number) {
        if (mIvPlayOne != null) {
            setPlayEnabled(true);
            //弹出中奖弹窗
            FlowerMultiAwardFragment flowerMultiAwardFragment = FlowerMultiAwardFragment.newInstance(luckyGift, number);
            flowerMultiAwardFragment.show(getChildFragmentManager(), "");
        }
    }

    //变身倒计时
    private void startCountDown(int time) {
        // Ticks once per second and shows whole seconds left. Because onFinish is empty, the label
        // keeps its last tick text.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mTvTime != null) {
                    mTvTime.setText(DateFormatUtils.formatCountDown((int) (millisUntilFinished / 1000)));
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * A single play runs the prize scale sequence at once. Ten and hundred plays open the award
     * dialog after 2.8 s and 3 s, so the gain composition can play first. Any other number keeps
     * the previous gxFolder.
     */
    final void playGainAnimation(int number) {
        if (number == 1) {
            //播放中奖缩放动画
            gxFolder = "lottie/flowerOneGx/";
            playScaleSequence();
        } else if (number == 10) {
            gxFolder = "lottie/flowerTenGx/";
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMultiAward(number);
                    }
                }, 2800);
            }
        } else if (number == 100) {
            gxFolder = "lottie/flowerHandGx/";
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMultiAward(number);
                    }
                }, 3000);
            }
        }

        if (mLavGx != null) {
            mLavGx.removeAnimatorListener(gxAnimatorListener);
            // The composition loads asynchronously. Buttons are dimmed and disabled, and animating
            // is set, only once it arrives. The gx listener undoes both when the animation ends or
            // is cancelled.
            LottieCompositionFactory.fromAsset(context, gxFolder + "data.json").addListener(result -> {
                if (mLavGx != null) {
                    animating = true;
                    mIvPlayOne.getDrawable().setAlpha(120);
                    mIvPlayTen.getDrawable().setAlpha(120);
                    mIvPlayHand.getDrawable().setAlpha(120);
                    mIvPlayOne.setEnabled(false);
                    mIvPlayTen.setEnabled(false);
                    mIvPlayHand.setEnabled(false);
                    mRlFlower.setEnabled(false);
                    mLavGx.setComposition(result);
                    mLavGx.playAnimation();
                }
            });
            mLavGx.addAnimatorListener(gxAnimatorListener);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.common_dialog_style_trans_bg);
        StatisticsUtils.pageStartWithTitle("water_flowers_page_view_page", "浇花页面浏览", "water_flowers_page");
    }

    /**
     * Swaps each play button between its normal and "unable" image and sets its enabled state,
     * together with the flower area. Nothing happens when mIvPlayOne is not bound.
     */
    private void setPlayEnabled(boolean enabled) {
        if (mIvPlayOne != null) {
            mIvPlayOne.setImageResource(enabled ? R.drawable.ic_play_onece : R.drawable.ic_play_onece_unable);
            mIvPlayTen.setImageResource(enabled ? R.drawable.ic_play_ten : R.drawable.ic_play_ten_unable);
            mIvPlayHand.setImageResource(enabled ? R.drawable.ic_play_handred : R.drawable.ic_play_handred_unable);

            mIvPlayOne.setEnabled(enabled);
            mIvPlayTen.setEnabled(enabled);
            mIvPlayHand.setEnabled(enabled);
            mRlFlower.setEnabled(enabled);
            // While auto-play is on, the auto button stays enabled so the player can always stop
            // it, and the stop image appears while the others are disabled.
            if (!autoOpen) {
                mIvPlayAuto.setEnabled(enabled);
                mIvPlayAuto.setImageResource(enabled ? R.drawable.ic_play_auto : R.drawable.ic_play_auto_unable);
            } else {
                mIvPlayAuto.setImageResource(enabled ? R.drawable.ic_play_auto : R.drawable.ic_play_auto_stop);
            }
        }
    }

    //播放中奖动画
    private void playScaleSequence() {
        //第一个动画是0.25缩小到1.24放大，持续时间 125
        scaleAnimate(0.25f, 1.24f, 125, 258);
        //第二个动画是1.24放大到0.85缩小，持续时间166
        scaleAnimate(1.24f, 0.85f, 166, 383);
        //第三个动画是0.85缩小到1.1放大，持续时间125
        scaleAnimate(0.85f, 1.1f, 125, 549);
        //第四个动画是1.1放大到0.95缩小，持续时间208
        scaleAnimate(1.1f, 0.95f, 208, 674);
        //第五个动画是0.95缩小到1放大，持续时间166
        scaleAnimate(0.95f, 1.0f, 166, 882);
        // The five scale steps run back to back: 258+125=383, 383+166=549, 549+125=674,
        // 674+208=882, and the last step ends at 882+166=1048 ms at scale 1.0. The prize view is
        // hidden at 1382 ms, about a third of a second after that.
        if (giftCount == 1) {
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mIvGift != null) {
                            mIvGift.setVisibility(View.GONE);
                        }
                    }
                }, 1382);
            }
        } else {
            if (mHandler != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mRlLucky != null)
                            mRlLucky.setVisibility(View.GONE);
                    }
                }, 1382);
            }
        }
    }

    /**
     * Schedules one scale step on the Handler at startMills. It makes the prize view visible and
     * runs X and Y scale animators with the same range and duration, so the view scales evenly.
     * giftCount picks the single-icon or two-icon view.
     */
    private void scaleAnimate(float fromScale, float toScale, int duration, int startMills) {
        if (giftCount == 1) {
            if (mHandler != null) {
                mHandler.postDelayed(() -> {
                    if (mIvGift != null) {
                        mIvGift.setVisibility(View.VISIBLE);
                        //X轴方向上的缩放动画
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mIvGift, "scaleX", fromScale, toScale);
                        scaleX.setDuration(duration).start();
                        //Y轴方向上的缩放动画
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mIvGift, "scaleY", fromScale, toScale);
                        scaleY.setDuration(duration).start();
                    }
                }, startMills);
            }
        } else {
            if (mHandler != null) {
                mHandler.postDelayed(() -> {
                    if (mRlLucky != null) {
                        mRlLucky.setVisibility(View.VISIBLE);
                        //X轴方向上的缩放动画
                        ObjectAnimator scaleX = ObjectAnimator.ofFloat(mRlLucky, "scaleX", fromScale, toScale);
                        scaleX.setDuration(duration).start();
                        //Y轴方向上的缩放动画
                        ObjectAnimator scaleY = ObjectAnimator.ofFloat(mRlLucky, "scaleY", fromScale, toScale);
                        scaleY.setDuration(duration).start();
                    }
                }, startMills);
            }
        }
    }

    /**
     * Plays the transformation composition on mLavGx and marks it animating, so a change message
     * that arrives meanwhile waits. Unlike the watering animations, it leaves the play buttons as
     * they are.
     */
    final void playChangeAnimation() {
        if (mLavGx != null) {
            mLavGx.removeAnimatorListener(gxAnimatorListener);
            String folderPath = "lottie/flowerChange/";
            LottieCompositionFactory.fromAsset(context, folderPath + "data.json").addListener(result -> {
                if (mLavGx != null) {
                    animating = true;
                    mLavGx.setComposition(result);
                    mLavGx.playAnimation();
                }
            });
            mLavGx.addAnimatorListener(gxAnimatorListener);
        }
    }

    /**
     * 初始化播放动画
     */
    private void playYgAnimation(int number) {
        // Stores the play size for ygAnimatorListener. It then loads that size's folder, dims and
        // disables the buttons, and plays it on mLavYg. A size other than 1, 10 or 100 reuses the
        // previous folder.
        playCount = number;
        if (number == 1) {
            ygFolder = "lottie/flowerOneYg/";
        } else if (number == 10) {
            ygFolder = "lottie/flowerTenYg/";
        } else if (number == 100) {
            ygFolder = "lottie/flowerHandYg/";
        }
        if (mLavYg != null) {
            mLavYg.removeAnimatorListener(ygAnimatorListener);
            LottieCompositionFactory.fromAsset(context, ygFolder + "data.json").addListener(result -> {
                if (mLavYg != null) {
                    mIvPlayOne.getDrawable().setAlpha(120);
                    mIvPlayTen.getDrawable().setAlpha(120);
                    mIvPlayHand.getDrawable().setAlpha(120);
                    mIvPlayOne.setEnabled(false);
                    mIvPlayTen.setEnabled(false);
                    mIvPlayHand.setEnabled(false);
                    mRlFlower.setEnabled(false);
                    mLavYg.setComposition(result);
                    mLavYg.playAnimation();
                }
            });
            mLavYg.addAnimatorListener(ygAnimatorListener);
        }
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Disables all play buttons and shows their "unable" images.
     */
    @Override
    public void resetPlayButtons() {
        setPlayEnabled(false);
    }

    @Override
    public void onFlowerMainInfoLoaded(FlowerMainInfoBean bean) {
        // The main info drives everything that follows: the flower composition by change state,
        // the held sunshine, progress by the same pinned or integer percent rule as the progress
        // message, the countdown when transformed, and any preloaded marquee messages.
        if (bean != null) {
            //加载动画
            loadFlowerLottie(bean.getIsChange());
            //设置数据
            flowerMainInfo = bean;
            //设置总阳光
            sunshineNum = flowerMainInfo.getWalterSum();
            mTvSunshineNum.setText("" + sunshineNum);
            //是否变身
            if (bean.getTotalPoint() <= bean.getCurrentPoint()) {
                progress = 100;
            } else {
                progress = bean.getCurrentPoint() * 100 / bean.getTotalPoint();

            }
            refreshProgress();
            //设置倒计时
            if (bean.getIsChange() == 1) {
                //设置时间
                mTvTime.setVisibility(View.VISIBLE);
                // changeTime is taken as seconds left and feeds both the timer and the first label
                // text, so the label is right before the first tick.
                startCountDown(bean.getChangeTime());
                mTvTime.setText(DateFormatUtils.formatCountDown(bean.getChangeTime()));
            } else {
                mTvTime.setVisibility(View.INVISIBLE);
            }
            //设置消息
            List<WaterMsg> msgList = flowerMainInfo.getMessage();
            if (marqueeTextView != null && msgList != null && msgList.size() > 0) {
                // marqueeLayout is found in initView together with marqueeTextView, so it is bound
                // whenever the text view is.
                marqueeLayout.setVisibility(View.VISIBLE);
                marqueeTextView.setMessages(msgList);
            }
        }
    }

    //浇花中奖结果
    @Override
    public void onWaterResult(FlowerLuckyGiftBean luckyGift, int number) {
        // Prize handling runs only when the result has at least one gift. The analytics event at
        // the end is tracked for every result.
        if (luckyGift != null && luckyGift.getGifts() != null && luckyGift.getGifts().size() > 0) {
            this.luckyGift = luckyGift;
            // The returned count replaces the local sunshine, which resyncs it with the server
            // after each watering.
            sunshineNum = luckyGift.getCount();
            mTvSunshineNum.setText("" + sunshineNum);
            if (number > 1) {//播放动画
                // A per-user "close effect" preference skips the Lottie chain. Multi plays then go
                // straight to the award dialog, and single plays go straight to the scale
                // sequence.
                boolean close = SharedPrefs.getBoolean(context, "CLOSE_EFFECT" + UserSession.getCustomerId(), false);
                if (close) {
                    showMultiAward(number);
                } else {
                    playYgAnimation(number);
                }
            } else {
                //播放中图片
                if (luckyGift.getGifts() != null && luckyGift.getGifts().size() > 0) {
                    // One gift uses the single icon. Two or more fill only the first two icons,
                    // and giftCount becomes 2 so the lucky layout is animated instead.
                    if (luckyGift.getGifts().size() == 1) {
                        giftCount = 1;
                        ImageLoader.loadImage(mIvGift, luckyGift.getGifts().get(0).getGiftIconUrl());
                    } else {
                        giftCount = 2;
                        ImageLoader.loadImage(mIvOne, luckyGift.getGifts().get(0).getGiftIconUrl());
                        ImageLoader.loadImage(mIvTwo, luckyGift.getGifts().get(1).getGiftIconUrl());
                    }
                }
                boolean close = SharedPrefs.getBoolean(context, "CLOSE_EFFECT" + UserSession.getCustomerId(), false);
                if (close) {
                    //播放中奖动画
                    playScaleSequence();
                } else {
                    playYgAnimation(number);
                }
            }
        }
        // The play size is recorded with the click event. A JSONException on put is only printed,
        // and the event is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("number_order", number);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages("water_flowers_click", "浇花按钮点击", "water_flowers_page", "water_flowers_page", jsonObject);
    }

    @Override
    public void onBalanceLoaded(MyBalanceBean data) {
        if (data != null) {
            // Cached balances feed the affordability checks in openFlower. They are also pushed
            // into whichever purchase dialog is showing, so its figures stay current.
            rechargeAmount = data.rechargeAmounts;
            redAmount = data.redAmounts;
            if (buyCollectDialog != null && buyCollectDialog.getDialog() != null && buyCollectDialog.getDialog().isShowing()) {
                buyCollectDialog.showBalance(data);
            }
            if (sunshineDialog != null && sunshineDialog.getDialog() != null && sunshineDialog.getDialog().isShowing()) {
                sunshineDialog.setRemainYf(redAmount + rechargeAmount);
            }
        }
    }

    private void showRechargeDialog() {
        // Room type 1 opens recharge as the live-room page. Any other type opens it as the
        // party-room page.
        rechargeDialog = RechargeDialogFragment.newInstance(roomType == 1 ? "live_room_page" : "party_room_page");
        rechargeDialog.show(getChildFragmentManager(), "");
    }

    @Override
    public void onDestroyView() {
        // Stops the marquee scroll before the view goes, and closes the page-view tracking opened
        // in onCreate.
        if (marqueeTextView != null) {
            marqueeTextView.stopScroll();
        }
        StatisticsUtils.pageEndWithPages("water_flowers_page_view_page", "浇花页面浏览", "water_flowers_page", "water_flowers_page");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending Handler post (scale steps, delayed award dialogs, progress
        // updates) and stops the countdown, so none of them run after the fragment is destroyed.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Replaces any child fragment with the same tag and adds the transaction to the back stack.
     * Any exception from the transaction is swallowed, so a failed show does nothing.
     */
    public void showFragment(DialogFragment dialogFragment, String tag) {
        try {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment != null) {
                transaction.remove(fragment);
            }
            transaction.addToBackStack(null);
            dialogFragment.show(transaction, tag);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Widens the dialog to the screen width minus 36dp on every start. This uses getDialog
        // without a null check.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(36);
        window.setAttributes(params);
    }

    // 加载浇花动画
    private void loadFlowerLottie(int variable) {
        // Variant 1 loads the flowerGj composition and any other value loads flowerCj. The
        // callback runs only when the composition has loaded, so the last request to finish wins.
        if (variable == 1) {
            lottieFolder = "lottie/flowerGj/";
        } else {
            lottieFolder = "lottie/flowerCj/";
        }
        LottieCompositionFactory.fromAsset(context, lottieFolder + "data.json").addListener(result -> {
            if (null != mLottieAnimationView) {
                mLottieAnimationView.setComposition(result);
            }
        });
    }
}
