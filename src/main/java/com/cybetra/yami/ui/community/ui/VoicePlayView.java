/*
 * A play/pause control for a voice clip that shows a frame animation and a countdown of the
 * seconds left. A tap on cb_play flips its selected state, tells the listener, and starts or stops
 * two self-reposting handler messages. Message 1 swaps the image every 40 ms, and message 2 lowers
 * the shown seconds once a second. setPlayTime sets the duration and setPlayComplete resets
 * everything. Detaching from the window stops both loops, and reattaching resumes them while the
 * button is selected.
 */
package com.cybetra.yami.ui.community.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DeviceUtils;

import java.lang.ref.WeakReference;

public class VoicePlayView extends RelativeLayout {

    @BindView(R.id.cb_play)
    ImageView cbPlay;
    @BindView(R.id.iv_play_view)
    ImageView ivPlayView;
    @BindView(R.id.tv_secs)
    TextView tvSecs;
    /**
     * Called on every tap without a null check, so set it with setOnPlayVoiceListener before the
     * button can be tapped.
     */
    PlayVoiceListener playVoiceListener;

    public VoicePlayView(Context context) {
        super(context);
        View view =View.inflate(context,R.layout.layout_voice_play_anim_view,this);
        ButterKnife.bind(this,view);
    }

    public VoicePlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view =View.inflate(context,R.layout.layout_voice_play_anim_view,this);
        ButterKnife.bind(this,view);
    }

    @OnClick(R.id.cb_play)
    public void onViewClicked() {
        // During a phone call the button is forced to not-selected and nothing else happens.
        if(DeviceUtils.isBusyInCall()){
            cbPlay.setSelected(false);
            return;
        }
        boolean isPlay = !cbPlay.isSelected();
        cbPlay.setSelected(isPlay);
        // Created on the first tap. It holds the frame image only weakly.
        if(playHandler == null){
            playHandler = new PlayFrameHandler(ivPlayView);
        }
        playVoiceListener.onPlayToggled(cbPlay.isSelected());
        // Both counters reset on every tap, so each start begins at frame 0 with the full
        // duration.
        frameIndex = 0;
        playHandler.elapsedSeconds = 0;
        if(cbPlay.isSelected()){
            tvSecs.setText(durationSeconds+"″");
            // The frame loop starts at once and the first countdown tick comes after one second: a
            // 5-second clip shows 5, then 4.
            playHandler.sendEmptyMessageDelayed(1,0);
            playHandler.sendEmptyMessageDelayed(2,1000);
        }else{
            playHandler.removeMessages(1);
            playHandler.removeMessages(2);
        }
    }

    public void setOnPlayVoiceListener(PlayVoiceListener playVoiceListener) {
        this.playVoiceListener = playVoiceListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Counters are not reset here, so after reattaching the animation and the countdown go on
        // from where detaching stopped them.
        if(playHandler != null && cbPlay.isSelected()){
            playHandler.sendEmptyMessageDelayed(1,0);
            playHandler.sendEmptyMessageDelayed(2,1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Each loop continues only by reposting itself, so removing the pending messages ends
        // both.
        if(playHandler != null){
            playHandler.removeMessages(1);
            playHandler.removeMessages(2);
        }
        super.onDetachedFromWindow();
    }

    public void setPlayComplete() {
        tvSecs.setText(durationSeconds+"″");
        cbPlay.setSelected(false);
        if(playHandler == null){
            return;
        }
        frameIndex = 0;
        playHandler.elapsedSeconds = 0;
        playHandler.removeMessages(1);
        playHandler.removeMessages(2);

    }
    private PlayFrameHandler playHandler;
    /**
     * The frame index wraps to 0 after reaching this count.
     */
    private final int frameCount = 21;
    private int frameIndex = 0;
    private class PlayFrameHandler extends Handler {
        private WeakReference<ImageView> imageRef;
        public int elapsedSeconds=0;
        public PlayFrameHandler(ImageView imageView) {
            imageRef = new WeakReference<>(imageView);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    ImageView imageView = imageRef.get();
                    // When index 21 is reached it wraps to 0 and shows the first frame before the
                    // consecutive-id frame below.
                    if (frameIndex >= frameCount) {
                        frameIndex = 0;
                        imageView.setImageDrawable(getResources().getDrawable(R.mipmap.cyb3x0001));
                    }
                    // animation frames are consecutive resource ids starting at this one
                    imageView.setImageDrawable(getResources().getDrawable(frameIndex + 2131558533));
                    frameIndex++;
                    sendEmptyMessageDelayed(1, 40);
                    break;
                case 2:
                    elapsedSeconds++;
                    // With a duration of 3 the display reads 2, 1, 0 and then stays at 0. Ticks
                    // keep coming until the messages are removed.
                    int displaySeconds =durationSeconds-elapsedSeconds;
                    if(tvSecs!=null){
                        displaySeconds =displaySeconds<0?0:displaySeconds;
                        tvSecs.setText(displaySeconds+"″");
                    }
                    sendEmptyMessageDelayed(2, 1000);
                    break;

            }
        }
    }
    int durationSeconds = 0;
    public void setPlayTime(int i) {
        // Stored for the countdown and shown at once.
        durationSeconds = i;
        tvSecs.setText(durationSeconds+"″");
    }

    public interface PlayVoiceListener{
        void onPlayFinished();
        void onPlayToggled(boolean isPlaying);
    }
}
