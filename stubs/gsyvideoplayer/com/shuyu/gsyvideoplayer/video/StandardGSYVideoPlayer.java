// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), a video renderer not served by the registry: the player view. It inflates the
// subclass's layout, shows the thumbnail and keeps the play state (normal, playing, paused) that starting, pausing,
// resuming and releasing set; no video is decoded or drawn.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYMediaPlayerListener;

public class StandardGSYVideoPlayer extends FrameLayout implements View.OnClickListener, GSYMediaPlayerListener {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mChangePosition;
    protected boolean mChangeVolume;
    protected boolean mBrightness;
    protected boolean mLooping;
    protected String mUrl;
    protected View mThumbImageView;
    /** Where the picture would be drawn. */
    protected View mTextureView;

    /**
     * fullFlag is ignored here, unlike GSYVideoPlayer, which uses it to mark a full-screen copy of
     * the player.
     */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mTextureView = new View(context);
        addView(mTextureView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setOnClickListener(this);
    }

    public int getLayoutId() {
        return 0;
    }

    /**
     * cacheWithPlay and title are ignored in this stub, unlike GSYVideoPlayer, which keeps them
     * for caching and the title bar.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mCurrentState = CURRENT_STATE_NORMAL;
        return true;
    }

    public void setThumbImageView(View view) {
        if (mThumbImageView != null) {
            removeView(mThumbImageView);
        }
        mThumbImageView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, 1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    /**
     * Goes straight to playing in this stub, while GSYVideoPlayer first enters its preparing state
     * and plays once the media is prepared.
     */
    public void startPlayLogic() {
        GSYVideoManager.instance().setListener(this);
        mCurrentState = CURRENT_STATE_PLAYING;
        setProgressAndTime(0, 0, 0, 0);
    }

    public boolean isInPlayingState() {
        return mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
    }

    /** Plays when not playing, pauses when playing. */
    protected void clickStartIcon() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            startPlayLogic();
        }
    }

    @Override
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            mCurrentState = CURRENT_STATE_PAUSE;
        }
    }

    @Override
    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            mCurrentState = CURRENT_STATE_PLAYING;
        }
    }

    @Override
    public void onCompletion() {
        mCurrentState = CURRENT_STATE_AUTO_COMPLETE;
    }

    public void release() {
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().releaseMediaPlayer();
        }
        mCurrentState = CURRENT_STATE_NORMAL;
    }

    @Override
    public void onClick(View v) {
        onClickUiToggle();
    }

    protected void onClickUiToggle() {
    }

    protected void setProgressAndTime(int progress, int secProgress, int currentTime, int totalTime) {
    }

    protected void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
    }

    protected void touchDoubleUp() {
    }

    protected void changeTextureViewShowType() {
        mTextureView.requestLayout();
    }
}
