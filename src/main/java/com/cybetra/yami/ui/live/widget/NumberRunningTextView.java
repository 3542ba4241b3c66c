/*
 * Shows a number and counts up to it with a ValueAnimator. setContent remembers the last content
 * so an identical value is ignored. animateNumber strips commas and minus signs and shows values
 * below threshold, or values that do not parse as an int, directly. Any other value is animated
 * from 0, or from 80% of the value, up to the value.
 */
package com.cybetra.yami.ui.live.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cybetra.yami.R;

/**
 * 数字跳动动画,支持逗号分隔,支持正负号分隔
 */
@SuppressLint("AppCompatCustomView")
public class NumberRunningTextView extends TextView {
    private int duration;
    private boolean animate;
    private int threshold;
    private String content;

    public NumberRunningTextView(Context context) {
        this(context, null);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NumberRunningTextView);
        // Attribute defaults are a 1000 ms duration, the animation flag on, and a threshold of 3.
        duration = ta.getInt(0, 1000);
        animate = ta.getBoolean(3, true);
        threshold = ta.getInt(2, 3);
        ta.recycle();
    }

    /**
     * 设置内容
     *
     * @param content 要显示的内容,可为含逗号分割或+-符号字串
     */
    public void setContent(String content) {
        // The last content is cached and compared only when animate is on. When it is off, every
        // call goes straight to showNumber, which still runs animateNumber.
        if (animate) {
            //第一次加载没有上一个值

            if (TextUtils.isEmpty(this.content)) {
                this.content = content;
                showNumber(content);
                return;
            }
            //如果相同
            if (this.content.equals(content)) {
                return;
            }
            this.content = content;
        }

        showNumber(content);
    }

    private void showNumber(String content) {
        animateNumber(content);
    }

    public void animateNumber(final String content) {
        // For example, "12,345" becomes 12345. An empty string, or a number beyond int range,
        // throws below and is shown as given.
        String temp = content.replace(",", "").replace("-", "");
        try {
            final int finalNum = Integer.parseInt(temp);
            if (finalNum < threshold) {
                setText(content);
                return;
            }

            ValueAnimator valueAnimator = new ValueAnimator();
            //较大的数字从 80% 开始跳动
            int startNum = finalNum < 1000 ? 0 : (int) (finalNum * 0.8);
            valueAnimator.setIntValues(startNum, finalNum);
            valueAnimator.setDuration(duration);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int num = (Integer) animation.getAnimatedValue();
                    setText(String.valueOf(num));
                }
            });
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Ends on finalNum as plain digits, the same form the update listener showed
                    // during the run.
                    setText(finalNum + "");
                }
            });
            valueAnimator.start();
        } catch (NumberFormatException e) {
            setText(content);
        }

    }
}
