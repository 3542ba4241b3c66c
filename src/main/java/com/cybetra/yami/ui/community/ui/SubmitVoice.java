/*
 * Shows a recorded voice clip with a duration label, a play button and a delete button.
 * setVoicePath creates the VoicePlayAnimator on first use, shows the view and stores the path and
 * seconds. Play hands the clip to that animator, which drives the length label and reports start
 * and stop so the play icon can be swapped. Delete stops playback, asks the callback to show the
 * type choices again and hides the view.
 */
package com.cybetra.yami.ui.community.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.common.utils.voice.VoicePlayAnimator;
import com.cybetra.yami.ui.community.contract.DynamicPublishContract;

public class SubmitVoice extends RelativeLayout {

    @BindView(R.id.img_play)
    ImageView imgPlay;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_length)
    RadiusTextView tvLength;

    /**
     * Null until the first setVoicePath call, so setVoicePath must run before any click.
     */
    VoicePlayAnimator voiceHelper;

    private Context context;
    private DynamicPublishContract.View2 callback;

    private int voiceLength;
    private String voicePath;

    public SubmitVoice(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_submit_voice, this);
        ButterKnife.bind(this, view);
    }

    public void setCallback(DynamicPublishContract.View2 callback) {
        this.callback = callback;
    }

    @OnClick({R.id.img_play, R.id.view_delete})
    public void onViewClicked(View view) {
        // This quick-click filter applies on top of the binding's debouncing.
        if(CommonUtils.isQuickClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.img_play:
                // Playback is refused while the device is busy in a call.
                if (DeviceUtils.isBusyInCall()) {
                    return;
                }
                playVoice(voicePath);
                break;
            case R.id.view_delete:
                voiceHelper.stop();
                callback.setTypeVisible(true);
                setVisibility(GONE);
                break;
        }
    }

    public void setVoicePath(String voicePath, int voiceLength) {
        // Created once and reused by every later setVoicePath call.
        if (voiceHelper == null) {
            voiceHelper = new VoicePlayAnimator(context, "", 2);
            voiceHelper.updateIcons(R.drawable.home_anim_voice_receiver_play_comm_white, R.mipmap.cyb3x0001);
            voiceHelper.setShowTimer(true);
        }
        setVisibility(VISIBLE);

        this.voicePath = voicePath;
        this.voiceLength = voiceLength;
        // The seconds are shown with a '' suffix, e.g. 12 shows 12''.
        tvLength.setText(voiceLength + "\'\'");
    }

    public String getVoicePath() {
        return voicePath;
    }

    public int getVoiceLength() {
        return voiceLength;
    }

    private void playVoice(String voicePath) {
        // The stored length and the label go to the animator, and the callbacks swap the button
        // image when playback starts and stops.
        voiceHelper.playWithCallback(voicePath, voiceLength, tvLength, new AudioPlayer.PlayStateCallback() {

            @Override
            public void onStart() {
                imgPlay.setImageResource(R.drawable.icon_dy_voice_play);
            }

            @Override
            public void onStop() {
                imgPlay.setImageResource(R.drawable.icon_dy_voice_stop);
            }
        });
    }
}
