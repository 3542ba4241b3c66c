/*
 * Draws a countdown ring that empties clockwise from the top, with the remaining seconds in its
 * centre. start() runs two separate clocks. A ValueAnimator runs from 0 to 100 over countdownTime
 * seconds, setting progressAngle and redrawing. A Handler loop lowers currentCountdown once per
 * second and reports it to the TickListener. The number drawn comes from progressAngle, not
 * currentCountdown. When the animator ends it makes the view clickable again and notifies the
 * EndCountDownListener. onLayout must run before onDraw, because onDraw needs the ringRect built
 * there.
 */
package com.quatatec.lib_component_guess.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.cybetra.yami.common.utils.DensityUtils;
import com.quatatec.lib_component_guess.R;

public class CircleCountDownView extends View {
    Handler handler = new Handler();
    /**
     * Only setCountdownTime assigns this; start() counts down from whatever value it currently
     * holds.
     */
    int currentCountdown;

    EndCountDownListener endListener;

    /**
     * Elapsed sweep in degrees, from 0 at start to 360 at the end.
     */
    float progressAngle;

    public interface EndCountDownListener {
        void onEnd();
    }

    public interface TickListener {
        void onTick(int currentSecond);
    }

    public CircleCountDownView(Context context) {
        this(context, null);
    }

    public CircleCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    TickListener tickListener;

    public CircleCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        // 圆环颜色
        ringColor = typedArray.getColor(R.styleable.CountDownView_ringColor, context.getResources().getColor(R.color.guess_white));
        // 圆环厚度
        ringWidth = typedArray.getFloat(R.styleable.CountDownView_ringWidth, 40);
        // 中间倒计时数字的字体大小
        textSize = typedArray.getDimensionPixelSize(R.styleable.CountDownView_progressTextSize, DensityUtils.sp2px(20));
        // 中间倒计时数字的颜色
        textColor = typedArray.getColor(R.styleable.CountDownView_progressTextColor, context.getResources().getColor(R.color.guess_white));

        // Seconds, defaulting to 60; it sets both the animator duration and the number shown.
        countdownTime = typedArray.getInteger(R.styleable.CountDownView_countdownTime, 60);

        typedArray.recycle(); // 注意回收
        // 圆环画笔
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setAntiAlias(true); // 消除锯齿
        // Makes sure onDraw is called for this view.
        setWillNotDraw(false);

        textPaint = new Paint();
    }

    public void setEndCountDownListener(EndCountDownListener listener) {
        endListener = listener;
    }

    public void setRingColor(int color) {
        ringColor = color;
        ringPaint.setColor(ringColor);
    }

    public void setTextColor(int color) {
        textColor = color;
        textPaint.setColor(textColor);
    }

    private Paint ringPaint; // 圆环画笔
    private int ringColor; // 圆环颜色
    private float ringWidth; // 圆环宽度
    private int textSize; // 中间倒计时数字的字体大小
    private int textColor; // 中间倒计时数字的颜色
    private int countdownTime;

    private RectF ringRect; // 圆环的矩形区域
    private Paint textPaint; // 写字画笔

    private int viewWidth; // 控件的宽度
    private int viewHeight; // 控件的高度

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /** 画圆环 */
        ringPaint.setColor(ringColor);
        // 空心
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        // Starts at -90 degrees (twelve o'clock) with a negative sweep, so the arc covers only the
        // remaining part. At progressAngle 90 the sweep is -270, leaving the first clockwise
        // quarter from the top empty.
        canvas.drawArc(ringRect, -90, progressAngle - 360, false, ringPaint);
        /** 画剩余秒数 */
        textPaint.setAntiAlias(true); // 消除锯齿
        textPaint.setTextAlign(Paint.Align.CENTER); // 居中显示
        // Remaining seconds = countdownTime minus the elapsed fraction, truncated. With 60 s and
        // angle 90: 90/360*60 = 15, so 45 is shown; at angle 0 it shows 60 and at 360 it shows 0.
        String progressStr = String.valueOf(countdownTime - (int)(progressAngle / 360f * countdownTime));
        textPaint.setTextSize(textSize); // 字体大小
        textPaint.setColor(textColor); // 字体颜色
        textPaint.setFakeBoldText(true); // 设置是否为粗体文字
        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt(); // 用于计算文字垂直居中的基线
        // Centres the text vertically: the baseline sits halfway between the rect edges, offset by
        // the font's top and bottom metrics.
        int baseline = (int) ((ringRect.bottom + ringRect.top - fontMetrics.bottom - fontMetrics.top) / 2);
        canvas.drawText(progressStr, ringRect.centerX(), baseline, textPaint);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Inset by half the stroke width on every side so the thick stroke stays within the view
        // bounds.
        ringRect = new RectF(0f + ringWidth / 2, 0f + ringWidth / 2, viewWidth - ringWidth / 2, viewHeight - ringWidth / 2);
    }

    /**
     * Must be called before start() for the tick count to match the new duration.
     */
    public void setCountdownTime(int time) {
        this.countdownTime = time;
        currentCountdown = time;
    }

    public void setTickListener(TickListener listener) {
        tickListener = listener;
    }

    /**
     * 停止控件
     */
    public void stop() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
            // Cleared so that the next start() always builds a new animator with fresh listeners.
            animator = null;
        }
    }

    private ValueAnimator createAnimator(long timeMillis) {
        // A linear 0 to 100 range with no repeat; the update listener turns it into degrees by
        // multiplying by 3.6.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
        valueAnimator.setDuration(timeMillis);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.setRepeatCount(0);
        return valueAnimator;
    }

    private ValueAnimator animator;

    public void start() {
        // Unclickable while running; it becomes clickable again only through onAnimationEnd.
        setClickable(false);
        // Cancels any earlier animator and tick loop so that two countdowns never run at once.
        stop();
        // Integer multiplication, so countdownTime above 2147483 would overflow the duration.
        animator = createAnimator(countdownTime * 1000);
        animator.addUpdateListener(animation -> {
            // For example, an animated value of 50 gives 50 * 360 * 0.01 = 180 degrees, which is
            // half the ring gone.
            progressAngle = (float) animation.getAnimatedValue() * 360f * 0.01f;
            invalidate();
        });

        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                setClickable(false);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setClickable(true);

                if (endListener != null) {
                    endListener.onEnd();
                }
            }
        });

        if (handler == null) {
            handler = new Handler();
        }

        handler.removeCallbacksAndMessages(null);

        // First tick after one second. With a count of 3, the listener sees 2 and then 1; when the
        // count reaches 0 the loop returns without reporting and stops reposting.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //倒计时
                currentCountdown--;
                if (currentCountdown <= 0) {
                    return;
                }
                if (tickListener != null) {
                    tickListener.onTick(currentCountdown);
                }
                //更新倒计时
                if (handler != null) {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes pending tick callbacks and cancels the animator.
        stop();
    }
}
