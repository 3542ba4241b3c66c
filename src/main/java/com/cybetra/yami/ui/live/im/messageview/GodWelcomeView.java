/*
 * Shows a sliding welcome banner, one at a time, for users who enter with a grade level of at
 * least 5. setContent filters and queues incoming beans, and playNextWelcome fills the name, level
 * and avatar from the queue head and starts an SVGA animation. The playing flag stops a second
 * banner from starting while one is shown. The head entry stays queued while shown;
 * ExitAnimatorListener removes it after the slide-out and starts the next. slideIn posts a delayed
 * handler message when it ends, and reset drops the queue, the animator and any pending messages.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.quatatec.lib_component_common.im.MessageWelcomeBean;
import com.quatatec.lib_component_common.util.GradeUtils;
import com.quatatec.lib_component_common.utils.IdentityTextUtils;
import com.quatatec.lib_component_common.widget.CLevelImageView;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;

import org.jetbrains.annotations.NotNull;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class GodWelcomeView extends FrameLayout {

    private CLevelImageView levelView;
    private TextView nameView;
    private DynamicImageView avatarView;
    private SVGAImageView svgaView;

    private ObjectAnimator animator;
    /**
     * Set when playNextWelcome starts an entry and cleared when the exit animation ends or reset
     * runs; while it is true, new arrivals only join the queue.
     */
    private boolean playing;

    /**
     * Milliseconds between the end of the slide-in and the delayed handler message (what = 2).
     */
    private int displayDuration = 2500;

    /**
     * Index 0 is the entry being shown while playing is true; later entries wait in arrival order,
     * except the current user's own entry.
     */
    private List<MessageWelcomeBean> welcomeQueue;

    public GodWelcomeView(@NonNull @NotNull Context context) {
        super(context);
        initViews();
    }

    public GodWelcomeView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public GodWelcomeView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public GodWelcomeView(@NonNull @NotNull Context context, @Nullable @org.jetbrains.annotations.Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public void setContent(MessageWelcomeBean welcomeBean) {
        // Drops beans with no sender or an empty uid, and senders whose GradeUtils level is below
        // 5; e.g. level 4 is ignored and level 5 is queued.
        if (welcomeBean.getSendUser() != null
                && !TextUtils.isEmpty(welcomeBean.getSendUser().getUid())
                && GradeUtils.getLevel(welcomeBean.getSendUser().getGrade()) >= 5) {
            enqueueWelcome(welcomeBean);
            playNextWelcome();

        }
    }

    private void enqueueWelcome(MessageWelcomeBean welcomeBean) {
        // A new bean is rejected if any queued entry, including the one now shown, has the same
        // uid or the same name; e.g. two users with the same name get only one banner.
        boolean enqueue = true;
        //去重
        for (MessageWelcomeBean queueBean : welcomeQueue) {
            if (welcomeBean.getSendUser().getUid().equals(queueBean.getSendUser().getUid())
                    || welcomeBean.getSendUser().getName().equals(queueBean.getSendUser().getName())) {
                enqueue = false;
            }
        }
        //去重后插入队列
        if (enqueue) {
            //如果是自己进场，排在当前播放的之后第一个
            if (welcomeBean.getSendUser().getUid().equals(
                    UserSession.getUid())) {
                // The current user's entry goes right after the head: [A shown, B, C] becomes [A,
                // S, B, C], so A, which is still playing, stays at index 0.
                if (welcomeQueue.size() > 0) {
                    welcomeQueue.add(1, welcomeBean);
                } else {
                    welcomeQueue.add(0, welcomeBean);
                }
            } else {
                welcomeQueue.add(welcomeBean);
            }
        }
    }

    /**
     * Starts only when idle and something is queued. The head is read but not removed, because
     * ExitAnimatorListener removes it when its banner leaves.
     */
    private synchronized void playNextWelcome() {
        if (welcomeQueue.size() > 0 && !playing) {
            playing = true;
            MessageUserBean messageUserBean = welcomeQueue.get(0).getSendUser();
            nameView.setText(IdentityTextUtils.ellipsize(IdentityTextUtils.normalize(messageUserBean.getName()), 5));
            levelView.setVisibility(VISIBLE);
            levelView.setUserLevel(messageUserBean.getGrade());
            avatarView.loadImageWithWidth(messageUserBean.getPortrait(), R.mipmap.common_ic_def_avatar, R.mipmap.common_ic_def_avatar, 68);
            GradeUtils.getLevel(messageUserBean.getGrade());
            String url = "svga/svga_god_join_room_01.svga";
            // Every entry uses the same SVGA file; the target view and a loop count of 3 are
            // passed to CustomClickListener.
            playSvga(svgaView, url, 3);
        }
    }

    private SVGAParser svgaParser;

    /**
     * The parser is created on first use and then reused; the url and a CustomClickListener for
     * this view are passed to svgaParser.parse.
     */
    private void playSvga(SVGAImageView bannerSvgaImage, String url, int loops) {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(getContext());
        }
        svgaParser.parse(url, new CustomClickListener(this, bannerSvgaImage, loops));
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.msg_god_welcome_view, this);
        nameView = findViewById(R.id.tvName);
        avatarView = findViewById(R.id.iv_headImage);
        levelView = findViewById(R.id.clGenderLevelView);
        svgaView = findViewById(R.id.view_svga);
        welcomeQueue = new ArrayList<>();
    }

    /**
     * Moves from offsetX to minus its own width, so the banner leaves to the left over the given
     * duration; ExitAnimatorListener then advances the queue.
     */
    private void slideOut(int duration) {
        animator = ObjectAnimator.ofFloat(this, "translationX", new float[]{offsetX, -getWidth()});
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration);
        animator.start();
        animator.addListener(new ExitAnimatorListener(this));
    }

    /**
     * Resting horizontal position: where slideIn ends and slideOut starts.
     */
    int offsetX;

    /**
     * Makes the view visible and slides it in from one width off the left edge to offsetX in 500
     * ms; EnterAnimatorListener then schedules the handler message.
     */
    public void slideIn() {
        setVisibility(VISIBLE);
        animator = ObjectAnimator.ofFloat(this, "translationX", new float[]{-getWidth(), offsetX});
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.start();
        animator.addListener(new EnterAnimatorListener(this));
    }


    public void reset() {
        if (getAnimation() != null) {
            getAnimation().cancel();
        }
        setVisibility(GONE);
        // The queue is cleared before the animator is cancelled because cancel() also fires
        // onAnimationEnd. An ExitAnimatorListener firing then finds an empty queue and starts
        // nothing.
        welcomeQueue.clear();
        playing = false;
        if (null != animator) {
            animator.cancel();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator = null;
        }
        if (handler != null) {
            // Passing null removes every pending message, including a delayed what = 2 from
            // EnterAnimatorListener.
            handler.removeCallbacksAndMessages(null);
        }
    }

    Handler handler = new DingzhiClickListener(this, Looper.getMainLooper());

    /**
     * Holds the view weakly so a running animator does not keep a detached view alive.
     */
    private static class ExitAnimatorListener extends AnimatorListenerAdapter {

        WeakReference<GodWelcomeView> viewRef;

        public ExitAnimatorListener(GodWelcomeView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (null != viewRef && null != viewRef.get()) {
                viewRef.get().setVisibility(INVISIBLE);
                // playing is cleared before the head is dropped and the next entry started;
                // otherwise playNextWelcome would return at once.
                viewRef.get().playing = false;
                if (null != viewRef.get().welcomeQueue && viewRef.get().welcomeQueue.size() > 0) {
                    viewRef.get().welcomeQueue.remove(0);
                    viewRef.get().playNextWelcome();
                }
            }
        }
    }

    private static class EnterAnimatorListener extends AnimatorListenerAdapter {

        WeakReference<GodWelcomeView> viewRef;

        public EnterAnimatorListener(GodWelcomeView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            if (null != viewRef && null != viewRef.get()) {
                if (viewRef.get().handler != null) {
                    // Posts message what = 2 after displayDuration, 2500 ms by default, counted
                    // from the end of the slide-in.
                    viewRef.get().handler.sendEmptyMessageDelayed(2, viewRef.get().displayDuration);
                }
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }
    }
}
