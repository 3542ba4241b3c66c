/*
 * Slide-up panel showing a balloon gift's progress, collected count and the time left before the
 * free-gift heartbeat's idle timeout. setData fills the views and picks the small or large balloon
 * layout by count. It also starts a one-second main-thread timer that recomputes the remaining
 * time from FreeGiftHeartbeat on each tick and reposts itself. setProgressTvPlace positions the
 * percentage label over the bar once layout is done. The timer stops on a backdrop tap or on
 * detach, and resumes on reattach only if it had been running.
 */
package com.cybetra.yami.ui.live.im.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.im.contract.GiftDetailView;
import com.cybetra.yami.ui.live.im.bean.RangeGetGiftDetailBean;
import com.cybetra.yami.ui.live.im.room.FreeGiftHeartbeat;
import com.cybetra.yami.ui.live.im.utils.TimeFormatter;

public class CahtRoomBalloonDetailView extends RelativeLayout implements GiftDetailView {

    RelativeLayout rootLayout;
    ProgressBar progressBar;
    TextView experienceText;
    TextView recordNumText;
    TextView timeText;
    TextView percentText;
    RelativeLayout extraLayout;//数量大于等于5
    LinearLayout balloonLayout;//数量小于5
    private LinearLayout contentLayout;
    private Context context;
    private View inflatedView;

    public CahtRoomBalloonDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root attaches the layout directly under it, so the lookups
        // below search that subtree.
        inflatedView = inflater.inflate(R.layout.chat_room_balloon_detail_view, this);
        rootLayout = inflatedView.findViewById(R.id.view_root);
        progressBar = inflatedView.findViewById(R.id.progress);
        experienceText = inflatedView.findViewById(R.id.tv_experience);
        recordNumText = inflatedView.findViewById(R.id.tv_record_num);
        timeText = inflatedView.findViewById(R.id.tv_time);
        percentText = inflatedView.findViewById(R.id.tv_percent);
        extraLayout = inflatedView.findViewById(R.id.rl_2);
        balloonLayout = inflatedView.findViewById(R.id.ll_1);
        contentLayout = inflatedView.findViewById(R.id.ll_content);
        // Tapping the backdrop hides the view and stops the countdown. Detaching from the window
        // also pauses the timer until the view is attached again.
        rootLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(View.GONE);
                timerHandler.removeMessages(1);
            }
        });
    }

    @Override
    public void setData(RangeGetGiftDetailBean bean) {
        if (bean != null) {
            setVisibility(View.VISIBLE);
            // Slides the content up from 200dp below its rest position to zero over 300 ms each
            // time data arrives.
            ObjectAnimator anim = ObjectAnimator.ofFloat(contentLayout, "translationY", DensityUtils.dp2px(context, 200), 0f);
            anim.setDuration(300).start();

            // The percentage string must be an integer; Integer.parseInt throws
            // NumberFormatException otherwise.
            int percent = Integer.parseInt(bean.getPercentage());
            progressBar.setProgress(percent);
            percentText.setText(percent + "%");
            experienceText.setText(bean.getBalloonValue() + "/" + bean.getBalloonTotalValue());
            // The experience text is filled but kept hidden.
            experienceText.setVisibility(View.GONE);
            recordNumText.setText("x" + bean.getNum());
            // Remaining seconds are the idle timeout minus the idle duration, each cast to int and
            // divided by 1000 separately; e.g. 300000 ms and 120500 ms give 300 - 120 = 180.
            timeText.setText(TimeFormatter.formatSeconds((int) FreeGiftHeartbeat.idleTimeout / 1000 - (int) FreeGiftHeartbeat.getInstance().getIdleDuration() / 1000));

            setProgressTvPlace(percent);
            if (bean.getNum() < 5) {
                balloonLayout.setVisibility(View.VISIBLE);
                extraLayout.setVisibility(View.GONE);
            } else {
                balloonLayout.setVisibility(View.GONE);
                extraLayout.setVisibility(View.VISIBLE);
            }
            // A zero or negative count hides the count label; setRecordNumber can show it again
            // with a positive number.
            if (bean.getNum() <= 0) {
                recordNumText.setVisibility(View.GONE);
            }
            // Removing before posting keeps a single tick chain when setData is called repeatedly.
            timerHandler.removeMessages(1);
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }


    @Override
    public void setRecordNumber(int num) {
        // Non-positive numbers are ignored, so this never hides the label.
        if (num > 0) {
            recordNumText.setVisibility(View.VISIBLE);
            recordNumText.setText("x" + num);
        }
    }

    public void setProgressTvPlace(final int percent) {
        // Widths are only known after layout, so the margin is computed in a one-shot global
        // layout listener.
        progressBar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //解除监听,不然会调用多次
                progressBar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Centres the label on the filled end of the bar, clamped to between 0 and bar
                // width minus label width; e.g. bar 400 px, label 60 px: 50% gives 200 - 30 = 170,
                // while 95% gives 350, clamped to 340.
                int margin = percent * progressBar.getWidth() / 100 - percentText.getWidth() / 2;
                if (margin < 0) {
                    margin = 0;
                } else if (margin > progressBar.getWidth() - percentText.getWidth()) {
                    // Math.max keeps the margin at zero when the label is wider than the bar.
                    margin = Math.max(0, progressBar.getWidth() - percentText.getWidth());
                }
                // The cast requires the label's parent to be a LinearLayout.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) percentText.getLayoutParams();
                params.setMarginStart(margin);
                percentText.setLayoutParams(params);
            }
        });
    }

    /**
     * Each tick re-reads the heartbeat state and reposts itself, so the chain runs until message 1
     * is removed.
     */
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                timeText.setText(TimeFormatter.formatSeconds((int) FreeGiftHeartbeat.idleTimeout / 1000 - (int) FreeGiftHeartbeat.getInstance().getIdleDuration() / 1000));
                timerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    private boolean timerPausedOnDetach;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timerPausedOnDetach) {
            timerPausedOnDetach = false;
            timerHandler.removeMessages(1);
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Records whether a tick was pending, so onAttachedToWindow restarts the timer only if it
        // had been running.
        timerPausedOnDetach = timerHandler.hasMessages(1);
        timerHandler.removeMessages(1);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Stops ancestors such as a scrolling parent from intercepting touches, so gestures reach
        // this view and its children.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(event);
    }
}
