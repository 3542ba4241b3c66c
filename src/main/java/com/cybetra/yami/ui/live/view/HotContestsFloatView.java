/*
 * Floating contest panel for the live room: it listens on the event bus for contest result
 * messages and refresh requests, asks the attached presenter to reload the contest config, and
 * shows results as a marquee. setConfig picks visibility and icon from the config's biz code and
 * restarts the countdown. Matching messages are queued in pendingMessages and allMessages, and one
 * is rendered and slid in with marqueeOutAnimator when the marquee is free. setViewSwitcher and
 * setAnchorCustomerId must be called before events arrive, so that config requests and result
 * handling have their targets. cancelAnimations, hideAndReset, clearMessages and onDestroy each
 * undo a different part of this state.
 */
package com.cybetra.yami.ui.live.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SpanUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.mvp.live.presenter.QualifyingPresenter;
import com.cybetra.yami.mvp.live.presenter.RankingPresenter;
import com.cybetra.yami.ui.live.model.BiSaiWinMQBean;
import com.cybetra.yami.ui.live.model.HotContestsConfigBean;
import com.cybetra.yami.ui.live.utils.AnimUtils;
import com.cybetra.yami.ui.live.widget.CustomViewSwitcher;
import com.cybetra.yami.ui.user.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 直播间热门赛事浮层view
 */
public class HotContestsFloatView extends RelativeLayout {

    @BindView(R.id.rl_bisai)
    RelativeLayout mRlBisai;
    @BindView(R.id.iv_close_bisai)
    ImageView mIvCloseBisai;
    @BindView(R.id.tv_bisai_countDown)
    TextView mTvBisaiCount;
    @BindView(R.id.ll_bisai_marquee)
    RelativeLayout mLlBisaiMarquee;
    @BindView(R.id.view_bisai_bg)
    View mViewBisaiBg;
    @BindView(R.id.view_bisai_text)
    TextView mViewBisaiText;
    @BindView(R.id.ll_bisai_text)
    LinearLayout mLlBisaiText;
    @BindView(R.id.iv_float_bisai)
    ImageView mIvFloatBisai;

    /**
     * Period of the current config; reset to empty when the config goes away or messages are
     * cleared.
     */
    String period = "";
    /**
     * Period of the most recent competition result message, set only in the competition branch of
     * the message handler.
     */
    String lastPeriod = "";
    private Context context;
    private View rootView;
    /**
     * Scroll distance in pixels for the marquee slide animators and the start offset of the text
     * scroll; 130dp, set in initAnimators.
     */
    private int marqueeWidth;
    /**
     * End offset for the text scroll, also 130dp; the scroll runs 50 px past it.
     */
    int textWidth;

    ObjectAnimator pulseAnimator, showAnimator, marqueeInAnimator, marqueeOutAnimator;
    private ObjectAnimator textScrollAnimator;
    /**
     * When true, matching messages are only queued, and none is rendered or animated on arrival.
     */
    boolean isMarqueeSuppressed;
    boolean hasStarted;
    //赛事配置
    HotContestsConfigBean config;
    long countDownTime;
    /**
     * Only one timer runs at a time: startCountDown, hideAndReset and cancelAnimations cancel it
     * and set it to null.
     */
    private CountDownTimer countDownTimer;
    //跑马灯处理
    List<Object> pendingMessages = new ArrayList<>();
    //保存所有赛事mq
    List<Object> allMessages = new ArrayList<>();
    //上次的赛事类型
    private String bizCode = "";
    /**
     * Only RankingPresenter and QualifyingPresenter are acted on; any other type, or null before
     * setViewSwitcher, turns config requests into a no-op.
     */
    private BasePresenter presenter;
    FragmentManager fragmentManager;
    Handler handler;
    /**
     * Twice the number of stored competition messages, reset to 0 by clearMessages; after the
     * third message it is 6.
     */
    int rankCount;
    /**
     * One shared listener instance, so startTextScroll can detach it from the previous text
     * animator before attaching it to the new one.
     */
    private Animator.AnimatorListener scrollListener = new ScrollListener(this);

    /**
     * 赛事结果-跑马灯
     */
    @Subscriber(tag = "RECEIVE_PAIWEI_CONTENT_MESSAGE")
    public void bisaiHuoliWinFrommq(BiSaiWinMQBean.ContentBean playMQBean) {
        if (playMQBean != null) {
            // A message flagged isLoadingConfig carries no result to show; it only triggers a
            // config reload with the current anchor id.
            if (playMQBean.isLoadingConfig()) {
                if (presenter instanceof RankingPresenter) {
                    ((RankingPresenter) presenter).requestHotContestsConfig(anchorCustomerId);
                } else if (presenter instanceof QualifyingPresenter) {
                    ((QualifyingPresenter) presenter).requestHotContestsConfig(anchorCustomerId);
                }
            } else {
                // Messages whose biz code differs from the current config are dropped; matching
                // ones go into both the pending queue and the full history.
                if (config != null && playMQBean.getBizCode().equals(config.getBizCode())) {
                    pendingMessages.add(playMQBean);
                    allMessages.add(playMQBean);
                    if ("competition".equals(playMQBean.getBizCode())) {
                        lastPeriod = playMQBean.getPeriod();
                        rankCount = allMessages.size() * 2;
                        viewSwitcher.setYuleWin();
                        if (marqueeOutAnimator != null) {
                            // A competition result is shown at once only when the marquee isn't
                            // suppressed and the config has no prize customer; otherwise it stays
                            // in pendingMessages.
                            if (!isMarqueeSuppressed && TextUtils.isEmpty(config.getPrizeCustomerId())) {
                                if (mViewBisaiText != null) {
                                    // The notice holds two parts separated by "@%", and the
                                    // nickname is placed between them, each piece with its own
                                    // parsed colour; "A@%B" with nickname N gives A, N, B.
                                    String[] nots = playMQBean.getNotice().split("@%");
                                    SpannableStringBuilder style = new SpanUtils()
                                            .append(nots[0])
                                            .setForegroundColor(Color.parseColor("#262626"))
                                            .append(playMQBean.getNickName())
                                            .setForegroundColor(Color.parseColor("#FF5D00"))
                                            .setBold()
                                            .append(nots[1])
                                            .setForegroundColor(Color.parseColor("#262626"))
                                            .create();
                                    mViewBisaiText.setText(style);
                                }
                                // The slide runs even if the text view is unbound, and the
                                // message just rendered is taken out of the queue, leaving any
                                // older waiting ones in place.
                                marqueeOutAnimator.start();
                                pendingMessages.remove(playMQBean);
                            }
                        }
                    } else {
                        // Other biz codes use the same rendering but skip the prize customer
                        // check.
                        if (marqueeOutAnimator != null) {
                            if (!isMarqueeSuppressed) {
                                if (mViewBisaiText != null) {
                                    String[] nots = playMQBean.getNotice().split("@%");
                                    SpannableStringBuilder style = new SpanUtils()
                                            .append(nots[0])
                                            .setForegroundColor(Color.parseColor("#262626"))
                                            .append(playMQBean.getNickName())
                                            .setForegroundColor(Color.parseColor("#FF5D00"))
                                            .setBold()
                                            .append(nots[1])
                                            .setForegroundColor(Color.parseColor("#262626"))
                                            .create();
                                    mViewBisaiText.setText(style);
                                }
                                marqueeOutAnimator.start();
                                pendingMessages.remove(playMQBean);
                            }
                        }
                    }

                }
            }
        }
    }

    /**
     * Any posted string triggers a reload; the type value is not read.
     */
    @Subscriber(tag = "RECEIVE_REFRESH_BISAI_API")
    public void refreshBisaiApi(String type) {
        if (presenter instanceof RankingPresenter) {
            ((RankingPresenter) presenter).requestHotContestsConfig(anchorCustomerId);
        } else if (presenter instanceof QualifyingPresenter) {
            ((QualifyingPresenter) presenter).requestHotContestsConfig(anchorCustomerId);
        }
    }

    private String anchorCustomerId = "";

    /**
     * Used as the argument of every config request, so set it before events can arrive.
     */
    public void setAnchorCustomerId(String anchorCustomerId) {
        this.anchorCustomerId = anchorCustomerId;
    }

    /**
     * Views must be bound before initAnimators and initListeners, since the animators and click
     * listeners target the bound views; registering here pairs with the unregister in onDestroy.
     */
    public HotContestsFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_contests_float_view, this);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        initAnimators();
        initListeners();

    }

    /**
     * A null config hides everything and clears the stored biz code, but leaves the previous
     * config object in the field.
     */
    public void setConfig(HotContestsConfigBean config) {
        if (config != null) {
            period = config.getPeriod();
            this.config = config;
            SharedPrefs.putString(context, "HOT_CONTESTS_BIZ_CODE", config.getBizCode());
            // Seconds left, corrected by the server time offset and truncated; countDownTime = now
            // + offset + 90500 gives 90.
            int countDownDuration = (int) ((config.getCountDownTime() - System.currentTimeMillis() - TimeUtils.getServerTimeDiff(context)) / 1000);
            if (config.getBizCode().equals("competition")) {
                mIvFloatBisai.setImageResource(R.drawable.ic_float_bisai);
                // Competition shows when no prize customer is set or at most 60 seconds remain; 61
                // seconds with a prize customer hides it.
                if (TextUtils.isEmpty(config.getPrizeCustomerId()) || countDownDuration <= 60) {
                    mRlBisai.setVisibility(VISIBLE);
                    mLlBisaiMarquee.setVisibility(VISIBLE);
                } else {
                    mRlBisai.setVisibility(GONE);
                    mLlBisaiMarquee.setVisibility(GONE);
                }

            } else if (config.getBizCode().equals("qualifying")) {
                mRlBisai.setVisibility(VISIBLE);
                mLlBisaiMarquee.setVisibility(VISIBLE);
                mIvFloatBisai.setImageResource(R.drawable.ic_float_paiwei);
                // bizCode still holds the previous value here, so the pulse plays only when
                // switching into qualifying, including the first config, since bizCode starts
                // empty.
                if (!TextUtils.equals(bizCode, config.getBizCode())) {
                    pulseAnimator.start();
                }
            }
            // Updated only after the comparison above, so the change check sees the old code.
            bizCode = config.getBizCode();
            startCountDown(config);
        } else {
            SharedPrefs.putString(context, "HOT_CONTESTS_BIZ_CODE", "");
            //config为空则不显示
            mRlBisai.setVisibility(GONE);
            mLlBisaiMarquee.setVisibility(GONE);
            period = "";
        }
    }

    /**
     * Supplies the switcher that is told about competition results and the presenter used for
     * config requests.
     */
    public void setViewSwitcher(CustomViewSwitcher viewSwitcher, BasePresenter presenter, FragmentManager fragmentManager) {
        this.viewSwitcher = viewSwitcher;
        this.presenter = presenter;
        this.fragmentManager = fragmentManager;
    }


    /**
     * 初始化动画
     */
    private void initAnimators() {
        // 初始化淡入动画和脉冲动画的代码
        marqueeWidth = DensityUtils.dp2px(130);
        textWidth = DensityUtils.dp2px(130);
        // The show and pulse animators both target mRlBisai, the panel itself.
        showAnimator = AnimUtils.createShowAnimator(mRlBisai);
        pulseAnimator = AnimUtils.createPulseAnimator(mRlBisai);
        // 跑马灯滚动动画
        marqueeInAnimator = ObjectAnimator.ofInt(mLlBisaiMarquee, "scrollX", 0, marqueeWidth);
        // Sliding in scrolls the marquee from 0 to marqueeWidth and sliding out reverses it, 500
        // ms each; both listeners get a reference to this view.
        marqueeInAnimator.setDuration(500);
        marqueeInAnimator.addListener(new MarqueeInListener(this));
        marqueeOutAnimator = ObjectAnimator.ofInt(mLlBisaiMarquee, "scrollX", marqueeWidth, 0);
        marqueeOutAnimator.setDuration(500);
        marqueeOutAnimator.addListener(new MarqueeOutListener(this));
    }

    private void initListeners() {
        // 设置赛事内容视图的点击监听器
        mRlBisai.setOnClickListener(new BisaiClickListener(this));
        // 设置关闭按钮的点击监听器
        mIvCloseBisai.setOnClickListener(new CloseClickListener(this));
    }
    /**
     * 启动跑马灯动画
     */

    final void startTextScroll() {
        // Detaching the shared listener keeps a replaced scroll from reporting to it; the old
        // animator itself is not cancelled.
        if (textScrollAnimator != null) {
            textScrollAnimator.removeListener(scrollListener);
        }
        if (mViewBisaiText != null) {
            // Duration grows with text length at 500 ms per character, so 20 characters scroll for
            // 10000 ms.
            long duration = Long.valueOf(mViewBisaiText.getText().length() * 500);
            // The text starts marqueeWidth pixels to one side and ends textWidth + 50 pixels to
            // the other, so with 130dp each way it travels 260dp plus 50 px.
            textScrollAnimator = ObjectAnimator.ofInt(mLlBisaiText, "scrollX", -marqueeWidth, textWidth + 50);
            textScrollAnimator.setDuration(duration);
            textScrollAnimator.addListener(scrollListener);
            // 启动跑马灯文字动画
            textScrollAnimator.start();
        }
    }

    /**
     * 跑马灯隐藏重置
     */
    public void hideAndReset() {
        // Hides the panel and stops the countdown, but keeps queued messages and animators;
        // clearMessages handles the queues.
        if (mRlBisai != null) {
            mRlBisai.setVisibility(GONE);
        }
        if (mLlBisaiMarquee != null) {
            mLlBisaiMarquee.setVisibility(GONE);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Clearing the stored biz code matches the null-config branch of setConfig.
        SharedPrefs.putString(context, "HOT_CONTESTS_BIZ_CODE", "");
    }

    public void onDestroy() {
        // 清理工作，例如移除所有回调
        if (handler != null) {
            // A null token removes every pending callback and message on this handler.
            handler.removeCallbacksAndMessages(null);
        }
        // Pairs with the register call in the constructor; call it once when the view is torn
        // down.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empties both queues and hides the marquee parts, but leaves the panel, the countdown and the
     * current config as they are.
     */
    public void clearMessages() {
        pendingMessages.clear();
        allMessages.clear();
        rankCount = 0;
        if (mLlBisaiMarquee != null) {
            mLlBisaiMarquee.setVisibility(GONE);
        }
        if (mViewBisaiBg != null) {
            mViewBisaiBg.setVisibility(GONE);
        }
        if (mLlBisaiText != null) {
            mLlBisaiText.setVisibility(GONE);
        }
        period = "";
        lastPeriod = "";
    }

    /**
     * Stops the countdown and all animators; the marquee and text animators also lose their
     * listeners.
     */
    public void cancelAnimations() {
        // 取消倒计时器
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // 取消动画
        if (showAnimator != null) {
            showAnimator.cancel();
        }
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
        if (marqueeOutAnimator != null) {
            marqueeOutAnimator.cancel();
            // Listeners are removed after cancel, and initAnimators runs only from the
            // constructor, so the slide-in and slide-out animators stay without listeners
            // afterwards; startTextScroll adds scrollListener back to each new text animator.
            marqueeOutAnimator.removeAllListeners();
            marqueeOutAnimator.removeAllUpdateListeners();
        }
        if (textScrollAnimator != null) {
            textScrollAnimator.cancel();
            textScrollAnimator.removeAllListeners();
            textScrollAnimator.removeAllUpdateListeners();
        }
        if (marqueeInAnimator != null) {
            marqueeInAnimator.cancel();
            marqueeInAnimator.removeAllListeners();
            marqueeInAnimator.removeAllUpdateListeners();
        }
    }
    /**
     * Set through setViewSwitcher and told of each competition result.
     */
    CustomViewSwitcher viewSwitcher;

    /**
     * Any running timer is cancelled first so two never tick together; the duration is computed
     * again here rather than taken from setConfig.
     */
    private void startCountDown(HotContestsConfigBean config) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        int countDownDuration = (int) ((config.getCountDownTime() - System.currentTimeMillis() - TimeUtils.getServerTimeDiff(context)) / 1000);
        // Seconds are turned back into milliseconds with a 1-second tick, so the 90-second case
        // gives 90000 ms; the timer also receives the config.
        countDownTimer = new BisaiCountDownTimer(this, countDownDuration * 1000, 1000L, config).start();
    }


    /**
     * UNSPECIFIED in both directions lets the view report its natural width regardless of any
     * parent limit; it does not lay the view out.
     */
    public int measureWidth(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return view.getMeasuredWidth();
    }
}
