/*
 * Presents the video call screen. A full-size container and a small preview container each hold
 * one SurfaceView, and ConstraintLayout Placeholders decide which action buttons appear where as
 * the call moves from inviting to connected. Clicks on the bound buttons go straight to a
 * CallButtonListener, so one must be set before the user can tap. Remote video arrives through
 * onRemoteVideoReceived and is placed in the full-size container a moment later, pushing the local
 * camera into the preview; tapping the preview swaps the two surfaces.
 */
package com.cybetra.yami.ui.msg.plugins.media;

import android.content.Context;
import android.graphics.Color;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.transition.TransitionManager;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.im.model.UserEntity;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.msg.plugins.media.callkit.CallButtonListener;

import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

public class VideoUI extends ConstraintLayout {
    @BindView(R.id.msg_layout_video_camera)
    ViewGroup mCameraLayout;
    @BindView(R.id.msg_layout_video_preview)
    ViewGroup mPreviewCameraLayout;
    @BindView(R.id.msg_iv_video_scale)
    ImageView mIvScale;
    @BindView(R.id.msg_iv_video_avatar)
    ImageView mIvAvatar;
    @BindView(R.id.msg_tv_video_name)
    TextView mTvName;
    @BindView(R.id.msg_tv_video_tip)
    TextView mTvTip;
    @BindView(R.id.msg_tv_video_change_type)
    TextView mTvChangeType;
    @BindView(R.id.msg_tv_video_switch_camera)
    TextView mTvSwitchCamera;
    /**
     * Receives every button click; the click methods call it without a null check.
     */
    private CallButtonListener listener;
    /**
     * Set in onConnected and tagged with the local user id; it moves into the preview once remote
     * video arrives.
     */
    private SurfaceView localSurfaceView;
    /**
     * Recorded only when remote video is placed while a local surface is known; swapSurfaces does
     * not update it.
     */
    private SurfaceView remoteSurfaceView;

    public VideoUI(Context context) {
        super(context);
        inflate(getContext(), R.layout.msg_activity_video_chat, this);
        setBackgroundColor(Color.BLACK);
        ButterKnife.bind(this);
        // Tapping the small preview swaps the two videos.
        mPreviewCameraLayout.setOnClickListener(view -> swapSurfaces(view));
    }

    public VideoUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(getContext(), R.layout.msg_activity_video_chat, this);
        setBackgroundColor(Color.BLACK);
        ButterKnife.bind(this);
        mPreviewCameraLayout.setOnClickListener(view -> swapSurfaces(view));
    }

    public VideoUI(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.msg_activity_video_chat, this);
        setBackgroundColor(Color.BLACK);
        ButterKnife.bind(this);
        mPreviewCameraLayout.setOnClickListener(view -> swapSurfaces(view));
    }

    /**
     * Does nothing unless both containers already hold a SurfaceView at index 0. The names remote
     * and local mean position only, so after one swap they are
     * reversed.
     */
    private void swapSurfaces(View view) {
        // getChildAt returns null for an empty container; a child that is not a SurfaceView makes
        // the cast throw.
        SurfaceView remote = (SurfaceView) mPreviewCameraLayout.getChildAt(0);
        SurfaceView local = (SurfaceView) mCameraLayout.getChildAt(0);
        if (remote == null || local == null) {
            return;
        }
        
        // 移除 remoteSurfaceView 和 localSurfaceView, 调整 remote 和 local View 的 Z 轴层级
        remote.setZOrderOnTop(false);
        remote.setZOrderMediaOverlay(false);
        // Moving remote into the camera container first clears the preview, which is its old
        // parent, and then the camera container, which detaches local. Local therefore has no
        // parent when it is added to the preview.
        attachSurface(mCameraLayout, remote);
            
        // The surface entering the preview is raised on top so the small view stays visible over
        // the full-size surface.
        local.setZOrderOnTop(true);
        local.setZOrderMediaOverlay(true);
        attachSurface(mPreviewCameraLayout, local);
    }

    public void setOnMediaButtonClickListener(CallButtonListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.msg_iv_video_scale)
    public void onMinimizeClick(View v) {
        listener.onMinimizeClick(v);
    }

    @OnClick(R.id.msg_tv_video_hangup)
    public void onHangupClick(View v) {
        listener.onHangupBtnClick(v);
    }

    @OnClick(R.id.msg_tv_video_change_type)
    public void onSwitchToAudioClick(View v) {
        listener.onSwitchToAudioClick(v);
    }

    @OnClick(R.id.msg_tv_video_switch_camera)
    public void onSwitchCameraClick(View v) {
        listener.onSwitchCameraClick(v);
    }

    @OnClick(R.id.msg_tv_video_answer)
    public void onReceiveBtnClick(View v) {
        listener.onReceiveBtnClick(v);
    }

    public void reset() {
    }


    public void showInviting() {
        mTvTip.setText(R.string.rc_voip_video_call_inviting);
        // Animates the placeholder changes below within the parent of the minimize icon.
        TransitionManager.beginDelayedTransition((ViewGroup) mIvScale.getParent());
        Placeholder holderLeft = findViewById(R.id.holder_receive_hangup);
        // While inviting, hang up fills the left placeholder and answer fills the right one.
        holderLeft.setContentId(R.id.msg_tv_video_hangup);

        Placeholder holderRight = findViewById(R.id.holder_receive_answer);
        holderRight.setContentId(R.id.msg_tv_video_answer);

    }

    public void setUserEntity(UserEntity userEntity) {
        ImageLoader.loadImage(mIvAvatar, userEntity.getPortrait());
        mTvName.setText(userEntity.getName());

    }

    public void setCameraView(SurfaceView surfaceView) {
        attachSurface(mCameraLayout, surfaceView);
    }

    public void onConnected(RongCallSession session, SurfaceView localSurfaceView) {
        TransitionManager.beginDelayedTransition((ViewGroup) mIvScale.getParent());
        Placeholder holderCenter = findViewById(R.id.holder_receive_answer);
        // Content id 0 empties a Placeholder; with its empty visibility set to GONE the answer
        // slot takes no space, and hang up moves to the centre slot.
        holderCenter.setContentId(0);
        holderCenter.setEmptyVisibility(View.GONE);
        findViewById(R.id.msg_tv_video_answer).setVisibility(GONE);
        ((Placeholder) findViewById(R.id.holder_receive_hangup)).setContentId(0);
        ((Placeholder) findViewById(R.id.holder_center)).setContentId(R.id.msg_tv_video_hangup);

        // Hides the name and avatar group, and reveals the minimize icon plus the switch-to-audio
        // and camera-switch buttons in the side slots.
        findViewById(R.id.user_group).setVisibility(GONE);
        mIvScale.setVisibility(VISIBLE);
        ((Placeholder) findViewById(R.id.holder_start)).setContentId(R.id.msg_tv_video_change_type);
        ((Placeholder) findViewById(R.id.holder_end)).setContentId(R.id.msg_tv_video_switch_camera);
        this.localSurfaceView = localSurfaceView;
        // session must be non-null; the local surface is tagged with the own user id, just as
        // setRemoteSurface tags the remote one.
        this.localSurfaceView.setTag(session.getSelfUserId());
    }

    /**
     * Does nothing if the surface is already in layout. Otherwise it empties both the old parent
     * and the target container before adding, so the container ends up holding only this surface;
     * clearing the old parent removes every child there, not just this surface.
     */
    private void attachSurface(ViewGroup layout, SurfaceView surfaceView) {
        ViewParent parent = surfaceView.getParent();
        if (parent != null) {
            if (layout == parent) {
                return;
            }
            ((ViewGroup) parent).removeAllViews();
        }
        layout.removeAllViews();
        layout.addView(surfaceView);
    }

    public void onDisconnected(RongCallSession session, RongCallCommon.CallDisconnectedReason reason) {
    }

    public void onRemoteVideoReceived(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView surfaceView) {
        // Placement runs on the UI thread through the camera container's queue, about 100 ms after
        // this callback.
        mCameraLayout.postDelayed(() -> setRemoteSurface(surfaceView, userId), 100L);
    }

    /**
     * The remote surface takes the full-size container and replaces whatever was there, such as a
     * camera view set by setCameraView. If a local surface is known, it then moves on top in the
     * preview and the remote surface is recorded.
     */
    private void setRemoteSurface(SurfaceView surfaceView, String userId) {

        surfaceView.setTag(userId);
        attachSurface(mCameraLayout, surfaceView);
        if (localSurfaceView != null) {
            localSurfaceView.setZOrderMediaOverlay(true);
            localSurfaceView.setZOrderOnTop(true);
            attachSurface(mPreviewCameraLayout, localSurfaceView);
            remoteSurfaceView = surfaceView;
        }

    }

    public void setStates(boolean muted, boolean handFree) {
    }

    /**
     * Null until remote video has been placed while a local surface was present.
     */
    public SurfaceView getRemoteSurfaceView() {
        return remoteSurfaceView;
    }
}
