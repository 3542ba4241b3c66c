/*
 * Plays a frame-by-frame animation by setting each resource id as the ImageView background from a
 * chain of postDelayed runnables, where each runnable shows one frame and posts the next. The
 * constructor chosen picks the mode: either fixed or per-frame delays, and either endless looping
 * with an optional gap between rounds or a pass that repeats only when repeat is true. pause only
 * sets a flag. The next runnable to fire records its mode and frame instead of drawing, which ends
 * the chain, and resume reposts from that frame. The listener hears onStart at frame 0,
 * onLoopComplete after each round, and onComplete when a non-repeating pass ends.
 */
package com.cybetra.yami.ui.live.im.utils;

import android.widget.ImageView;

public class FrameAnimationController {

    private boolean paused;
    private ImageView imageView;
    private int[] frameResIds;
    private int[] frameDurations;
    /**
     * Index of the final frame; reaching it ends a round.
     */
    private int lastFrameIndex;
    private int fixedDuration;
    /**
     * Extra wait before frame 0 of the next round in the loop modes; a value of 0 or less keeps
     * the normal frame delay.
     */
    private int oneShotDuration;
    /**
     * Mode and frame saved by a runnable that fired while paused; pendingMode 0 means there is
     * nothing to resume.
     */
    private int pendingFrame;
    private int pendingMode;
    /**
     * Set after the last frame of a loop round so that the repost of frame 0 uses oneShotDuration;
     * it is cleared when the next loop frame is drawn.
     */
    private boolean finished;
    private boolean repeat;
    private static final int MODE_VARIABLE_LOOP = 1;
    private static final int MODE_FIXED_LOOP = 2;
    private static final int MODE_VARIABLE_REPEAT = 3;
    private static final int MODE_FIXED_REPEAT = 4;
    private FrameAnimationListener listener;

    //可重复播放,固定间隔
    public FrameAnimationController(ImageView imageView, int[] frameResIds, int fixedDuration, boolean repeat) {
        this.imageView = imageView;
        this.frameResIds = frameResIds;
        this.fixedDuration = fixedDuration;
        this.lastFrameIndex = frameResIds.length - 1;
        this.repeat = repeat;
        // The first frame is posted, not drawn, so a listener set with setCallback right after
        // construction still receives onStart.
        playFixedRepeat(0);
    }

    //也是可重复播放,不过是可变间隔
    public FrameAnimationController(ImageView imageView, int[] frameResIds, int[] frameDurations, boolean repeat) {
        this.imageView = imageView;
        this.frameResIds = frameResIds;
        this.frameDurations = frameDurations;
        this.lastFrameIndex = frameResIds.length - 1;
        this.repeat = repeat;
        // frameDurations is indexed by the same frame number, so it needs at least as many entries
        // as frameResIds; frameDurations[0] is already read here.
        playVariableRepeat(0);
    }

    //无限循环,固定间隔
    public FrameAnimationController(ImageView imageView, int[] frameResIds, int fixedDuration, int oneShotDuration) {
        this.imageView = imageView;
        this.frameResIds = frameResIds;
        this.fixedDuration = fixedDuration;
        this.oneShotDuration = oneShotDuration;
        this.lastFrameIndex = frameResIds.length - 1;
        playFixedLoop(0);
    }

    //无限循环,可变间隔
    public FrameAnimationController(ImageView imageView, int[] frameResIds, int[] frameDurations, int oneShotDuration) {
        this.imageView = imageView;
        this.frameResIds = frameResIds;
        this.frameDurations = frameDurations;
        this.oneShotDuration = oneShotDuration;
        this.lastFrameIndex = frameResIds.length - 1;
        playVariableLoop(0);
    }

    //循环播放特效
    private void playVariableLoop(final int frame) {
        // The delay is the wait before this frame appears, not how long it stays. It is
        // frameDurations[frame], or oneShotDuration for frame 0 right after a round ended.
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    pendingMode = MODE_VARIABLE_LOOP;
                    pendingFrame = frame;
                    return;
                }
                finished = false;
                if (frame == 0) {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
                imageView.setBackgroundResource(frameResIds[frame]);
                if (frame == lastFrameIndex) {
                    if (listener != null) {
                        listener.onLoopComplete();
                    }
                    finished = true;
                    playVariableLoop(0);
                } else {
                    playVariableLoop(frame + 1);
                }


            }
        }, finished && oneShotDuration > 0 ? oneShotDuration : frameDurations[frame]);
    }

    //循环播放,固定间隔,每轮结束后可用单独的间隔
    private void playFixedLoop(final int frame) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paused) {
                    if (paused) {
                        pendingMode = MODE_FIXED_LOOP;
                        pendingFrame = frame;
                    }
                    return;
                }
                finished = false;
                if (frame == 0) {
                    if (listener != null) {
                        listener.onStart();
                    }

                }
                imageView.setBackgroundResource(frameResIds[frame]);
                if (frame == lastFrameIndex) {
                    if (listener != null) {
                        listener.onLoopComplete();
                    }
                    // Take three frames, fixedDuration 100 and oneShotDuration 2000. Frames appear
                    // at 100, 200 and 300 ms, then finished makes frame 0 wait 2000 ms, so the
                    // next round starts at 2300 ms.
                    finished = true;
                    playFixedLoop(0);
                } else {
                    playFixedLoop(frame + 1);
                }


            }
        }, finished && oneShotDuration > 0 ? oneShotDuration : fixedDuration);
    }

    //按repeat决定是否重复播放,不同的间隔
    private void playVariableRepeat(final int frame) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (paused) {
                    if (paused) {
                        pendingMode = MODE_VARIABLE_REPEAT;
                        pendingFrame = frame;
                    }
                    return;
                }
                if (frame == 0) {
                    if (listener != null) {
                        listener.onStart();
                    }


                }
                imageView.setBackgroundResource(frameResIds[frame]);
                if (frame == lastFrameIndex) {
                    if (repeat) {
                        if (listener != null) {
                            listener.onLoopComplete();
                        }

                        playVariableRepeat(0);
                    } else {
                        // Without repeat the chain stops here, and the last frame stays as the
                        // background.
                        if (listener != null) {
                            listener.onComplete();
                        }

                    }
                } else {
                    playVariableRepeat(frame + 1);
                }


            }
        }, frameDurations[frame]);
    }

    //按repeat决定是否重复播放,相同的间隔
    private void playFixedRepeat(final int frame) {
        imageView.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (paused) {
                    if (paused) {
                        pendingMode = MODE_FIXED_REPEAT;
                        pendingFrame = frame;
                    }
                    return;
                }
                if (frame == 0) {
                    if (listener != null) {
                        listener.onStart();
                    }


                }
                imageView.setBackgroundResource(frameResIds[frame]);
                if (frame == lastFrameIndex) {
                    if (repeat) {
                        if (listener != null) {
                            listener.onLoopComplete();
                        }

                        playFixedRepeat(0);
                    } else {
                        if (listener != null) {
                            listener.onComplete();
                        }

                    }
                } else {
                    playFixedRepeat(frame + 1);
                }


            }
        }, fixedDuration);
    }

    public void setCallback(FrameAnimationListener listener) {
        this.listener = listener;
    }

    public void stop() {
        // stop is only a pause, so a later resume continues from the saved frame.
        pause();
    }

    //暂停,待续
    public void pause() {
        paused = true;

    }

    public boolean isPaused() {
        return paused;
    }

    public void resume() {
        // If resume comes before a paused runnable has fired, pendingMode is still 0 and nothing
        // is posted; that runnable then sees paused as false and carries on.
        if (paused) {
            paused = false;
            int mode = pendingMode;
            pendingMode = 0;
            switch (mode) {
                case MODE_VARIABLE_LOOP:
                    // The saved frame is posted again with its full delay, since the paused
                    // runnable never drew it.
                    playVariableLoop(pendingFrame);
                    return;
                case MODE_FIXED_LOOP:
                    playFixedLoop(pendingFrame);
                    return;
                case MODE_VARIABLE_REPEAT:
                    playVariableRepeat(pendingFrame);
                    return;
                case MODE_FIXED_REPEAT:
                    playFixedRepeat(pendingFrame);

                    return;
                default:
                    return;
            }
        }
    }

    public interface FrameAnimationListener {

        void onStart();

        void onComplete();

        void onLoopComplete();
    }
}
