/*
 * Shows a red packet icon with a countdown, kept in step with two lists of packets: countdown
 * packets, which are shown in order, and command packets, which are claimed by typing their sign
 * in chat. bindRedpInfo loads both lists and addRedPacket and removeRedPacket change them.
 * startCountDown runs a one-second Rx timer whose time value drives updateCountDownView. When a
 * LiveInfoContract.LiveInfoView is set, the timer also reports daily-task milestones and midnight
 * resets. onText is the chat callback that matches typed text against command signs.
 */
package com.cybetra.yami.ui.live.widget;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.callback.RedPacketListener;
import com.cybetra.yami.ui.live.contract.LiveInfoContract;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedPacketBean;
import com.cybetra.yami.ui.live.model.WaitReceiveRedpInfoBean;
import com.cybetra.yami.ui.user.activity.LoginActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RedPackageView extends RelativeLayout implements ChatRoomContract.TextCallback {
    private static final String TAG = "RedPackageView";
    WaitReceiveRedpInfoBean redpInfo;
    @BindView(R.id.iv_red)
    ImageView ivRed;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_receiverCount)
    TextView tvReceiverCount;
    @BindView(R.id.cl_root)
    ConstraintLayout clRoot;
    /**
     * Packets claimed by typing their sign; each sendNo is kept at most once.
     */
    private List<MessageGiftRedPacketBean> commandRedPackets;
    /**
     * The head of this list is the packet that the countdown and the icon tap use.
     */
    private List<MessageGiftRedPacketBean> countDownRedPackets;
    private RedPacketListener redPackageListener;
    /**
     * Reference point for the elapsed-time milestones. syncBaseTime moves it to the latest tick.
     */
    long baseTime;
    /**
     * Time in milliseconds worked out from the timer ticks rather than read from a clock.
     */
    long currentTime;
    private Disposable timerDisposable;
    private LiveInfoContract.LiveInfoView commandListener;

    public RedPackageView(Context context) {
        super(context);
        init();
    }

    public RedPackageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater from = LayoutInflater.from(getContext());
        View rootView = from.inflate(R.layout.view_live_redp, this);
        ButterKnife.bind(this, rootView);
        ivRed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (redPackageListener != null && countDownRedPackets != null) {
                    if (countDownRedPackets.size() > 0) {
                        if (UserSession.isLoggedIn()) {
                            // Claims the packet at the head of the countdown list, passing the
                            // latest tick time; logged-out users are sent to login instead.
                            redPackageListener.onRedPacketReceived(countDownRedPackets.get(0),currentTime);
                        }else{
                            LoginActivity.startLogin(v.getContext());
                        }
                    }
                }
            }
        });
    }

    /**
     * 同步倒计时
     */
    public void syncBaseTime() {
        // Before the first tick currentTime is 0 and the base is kept. After that the milestone
        // count restarts from the latest tick.
        if (currentTime != 0) {
            baseTime = currentTime;
        }

    }

    /**
     * Example: receiveTime T gives ticks at T, T+1000, T+2000, and so on; the first comes at once
     * because the initial delay is 0.
     */
    public void startCountDown(long receiveTime) {
        baseTime = receiveTime;
        currentTime = receiveTime;
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return aLong * 1000 + receiveTime;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long currentTime) throws Exception {
                        RedPackageView.this.currentTime = currentTime;
                        updateCountDownView();
                        if (commandListener != null) {
                            // Milestones and the midnight check run only while a LiveInfoView is
                            // set, but the view is updated on every tick.
                            notifyCountDownPoint();
                            checkDayEnd();
                        }
                    }
                });
    }

    /**
     * Runs once the formatted tick time ends in 00:00:00, that is, at midnight in the format
     * TimeUtils uses.
     */
    private void checkDayEnd() {
        String time = TimeUtils.millis2String(currentTime);
        if (!TextUtils.isEmpty(time)) {
            if (time.endsWith("00:00:00")) {
                commandListener.resetDailyTask();
            }
        }
    }

    /**
     * 通知倒计时时间点
     */
    private void notifyCountDownPoint() {
        // Example: 300 ticks after baseTime T, (T - (T + 300000)) / 1000 = -300, whose absolute
        // value 300 reports task 3 with "1". 900 s gives "2" and 1800 s gives "3".
        if (Math.abs((baseTime - currentTime) / 1000) == 5 * 60) {
            commandListener.reportDailyTask(3, "1");
        } else if (Math.abs((baseTime - currentTime) / 1000) == 15 * 60) {
            commandListener.reportDailyTask(3, "2");
        } else if (Math.abs((baseTime - currentTime) / 1000) == 30 * 60) {
            commandListener.reportDailyTask(3, "3");
        }
    }

    private void updateCountDownView() {
        // This guard makes the get(0) below non-empty.
        if (countDownRedPackets == null || countDownRedPackets.size() == 0) {
            setVisibility(GONE);
            return;
        }
        MessageGiftRedPacketBean redPacketBean = countDownRedPackets.get(0);
        long startReceiveTime = redPacketBean.startReceiveTime;
        long endReceiveTime = redPacketBean.endReceiveTime;
        // Only one expired packet is removed per tick. The next packet is handled on the following
        // tick.
        if (currentTime > endReceiveTime) {
            //倒计时已结束
            countDownRedPackets.remove(0);
            if (countDownRedPackets.size() > 0) {
                if (getVisibility() != VISIBLE) {
                    setVisibility(VISIBLE);
                }
            } else {
                if (getVisibility() == VISIBLE) {
                    setVisibility(GONE);
                }
            }
            // The badge shrinks as expired packets are dropped.
            updateReceiverCount();
        } else if (currentTime > startReceiveTime) {
            //抢红包倒计时开始
            tvHint.setText("抢");
            tvTime.setText("");
        } else {
            //离开始时间的倒计时
            long time = (startReceiveTime - currentTime) / 1000;
            int minute = (int) (time % 3600 / 60);
            int second = (int) (time % 60);
            tvHint.setText("");
            tvTime.setText(String.format("%02d:%02d", minute, second));
        }
    }

    public void stopCountDown() {
        // The view is hidden and the timer stopped. A new startCountDown is needed to resume.
        setVisibility(INVISIBLE);
        if (timerDisposable != null) timerDisposable.dispose();
    }

    /**
     * A null bean, or a missing or empty countdown list, hides the view but still leaves an empty
     * countdown list, so the badge update below has a list to read.
     */
    public void bindRedpInfo(WaitReceiveRedpInfoBean redpInfoBean) {
        redpInfo = redpInfoBean;
        if (redpInfo == null || redpInfo.envelopeCountDownList == null || redpInfo.envelopeCountDownList.size() == 0) {
            setVisibility(INVISIBLE);
        } else {
            setVisibility(VISIBLE);
        }
        // Shares the bean's lists rather than copying, so later adds and removes change redpInfo
        // too. A missing countdown list is replaced by an empty one that the bean does not share.
        countDownRedPackets = redpInfo == null ? null : redpInfo.envelopeCountDownList;
        commandRedPackets = redpInfo == null ? null : redpInfo.envelopeCommandList;
        if (countDownRedPackets == null) {
            countDownRedPackets = new ArrayList<>();
        }
        updateReceiverCount();
    }

    private void updateReceiverCount() {
        // The badge shows only when more than one packet is waiting, and counts above 99 read
        // "99+".
        if (countDownRedPackets.size() > 1) {
            tvReceiverCount.setVisibility(VISIBLE);
        } else {
            tvReceiverCount.setVisibility(INVISIBLE);
        }
        tvReceiverCount.setText(countDownRedPackets.size() > 99 ? "99+" : (countDownRedPackets.size() + ""));
    }

    @Override
    public void onText(String text) {
        // Logged-out text is ignored entirely. A matched command packet returns before the
        // reportDailyTask(1) call below.
        if (!UserSession.isLoggedIn()) return;
        //判断是否为红包,如果是callback
        if (commandRedPackets != null && commandRedPackets.size() > 0 && !TextUtils.isEmpty(text)) {
            // Only leading and trailing spaces are ignored; the sign must match exactly.
            text = text.trim();
            for (MessageGiftRedPacketBean bean : commandRedPackets) {
                String envelopeSign = bean.envelopeSign;
                // Matching requires a listener. Without one, the text falls through to reportDailyTask
                // as plain chat.
                if (TextUtils.equals(envelopeSign, text) && redPackageListener != null) {
                    redPackageListener.onRedPacketSelected(text);
                    return;
                }
            }
        }
        if (commandListener != null) {
            commandListener.reportDailyTask(1, "");
        }
    }

    public void setRedPListener(RedPacketListener redPacketListener, LiveInfoContract.LiveInfoView listener) {
        this.commandListener = listener;
        this.redPackageListener = redPacketListener;
    }

    /**
     * Both lists are created on demand, so this can run before bindRedpInfo. Types other than "1"
     * and "2" are ignored. Duplicates by sendNo are skipped, and each bean needs a non-null
     * sendNo.
     */
    public void addRedPacket(MessageGiftRedPacketBean giftRedPacketBean) {
        if (countDownRedPackets == null) {
            countDownRedPackets = new ArrayList<>();
        }
        if (commandRedPackets == null) {
            commandRedPackets = new ArrayList<>();
        }
        if (TextUtils.equals("1", giftRedPacketBean.sendType)) {
            //约定  红包
            boolean isRepeat = false;
            for (MessageGiftRedPacketBean bean : commandRedPackets) {
                if (bean.sendNo.equals(giftRedPacketBean.sendNo)) {
                    isRepeat = true;
                }
            }
            if (!isRepeat) {
                commandRedPackets.add(giftRedPacketBean);
            }
        } else if (TextUtils.equals("2", giftRedPacketBean.sendType)) {
            // 倒计时 红包
            boolean isRepeat = false;
            for (MessageGiftRedPacketBean bean : countDownRedPackets) {
                if (bean.sendNo.equals(giftRedPacketBean.sendNo)) {
                    isRepeat = true;
                }
            }
            if (!isRepeat) {
                countDownRedPackets.add(giftRedPacketBean);
            }
            // A countdown packet shows the view even when it was a duplicate.
            setVisibility(VISIBLE);
            updateReceiverCount();
        }
    }

    /**
     * An empty sign does nothing. When no packet has this sendNo, the list stays as it was. Only
     * countdown removals change the view's visibility and the badge.
     */
    public void removeRedPacket(String sign, String type) {
        if (!TextUtils.isEmpty(sign)) {
            //约定红包
            if (TextUtils.equals("1", type)) {
                if (commandRedPackets != null && commandRedPackets.size() > 0) {
                    MessageGiftRedPacketBean giftRedPacketBean = null;
                    for (MessageGiftRedPacketBean bean : commandRedPackets) {
                        if (sign.equals(bean.sendNo)) {
                            giftRedPacketBean = bean;
                            break;
                        }
                    }
                    commandRedPackets.remove(giftRedPacketBean);
                }
            } else if (TextUtils.equals("2", type)) {
                //        倒计时红包
                if (countDownRedPackets != null && countDownRedPackets.size() > 0) {
                    MessageGiftRedPacketBean giftRedPacketBean = null;
                    for (MessageGiftRedPacketBean bean : countDownRedPackets) {
                        if (sign.equals(bean.sendNo)) {
                            giftRedPacketBean = bean;
                            break;
                        }
                    }
                    countDownRedPackets.remove(giftRedPacketBean);
                    if (countDownRedPackets.size() == 0) {
                        setVisibility(INVISIBLE);
                    } else {
                        setVisibility(VISIBLE);
                    }
                    updateReceiverCount();
                }
            }

        }
    }
}
