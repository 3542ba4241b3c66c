/*
 * Shows a voice bubble that plays a frame animation and counts down seconds while switched on. A
 * tap flips the play button's selected state, notifies the PlayVoiceListener, and starts or stops
 * two repeating messages on a PlayHandler. Message 1 advances the frame every 60 ms and message 2
 * lowers the shown seconds every 1000 ms. setPlayTime sets the duration and size tier the
 * animation reads; setPlayComplete or detaching from the window stops both messages.
 */
package com.cybetra.yami.ui.community.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.DensityUtils;

import java.lang.ref.WeakReference;

public class DynamicVoicePlayView extends ConstraintLayout {
    /*
     * 播放帧
     * */
    private final int frameCount = 14;
    /**
     * Index of the next animation frame, wrapped by the handler to stay below frameCount; reset on
     * every toggle and on completion.
     */
    private int frameIndex = 0;
    /**
     * Duration in seconds; selects the bubble tier and is where the countdown starts.
     */
    int playTime = 0;
    @BindView(R.id.iv_play_view)
    ImageView ivPlayView;
    @BindView(R.id.tv_secs)
    TextView tvSecs;
    @BindView(R.id.cb_play)
    ImageView cbPlay;
    @BindView(R.id.ivBg)
    ImageView ivBg;

    private PlayHandler handler;
    private View rootView;
    PlayVoiceListener playListener;

    public DynamicVoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        rootView = View.inflate(context, R.layout.dynamic_voice_view, this);
        ButterKnife.bind(this, rootView);
    }

    public DynamicVoicePlayView(Context context) {
        super(context);
        rootView = View.inflate(context, R.layout.dynamic_voice_view, this);
        ButterKnife.bind(this, rootView);
    }

    @OnClick({R.id.cb_play, R.id.ivBg})
    public void onViewClicked() {
        // During a phone call a tap only forces the stopped state, and no listener is told.
        if( DeviceUtils.isBusyInCall()) {
            cbPlay.setSelected(false);
            return;
        }

        cbPlay.setSelected(!cbPlay.isSelected());
        // Created on the first accepted tap, so until then onAttachedToWindow and setPlayComplete
        // find no handler. A Handler built without arguments uses the looper of the thread that
        // creates it, here the click's thread.
        if (null == handler) {
            handler = new PlayHandler(ivPlayView);
        }

        if (null != playListener) {
            playListener.onPlayToggled(cbPlay.isSelected());
        }

        // Both counters reset on each toggle, so starting again restarts the animation and counts
        // down from playTime.
        frameIndex = 0;
        handler.secondsElapsed = 0;
        if (cbPlay.isSelected()) {
            tvSecs.setText(playTime + "″");
            // Frame updates start at once; the first countdown step comes one second later, so the
            // full duration stays visible for that second.
            handler.sendEmptyMessageDelayed(1, 0);
            handler.sendEmptyMessageDelayed(2, 1000);
        } else {
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
    }

    public void setOnPlayVoiceListener(PlayVoiceListener listener) {
        playListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // After reattaching, re-posting resumes the loops that the detach removed if the button is
        // still selected; frameIndex and secondsElapsed keep their values.
        if (null != handler && cbPlay.isSelected()) {
            handler.sendEmptyMessageDelayed(1, 0);
            handler.sendEmptyMessageDelayed(2, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing both message types ends the self-reposting loops, so nothing updates the view
        // while it is off screen.
        if (null != handler) {
            handler.removeMessages(1);
            handler.removeMessages(2);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Restores the full duration text and the stopped state whether or not playback was ever
     * started.
     */
    public void setPlayComplete() {
        tvSecs.setText(playTime + "″");
        cbPlay.setSelected(false);
        if(null == handler) {
            return;
        }

        frameIndex = 0;
        handler.secondsElapsed = 0;

        handler.removeMessages(1);
        handler.removeMessages(2);   
    }


    public void setPlayTime(int playTime) {
        this.playTime = playTime;
        tvSecs.setText(playTime + "″");

        // Three tiers by duration: under 15 s uses 176dp, 15 to 22 s uses 200dp, and over 22 s
        // uses 225dp, so 20 s gets the 200dp bubble. PlayHandler uses the same bounds to pick its
        // frame set, so both must change together.
        if (playTime < 15) {
            ivBg.getLayoutParams().width = DensityUtils.dp2px(getContext(), 176);
            ivBg.setBackgroundResource(R.drawable.img_dy_voice_play_bg_01);
            ivPlayView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_cyb1x001));
        } else if (playTime >= 15 && playTime <= 22) {
            ivBg.getLayoutParams().width = DensityUtils.dp2px(getContext(), 200);
            ivBg.setBackgroundResource(R.drawable.img_dy_voice_play_bg_02);
            ivPlayView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_cyb2x001));
        } else  {
            ivBg.getLayoutParams().width = DensityUtils.dp2px(getContext(), 225);
            ivBg.setBackgroundResource(R.drawable.img_dy_voice_play_bg_03);
            ivPlayView.setImageDrawable(getResources().getDrawable(R.mipmap.icon_cyb3x001));
        }
    }

    public interface PlayVoiceListener {
        void onPlayToggled(boolean isPlaying);

        void onPlayStopped();
    }

    /**
     * As a non-static inner class it reads playTime, frameIndex and tvSecs straight from the view;
     * only the frame ImageView is held through a weak reference.
     */
    private class PlayHandler extends Handler {
        WeakReference<ImageView> iconRef;
        public int secondsElapsed = 0;

        public PlayHandler(ImageView icon) {
            if (null == iconRef) {
                iconRef = new WeakReference<>(icon);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ImageView iv = iconRef.get();
                    // Wraps after frame 13, so each cycle is 14 frames of 60 ms, 840 ms in all.
                    if (frameIndex >= frameCount) {
                        frameIndex = 0;
                    }
                    // 各档位动画帧资源id连续，按帧序号偏移
                    if (playTime < 15) {
                        iv.setImageDrawable(getResources().getDrawable(2131558828 + frameIndex));
                    } else if (playTime >= 15 && playTime <= 22) {
                        iv.setImageDrawable(getResources().getDrawable(2131558842 + frameIndex));
                    } else {
                        iv.setImageDrawable(getResources().getDrawable(2131558856 + frameIndex));
                    }

                    frameIndex ++;
                    sendEmptyMessageDelayed(1, 60);
                    break;
                case 2:
                    secondsElapsed++;
                    // Shows playTime minus the whole seconds elapsed, floored at 0: playTime 3
                    // shows 2, then 1, then 0, and stays at 0 because the message keeps re-posting
                    // until stopped.
                    int time = playTime - secondsElapsed;
                    if(null != tvSecs) {
                        if (time < 0) time = 0;
                        tvSecs.setText(time + "″");
                    }
                    sendEmptyMessageDelayed(2, 1000);
                    break;
            }
        }
    }
}
