/*
 * Slides one broadcast message (avatar plus HTML text) in from the left edge, holds it, and slides
 * it back out, stepping through a list on a timer. setBroadcastList or start schedules
 * scrollRunnable on the handler. Each tick calls showNext, which picks the entry at currentIndex
 * modulo the list size and runs a spring slide-in, a 3000 ms hold and a spring slide-out. The
 * isAnimating flag and each bean's isShowed flag are shared between the ticks and the animation
 * callbacks. A tick that comes mid-cycle, or that lands on an entry already shown, does nothing.
 * stop and reset cancel the pending tick.
 */
package com.cybetra.yami.ui.home.widget;

import android.content.Context;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.ViewUtils;
import com.cybetra.yami.common.widget.springy.SpringAnimationType;
import com.cybetra.yami.common.widget.springy.SpringAnimator;
import com.cybetra.yami.common.widget.springy.SpringEndListener;
import com.cybetra.yami.ui.home.bean.InformationBroadBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:广播消息
 */
public class InformationBroadCastView extends LinearLayout {
    LinearLayout contentLayout;
    private RadiusImageView userIconView;
    private TextView descTextView;
    private Handler handler = new Handler();
    private List<InformationBroadBean> broadcastList = new ArrayList<>();
    private int currentIndex;
    private static final int BROADCAST_INTERVAL = 5000;
    private static final int ANIM_DURATION = 500;
    /**
     * True from the start of a slide-in until the slide-out ends, so a tick cannot start a second
     * cycle over one that is still running.
     */
    private boolean isAnimating;

    public InformationBroadCastView(Context context) {
        this(context, null);
    }

    public InformationBroadCastView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        View.inflate(getContext(), R.layout.information_broadcast_view, this);
        contentLayout = (LinearLayout) findViewById(R.id.infomation_broadcast_view);
        userIconView = (RadiusImageView) findViewById(R.id.user_icon_iv);
        descTextView = (TextView) findViewById(R.id.desc_tv);
        // Runs once, before the first draw, when the width is known. It moves the whole view left
        // by its own width so it starts off screen, hides the content, and returns false to cancel
        // that frame's draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                int measuredWidth = InformationBroadCastView.this.getMeasuredWidth();
                InformationBroadCastView.this.setX(-measuredWidth);
                contentLayout.setVisibility(GONE);
                return false;
            }
        });
    }

    /**
     * A null or empty list is ignored, leaving the current list and timer as they are. Otherwise
     * the entries are copied into the view's own list, the index restarts at 0 and the first tick
     * is scheduled 500 ms later, replacing any pending one.
     */
    public void setBroadcastList(List<InformationBroadBean> broadcastList) {
        if (broadcastList == null || broadcastList.size() <= 0) {
            return;
        }
        setX(-getMeasuredWidth());
        currentIndex = 0;

        this.broadcastList.clear();
        this.broadcastList.addAll(broadcastList);

        try {
            handler.removeCallbacks(scrollRunnable);
            handler.postDelayed(scrollRunnable, ANIM_DURATION);
        } catch (Exception e) {
        }
    }

    public void start() {
        if (broadcastList != null && broadcastList.size() > 0) {
            try {
                handler.removeCallbacks(scrollRunnable);
                handler.postDelayed(scrollRunnable, ANIM_DURATION);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Hides the view, parks it off screen and cancels the next tick, but keeps currentIndex and
     * the isShowed flags.
     */
    public void reset() {
        try {
            clearAnimation();
            setX(-getMeasuredWidth());
            contentLayout.setVisibility(GONE);
            handler.removeCallbacks(scrollRunnable);
        } catch (Exception e) {
        }
    }

    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            // Incremented after showNext so the first tick shows index 0, and it advances even
            // when showNext skips. The next tick comes 5000 ms later, longer than the roughly 4000
            // ms of a slide-in, hold and slide-out.
            currentIndex++;
            handler.postDelayed(this, BROADCAST_INTERVAL);
        }
    };

    private void showNext() {
        InformationBroadBean bean = null;
        if (broadcastList != null && broadcastList.size() > 0) {
            int index = currentIndex % broadcastList.size();
            bean = broadcastList.get(index);
        }
        if (bean == null) {
            return;
        }
        // isShowed is set only when a slide-out finishes, so each bean object is shown at most
        // once. Once every entry is marked, ticks keep firing but show nothing.
        if (bean.isShowed) {
            return;
        }
        if (isAnimating) {
            return;
        }
        contentLayout.setVisibility(VISIBLE);
        isAnimating = true;

        descTextView.setText("");
        ImageLoader.loadImage(userIconView, bean.headPortraitUrl, R.drawable.iv_default_user);
        ViewUtils.setHtmlText(descTextView, bean.messageHtml, true);

        // Measuring with 0 specs (unspecified) gives the width the new avatar and text need, which
        // sets how far off screen the view starts and ends.
        measure(0, 0);
        int measuredWidth = getMeasuredWidth();
        final int margin = DensityUtils.dp2px(getContext(), 18);
        // Example: a measured width of 300 px and a margin of 54 px give hiddenX = -354, so the
        // view slides from -354 to 54.
        final int hiddenX = -(measuredWidth + margin);

        SpringAnimator springAnimator = new SpringAnimator(
                SpringAnimationType.TRANSLATEX,
                20, 10, hiddenX, margin);
        springAnimator.setDuration(ANIM_DURATION);
        springAnimator.start(this);
        final InformationBroadBean shownBean = bean;
        springAnimator.setEndListener(new SpringEndListener() {
            @Override
            public void onSpringEnd() {
                // Posted on the view's own queue, not on handler, so stop and reset do not cancel
                // this hold or the slide-out that follows it.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SpringAnimator springAnimator2 = new SpringAnimator(
                                SpringAnimationType.TRANSLATEX,
                                20, 10, margin, hiddenX);
                        springAnimator2.setDuration(ANIM_DURATION);
                        springAnimator2.start(InformationBroadCastView.this);
                        springAnimator2.setEndListener(new SpringEndListener() {
                            @Override
                            public void onSpringEnd() {
                                isAnimating = false;
                                shownBean.isShowed = true;
                            }
                        });
                    }
                }, 3000);

            }
        });

        // Replaced on each show, so a tap anywhere on the view opens the link of the latest shown
        // entry through SchemeRouter. An empty link does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                InformationBroadBean bean = shownBean;
                if (bean == null) {
                    return;
                }
                if (!TextUtils.isEmpty(bean.linkUrl)) {
                    SchemeRouter.open(v.getContext(), bean.linkUrl);
                }
            }
        });
    }

    public void stop() {
        try {
            handler.removeCallbacks(scrollRunnable);
        } catch (Exception e) {
        }
    }
}
