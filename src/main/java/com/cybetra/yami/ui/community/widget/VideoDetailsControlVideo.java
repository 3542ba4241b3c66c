/*
 * Video player for a dynamic post that replaces the standard GSY controls with its own layout: a
 * play button, time labels, a large seek bar, a thin bottom bar and a centred start icon. Tapping
 * either play control toggles playback, refreshes the icons through updatePlayState and, when a
 * content id is set, records a click statistic. While playing, a delayed runnable collapses the
 * controls after three seconds, leaving only the thin bar. A double tap plays a frame-by-frame
 * like animation through a Handler and then notifies the image click listener. Swipe gestures for
 * seeking, volume and brightness are turned off.
 */
package com.cybetra.yami.ui.community.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.community.callback.CommentLikeListener;
import com.cybetra.yami.ui.community.callback.ImageClickListener;
import com.cybetra.yami.ui.community.callback.ProgressVisibilityListener;
import com.cybetra.yami.ui.community.model.DynamicItemModel;
import com.cybetra.yami.ui.user.utils.DebouncedClickListener;

import java.lang.ref.WeakReference;

/**
 * 动态视频
 */
public class VideoDetailsControlVideo extends StandardGSYVideoPlayer {

    /**
     * Log tag string; it is not used by the code shown here.
     */
    private static final String TAG = "EmptyControlVideo";
    private String contentId;
    ImageView likeView;
    CommentLikeListener likeListener;
    DynamicItemModel dynamicItem;

    private ImageView startPlayView;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private ImageView bigStartView;
    private SeekBar bigProgressBar;
    private SeekBar bottomProgressBar;
    private LinearLayout bottomLayout;
    OnClickListener clickListener;

    private LikeAnimationHandler likeHandler;
    ImageClickListener imageClickListener;

    /**
     * Number of animation frames shown before the like animation ends; at 30 ms per frame, that is
     * about 780 ms.
     */
    private final int maxFrames = 26;

    public VideoDetailsControlVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VideoDetailsControlVideo(Context context) {
        super(context);
    }

    public VideoDetailsControlVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        // The base init inflates getLayoutId's layout, so the lookups below resolve against
        // view_empty_sample_video.
        super.init(context);
        bigStartView = (ImageView) findViewById(R.id.bigStart);
        bottomLayout = (LinearLayout) findViewById(R.id.layoutBottom);
        currentTimeView = (TextView) findViewById(R.id.currentTime);
        bigProgressBar = (SeekBar) findViewById(R.id.progressBig);
        totalTimeView = (TextView) findViewById(R.id.totalTime);
        bottomProgressBar = (SeekBar) findViewById(R.id.bottomProgressbarMin);
        startPlayView = (ImageView) findViewById(R.id.startPlay);
        startPlayView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                // clickStartIcon changes the playback state first, so updatePlayState reads the
                // new mCurrentState.
                clickStartIcon();
                updatePlayState();
                //点击统计
                if(contentId == null) {
                    return;
                }
                StatisticsUtils.trackClickWithPages("play_video_preview_dynamic_click",
                        "点击视频预览进度条播放/暂停",
                        "video_preview_dynamic_page", "dynamic_page",
                        NSMap.create().put("content_id", "" + contentId).get());
            }
        });
        bigStartView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View v) {
                clickStartIcon();
                updatePlayState();

                //点击统计
                if(contentId == null) {
                    return;
                }
                StatisticsUtils.trackClickWithPages("screen_play_video_preview_dynamic_click",
                        "单击视频预览播放/暂停",
                        "video_preview_dynamic_page", "dynamic_page",
                        NSMap.create().put("content_id", "" + contentId).get());
            }
        });
    }

    /**
     * Collapses the full control bar into the thin bottom progress bar; it does nothing if the bar
     * is already hidden.
     */
    Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (bottomLayout != null && bottomLayout.getVisibility() == VISIBLE) {
                bottomLayout.setVisibility(GONE);
                bottomProgressBar.setVisibility(VISIBLE);
            }
        }
    };

    protected void updatePlayState() {
        // Playing shows the pause-style icon and starts the auto-hide timer, and every other state
        // shows the play icon with the large start button.
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            startPlayView.setImageResource(R.mipmap.icon_video_dt_start);
            bigStartView.setVisibility(INVISIBLE);
            // Removing before posting keeps a single pending hide, so repeated taps restart the
            // three-second countdown rather than stacking.
            removeCallbacks(hideControlsRunnable);
            postDelayed(hideControlsRunnable, 3000);
            //静音
            EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE",true);
        } else {
            startPlayView.setImageResource(R.mipmap.icon_video_dt_pause);
            bigStartView.setVisibility(VISIBLE);
            // Paused controls are left on screen, so any pending auto-hide is cancelled.
            removeCallbacks(hideControlsRunnable);
            //播放
            EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", false);
        }
    }

    @Override
    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
        // Both seek bars mirror the same progress value; secProgress is ignored.
        bottomProgressBar.setProgress(progress);
        bigProgressBar.setProgress(progress);
        bottomProgressBar.setProgress(progress);
        currentTimeView.setText(CommonUtil.stringForTime(currentTime));
        totalTimeView.setText(CommonUtil.stringForTime(totalTime));
    }

    @Override
    protected void onClickUiToggle() {
        if (bottomLayout.getVisibility() == VISIBLE) {
            bottomLayout.setVisibility(GONE);
            startPlayView.setVisibility(GONE);
            bottomProgressBar.setVisibility(VISIBLE);
        } else {
            bottomLayout.setVisibility(VISIBLE);
            startPlayView.setVisibility(VISIBLE);
            bottomProgressBar.setVisibility(GONE);
        }
        // The timer is rescheduled in both branches. When the tap just hid the controls, the
        // runnable later finds the bar GONE and does nothing.
        removeCallbacks(hideControlsRunnable);
        postDelayed(hideControlsRunnable, 3000);
    }

    @Override
    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        // The base logic runs first, and its decisions are then overridden by clearing the three
        // gesture flags.
        super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
        //不给触摸快进，如果需要，屏蔽下方代码即可
        mChangePosition = false;

        //不给触摸音量，如果需要，屏蔽下方代码即可
        mChangeVolume = false;

        //不给触摸亮度，如果需要，屏蔽下方代码即可
        mBrightness = false;
    }

    @Override
    protected void touchDoubleUp() {

        // The like view and handler are created lazily on the first double tap and reused
        // afterwards.
        if (likeView == null) {
            likeView = (ImageView) findViewById(R.id.imageLike);
        }
        if (likeHandler == null) {
            likeHandler = new LikeAnimationHandler(likeView);
        }
        // A double tap during an animation drops the pending frame and continues immediately from
        // the current frame; frame is not reset to 0.
        likeHandler.removeMessages(1);
        likeHandler.sendEmptyMessage(1);
    }

    /**
     * Inner class, so it reads maxFrames, resources and imageClickListener from the player. Its
     * default constructor binds it to the looper of the thread that creates it.
     */
    private class LikeAnimationHandler extends Handler {


        /**
         * Weak reference, so the pending animation messages do not keep the image view alive.
         */
        private WeakReference<ImageView> imageRef;
        private int frame = 0;

        public LikeAnimationHandler(ImageView imageRef) {
            this.imageRef = new WeakReference<ImageView>(imageRef);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    ImageView view = imageRef.get();
                    view.setVisibility(View.VISIBLE);
                    // With maxFrames 26, frames 0 to 25 are drawn. On the 27th message, frame is
                    // reset and the view is hidden.
                    if (frame >= maxFrames) {
                        frame = 0;
                        // Resets the image to a fixed final drawable before hiding, so the next
                        // run does not briefly show the last animation frame.
                        view.setImageDrawable(getResources().getDrawable(R.mipmap.like_00034));
                        likeHandler.removeMessages(1);
                        view.setVisibility(View.GONE);
                        // The listener is told the animation finished, with no view and index 0.
                        if (imageClickListener != null) imageClickListener.onImageClick(null, 0);
                    } else {
                        // Picks the frame resource by adding the frame index to the first frame's
                        // id. For example, frame 3 uses like_00002's id plus 3. Each frame queues
                        // the next one 30 ms later.
                        view.setImageDrawable(getResources().getDrawable(R.mipmap.like_00002 + frame));
                        frame++;
                        sendEmptyMessageDelayed(1, 30);
                    }

                }
                break;
                default:
                    break;
            }
        }

        public int getFrame() {
            return frame;
        }


    }

    @Override
    public void onClick(View v) {
        // The base player handles the click first; the extra listener only observes it afterwards.
        super.onClick(v);
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    @Override
    public void onCompletion() {
        super.onCompletion();
    }

    /**
     * The extra listener receives every view click routed through onClick.
     */
    public void setOnNewClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_empty_sample_video;
    }

    /**
     * The null check guards calls made before init has found the views. It also hides the large
     * start button, which updatePlayState would otherwise manage.
     */
    public void hideControls() {
        if (bottomLayout != null) {
            bottomLayout.setVisibility(GONE);
            bottomProgressBar.setVisibility(VISIBLE);
            bigStartView.setVisibility(GONE);
        }
    }

    public void setOnImageClickListener(ImageClickListener imageClickListener) {
        this.imageClickListener = imageClickListener;
    }

    public void setOnLikeListener(CommentLikeListener likeListener) {
        this.likeListener = likeListener;
    }

    public void setProgressBarVisibility(final ProgressVisibilityListener listener) {
        // This only works when the layout's thin bar is a LisProgressBar; otherwise the listener
        // is never registered.
        if (bottomProgressBar != null && bottomProgressBar instanceof LisProgressBar) {
            ((LisProgressBar) bottomProgressBar).setProgressBarVisibility(new ProgressVisibilityListener() {
                @Override
                public void onVisibilityChanged(int visibility) {
                    // Reports the bottom bar's current visibility, read at callback time, rather
                    // than the value passed in.
                    listener.onVisibilityChanged(bottomProgressBar.getVisibility());
                }
            });
        }

    }

    public void setShowType() {
        // Applies show type 4 through GSYVideoType's static setter, then re-applies it to the
        // texture view and requests a relayout so the new sizing takes effect.
        GSYVideoType.setShowType(4);
        changeTextureViewShowType();
        if (mTextureView != null)
            mTextureView.requestLayout();
    }

    public void setShowDefaultType() {
        // Restores the library's default show type using the same apply-and-relayout steps.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        changeTextureViewShowType();
        if (mTextureView != null)
            mTextureView.requestLayout();
    }
}
