/*
 * Runs the screen for a one-to-one audio or video call on RongCallClient. onCreate reads the
 * "callAction" extra to tell an outgoing call, an incoming call or a resumed one apart, and picks
 * the media type. It then puts either an AudioUI or a VideoUI into the root layout and checks
 * permissions before setupCall starts the call or loads the existing session. After that, SDK
 * callbacks move the call forward: outgoing, connected, media type changed and disconnected each
 * update the views, the ringing and the call timer, while button clicks call back into the client.
 * The fields callSession, targetId, muted, handFree and callDirection are shared across these
 * steps; muted and handFree also survive saveState and restoreState, and when the call ends the
 * inviter's side sends a call-record message before the screen closes.
 */
package com.cybetra.yami.ui.msg.plugins.media.callkit;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.libalum.utils.PermissionUtils2;
import com.garrolia.pick.core.json.GsonUtil;
import com.garrolia.pick.im.model.MsgVideoEntity;
import com.garrolia.pick.im.model.UserEntity;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.R;
import com.cybetra.yami.common.listener.RongMessageDispatcher;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.plugins.media.AudioUI;
import com.cybetra.yami.ui.msg.plugins.media.VideoUI;

import io.reactivex.functions.Consumer;
import io.rong.calllib.CallUserProfile;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;
import io.rong.common.RLog;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 音视频通话界面
 */

public class SingleCallActivity extends BaseCallActivity implements Handler.Callback, CallButtonListener {
    private static final String logTag = "VoIPSingleActivity";
    /**
     * Set from the intent for an incoming call and from the client for a resumed one. Each SDK
     * callback that receives a session replaces it.
     */
    private RongCallSession callSession;
    /**
     * Fixed in onCreate or onNewIntent. setupCall declares a local variable with the same name, so
     * it never changes this field.
     */
    private RongCallCommon.CallMediaType mediaType;

    private AudioUI audioUI;
    private VideoUI videoUI;

    private int callDirection;
    /**
     * muted and handFree mirror the selected state of the mute and speaker buttons. They are
     * pushed to the client on connect, passed to setStates, and saved in saveState.
     */
    private boolean muted = false;
    private boolean handFree = false;
    /**
     * When true, a permission result is passed to the client's onPermissionGranted or
     * onPermissionDenied instead of starting setupCall.
     */
    private boolean checkPermissions = false;
    /**
     * onMediaTypeChanged clears pending messages with this code from the base handler.
     */
    private int retryMessageWhat = 1;
    private String targetId = null;

    @Override
    public final boolean handleMessage(Message msg) {
        return msg.what == retryMessageWhat;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the false event posted in onDestroy, so the flag stays set for the whole
        // life of the screen.
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", true);
        setContentView(R.layout.rc_voip_activity_single_call);
        // When the activity is recreated from saved state and the client is gone, there is no call
        // to show.
        if (savedInstanceState != null) {
            if (RongCallClient.getInstance() == null) {
                finish();
                return;
            }
        }

        Intent intent = getIntent();
        checkPermissions = intent.getBooleanExtra("checkPermissions", false);
        // valueOf throws if the extra is missing or is not a constant name. The same happens in
        // onNewIntent, setupCall and restoreState.
        RongCallAction action = RongCallAction.valueOf(intent.getStringExtra("callAction"));
        if (action.equals(RongCallAction.ACTION_OUTGOING_CALL)) {
            // Only this exact action string gives an audio call; any other action for an outgoing
            // call gives video.
            if ("io.rong.intent.action.voip.SINGLEAUDIO".equals(intent.getAction())) {
                mediaType = RongCallCommon.CallMediaType.AUDIO;
            } else {
                mediaType = RongCallCommon.CallMediaType.VIDEO;
            }
        } else if (action.equals(RongCallAction.ACTION_INCOMING_CALL)) {
            callSession = intent.getParcelableExtra("callSession");
            mediaType = callSession.getMediaType();
        } else {
            // Resume case: the session comes from the client. If there is none, mediaType stays
            // null and the else branch at the end closes the screen.
            if (RongCallClient.getInstance() != null) {
                callSession = RongCallClient.getInstance().getCallSession();
            }
            if (callSession != null) {
                mediaType = callSession.getMediaType();
            }
        }

        if (mediaType != null) {
            showMediaUi(mediaType, action);

            // Exactly one of audioUI and videoUI is created here, and the other stays null. Later
            // code checks for null before using either one.
            if (mediaType == RongCallCommon.CallMediaType.AUDIO) {
                audioUI = new AudioUI(this);
                audioUI.setOnMediaButtonClickListener(this);
                if (action.equals(RongCallAction.ACTION_INCOMING_CALL)) {
                    audioUI.showInvitingButtons();
                } else {
                    audioUI.showHangupButton();
                }
                addViewToRoot(audioUI);
            } else {
                videoUI = new VideoUI(this);
                videoUI.setOnMediaButtonClickListener(this);
                if (action.equals(RongCallAction.ACTION_INCOMING_CALL)) {
                    videoUI.showInviting();
                } else {
                    videoUI.reset();
                }
                addViewToRoot(videoUI);
            }

            // 0 for outgoing, 1 for incoming; a resumed call takes its direction from the session's
            // inviter. Mapped to 1 and 2 when the call record is built.
            callDirection = RongCallAction.ACTION_INCOMING_CALL.equals(action) || (!RongCallAction.ACTION_OUTGOING_CALL.equals(action) && !TextUtils.equals(callSession.getInviterUserId(), callSession.getSelfUserId())) ? 1 : 0;

            // Request code 100 matches the handling in onRequestPermissionsResult and
            // onActivityResult. When permissions are missing, setupCall runs from there instead.
            if (checkCallPermissions(mediaType, 100)) {
                setupCall();
            }
            // Any exception while finding the peer is caught and ignored, which leaves the views
            // without a user profile.
            try {
                if (null != intent) {
                    targetId = intent.getStringExtra("targetId");
                }
                // An incoming call intent may lack "targetId". In that case the inviter in the
                // session is used as the peer.
                if (TextUtils.isEmpty(targetId)) {
                    RongCallAction action1 = RongCallAction.valueOf(intent.getStringExtra("callAction"));
                    if (action1 != null && action1.equals(RongCallAction.ACTION_INCOMING_CALL)) {
                        callSession = intent.getParcelableExtra("callSession");
                        if (callSession != null) {
                            mediaType = callSession.getMediaType();
                            targetId = callSession.getInviterUserId();
                        }
                    }

                }
                if (!TextUtils.isEmpty(targetId)) {
                    UserEntity userEntity = ImMessageManager.getUserEntity(targetId);
                    if (userEntity != null && audioUI != null) {
                        audioUI.setUserEntity(userEntity);
                    }
                    if (userEntity != null && videoUI != null) {
                        videoUI.setUserEntity(userEntity);
                    }
                }
            } catch (Exception e) {
            }
        } else {
            // A null mediaType means no session could be found to resume. The call is marked
            // inactive, the service is released and the screen closes.
            RLog.w(logTag, "恢复的瞬间，对方已挂断");
            setCallActive(false);
            CallServiceManager.release();
            finish();
        }
    }

    private void addViewToRoot(View v) {
        ViewGroup root = findViewById(R.id.root);
        root.addView(v, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Repeats onCreate's media-type logic for a new intent. When resuming with no live
        // session, the screen finishes instead.
        checkPermissions = intent.getBooleanExtra("checkPermissions", false);
        RongCallAction action = RongCallAction.valueOf(intent.getStringExtra("callAction"));
        if (action.equals(RongCallAction.ACTION_OUTGOING_CALL)) {
            if ("io.rong.intent.action.voip.SINGLEAUDIO".equals(intent.getAction())) {
                mediaType = RongCallCommon.CallMediaType.AUDIO;
            } else {
                mediaType = RongCallCommon.CallMediaType.VIDEO;
            }
        } else if (action.equals(RongCallAction.ACTION_INCOMING_CALL)) {
            callSession = intent.getParcelableExtra("callSession");
            mediaType = callSession.getMediaType();
        } else if (RongCallClient.getInstance() != null) {
            callSession = RongCallClient.getInstance().getCallSession();
            if (callSession == null) {
                super.onNewIntent(intent);
                finish();
                return;
            }
            mediaType = callSession.getMediaType();
        }

        super.onNewIntent(intent);

        if (checkCallPermissions(mediaType, 100)) {
            setupCall();
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The result is re-checked by querying the permission set for the current media type, and
        // grantResults is not read.
        if (requestCode == 100) {
            boolean granted;
            if (mediaType == RongCallCommon.CallMediaType.AUDIO) {
                granted = PermissionUtils2.hasPermissions(this, audioPermissions);
            } else {
                granted = PermissionUtils2.hasPermissions(this, videoPermissions);
            }

            onPermissionResult(granted);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onPermissionResult(boolean granted) {

        // Nothing happens when the client is null. Granted means either notify the client or run
        // setupCall, depending on checkPermissions. Denied means either notify the client and post
        // message code 3, or close the screen.
        if (RongCallClient.getInstance() != null) {
            if (granted) {
                if (checkPermissions) {
                    checkPermissions = false;
                    RongCallClient.getInstance().onPermissionGranted();
                } else {
                    setupCall();
                }
            } else if (checkPermissions) {
                checkPermissions = false;
                RongCallClient.getInstance().onPermissionDenied();
                EventBusUtils.sendMessageWithObject(3, "需要获取音频、相机和设备权限");
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            // Same decision as onPermissionResult. Here, though, checkPermissions is not cleared
            // and no message is posted.
            String[] perms = mediaType == RongCallCommon.CallMediaType.AUDIO ? audioPermissions : videoPermissions;

            if (RongCallClient.getInstance() != null) {
                if (PermissionUtils2.hasPermissions(this, perms)) {
                    if (checkPermissions) {
                        RongCallClient.getInstance().onPermissionGranted();
                    } else {
                        setupCall();
                    }
                } else if (checkPermissions) {
                    RongCallClient.getInstance().onPermissionDenied();
                } else {
                    finish();
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        // Code 6060 is the return from the overlay settings screen. It also reaches
        // super.onActivityResult through the else above.
        if (requestCode == 6060) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    overlayPermissionRequested = false;
                    onMinimizeClick(audioUI);
                }
            }

            // If the permission is not yet visible, polling starts through overlayHandler, 100 ms
            // apart.
            if (overlayPermissionRequested) {
                overlayHandler.sendEmptyMessageDelayed(1, 100);
            }
            overlayPermissionRequested = false;
        }

    }

    /**
     * Counts polls and is reset only when polling gives up, not when the permission is found.
     */
    int handlerTicks;
    // Polls for the overlay permission for a short while, then minimizes the call
    Handler overlayHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Example: the permission is never granted, so ticks run 1 through 9 and each one
            // reschedules. At tick 10 polling stops, after about ten checks over roughly one
            // second. Below API 23 nothing is rescheduled.
            handlerTicks++;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(SingleCallActivity.this)) {
                    overlayHandler.removeMessages(1);
                    onMinimizeClick(audioUI);
                } else if (handlerTicks >= 10) {
                    overlayHandler.removeMessages(1);
                    handlerTicks = 0;
                } else {
                    overlayHandler.sendEmptyMessageDelayed(1, 100);
                }
            }
        }
    };

    private void setupCall() {
        // Shadows the field, so the choice below only sets the default speaker state.
        RongCallCommon.CallMediaType mediaType = null;
        Intent intent = getIntent();
        RongCallAction callAction = RongCallAction.valueOf(intent.getStringExtra("callAction"));
        if (callAction.equals(RongCallAction.ACTION_INCOMING_CALL)) {
            callSession = intent.getParcelableExtra("callSession");
            mediaType = callSession.getMediaType();
            // For an incoming call, the inviter is the peer whose profile is shown.
            targetId = callSession.getInviterUserId();
        } else if (callAction.equals(RongCallAction.ACTION_OUTGOING_CALL)) {
            if ("io.rong.intent.action.voip.SINGLEAUDIO".equals(intent.getAction())) {
                mediaType = RongCallCommon.CallMediaType.AUDIO;
            } else {
                mediaType = RongCallCommon.CallMediaType.VIDEO;
            }
            // The name is upper-cased with Locale.US so a lowercase extra still matches the enum.
            // A missing extra throws.
            Conversation.ConversationType conversationType = Conversation.ConversationType.valueOf(intent.getStringExtra("conversationType").toUpperCase(Locale.US));
            targetId = intent.getStringExtra("targetId");

            List<String> userIds = new ArrayList<>();
            userIds.add(targetId);
            // Example extra: {"sendUser":<JSON of the current user>}, sent with the call invite.
            // The user list holds only the one target.
            String extra = "{\"sendUser\":" + GsonUtil.toJson(ImMessageManager.currentUserEntity) + "}";
            if (RongCallClient.getInstance() != null) {
                RongCallClient.getInstance().startCall(conversationType, targetId, userIds, null, mediaType, extra);
            }

        } else if (RongCallClient.getInstance() != null) {
            callSession = RongCallClient.getInstance().getCallSession();
            mediaType = callSession.getMediaType();
        }

        // The default route is the earpiece for audio and the speaker for video.
        if (mediaType != null) {
            if (mediaType.equals(RongCallCommon.CallMediaType.AUDIO)) {
                handFree = false;
            } else if (mediaType.equals(RongCallCommon.CallMediaType.VIDEO)) {
                handFree = true;
            }
        }


        UserEntity userEntity = ImMessageManager.getUserEntity(targetId);
        if (audioUI != null && userEntity != null) {
            audioUI.setUserEntity(userEntity);
            audioUI.setStates(muted, handFree);
        }
        if (videoUI != null && userEntity != null) {
            videoUI.setUserEntity(userEntity);
            videoUI.setStates(muted, handFree);
        }

        prepareWakeLock();
        prepareSensor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started only for audio calls. This depends on mediaType being set whenever callHelper
        // exists.
        if (null != callHelper && mediaType.equals(RongCallCommon.CallMediaType.AUDIO))
            callHelper.start(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (callHelper != null) {
            callHelper.stop();
        }
    }

    /**
     * Both branches do the same thing: the ring starts only for incoming calls, whatever the media
     * type.
     */
    private void showMediaUi(RongCallCommon.CallMediaType mediaType, RongCallAction action) {
        if (mediaType.equals(RongCallCommon.CallMediaType.AUDIO)) {
            if (action.equals(RongCallAction.ACTION_INCOMING_CALL)) {
                startIncomingRing();
            }
        } else {
            if (action.equals(RongCallAction.ACTION_INCOMING_CALL)) {
                startIncomingRing();
            }
        }
    }

    @Override
    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
        super.onCallOutgoing(callSession, localVideo);
        this.callSession = callSession;
        if (callSession.getMediaType().equals(RongCallCommon.CallMediaType.VIDEO)) {
            localVideo.setTag(callSession.getSelfUserId());
            videoUI.setCameraView(localVideo);
        }
        startOutgoingRing();
    }

    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        super.onCallConnected(callSession, localVideo);

        this.callSession = callSession;
        if (!callSession.getMediaType().equals(RongCallCommon.CallMediaType.AUDIO)) {
            videoUI.onConnected(callSession, localVideo);
        }

        if (RongCallClient.getInstance() != null) {
            // Local audio is sent unless the user is muted. A plugged-in wired headset forces the
            // speaker off whatever handFree says.
            RongCallClient.getInstance().setEnableLocalAudio(!muted);
            AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (am.isWiredHeadsetOn()) {
                RongCallClient.getInstance().setEnableSpeakerphone(false);//耳机仓处理
            } else {
                RongCallClient.getInstance().setEnableSpeakerphone(handFree);
            }
        }

        // Stays null for video calls, so the timer then runs without a label.
        TextView timeView = null;
        if (callSession.getMediaType().equals(RongCallCommon.CallMediaType.AUDIO)) {
            timeView = audioUI.showConnectTime();
            audioUI.setStates(muted, handFree);
        }

        startCallTimer(timeView);

        // Connecting ends any ring started by onCallOutgoing or showMediaUi.
        stopRing();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so no call events reach a destroyed screen.
        CallListenerHub.getInstance().removeListener(this);
        stopRing();

        if (wakeLock != null && wakeLock.isHeld()) {
            // Turning reference counting off lets one release free the lock no matter how often it
            // was acquired.
            wakeLock.setReferenceCounted(false);
            wakeLock.release(); // 释放锁，息屏可用
        }
        RLog.d(logTag, "SingleCallActivity onDestroy");
        EventBusUtils.postObjectEvent("ON_MUTE_STREAM_VOICE", false);

        super.onDestroy();
    }

    @Override
    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo) {
    }

    public void handleRemoteUserJoined(String userId, int userType, RongCallCommon.CallMediaType mediaType, SurfaceView remoteVideo) {
        // Note the parameter order: userType comes before mediaType, unlike the overridden
        // callback.
        super.onRemoteUserJoined(userId, mediaType, userType, remoteVideo);
        if (mediaType.equals(RongCallCommon.CallMediaType.VIDEO)) {
            videoUI.onRemoteVideoReceived(userId, mediaType, remoteVideo);
        }
    }

    @Override
    public void onMediaTypeChanged(String userId, final RongCallCommon.CallMediaType mediaType, SurfaceView video) {
        // If the caller made the switch, only a toast is shown. If the peer switched and the
        // session is still video, this side switches to audio too, so both ends match.
        if (callSession.getSelfUserId().equals(userId)) {
            showToast(getString(R.string.rc_voip_switched_to_audio));
        } else if (callSession.getMediaType() != RongCallCommon.CallMediaType.AUDIO && RongCallClient.getInstance() != null) {
            RongCallClient.getInstance().changeCallMediaType(RongCallCommon.CallMediaType.AUDIO);
            callSession.setMediaType(RongCallCommon.CallMediaType.AUDIO);
            showToast(getString(R.string.rc_voip_remote_switched_to_audio));
        }

        // Stop before touching views once the screen is closing.
        if (isFinishing()) {
            return;
        }

        handler.removeMessages(retryMessageWhat);
        if (videoUI != null && videoUI.getParent() != null) {
            ((ViewGroup) videoUI.getParent()).removeView(videoUI);
            // A call that began as video has no audioUI, so one is built here with the speaker
            // off, the timer started and the helper running. An existing audioUI is reused without
            // a new timer.
            if (audioUI == null) {
                audioUI = new AudioUI(this);
                audioUI.setOnMediaButtonClickListener(this);
                UserEntity userEntity = ImMessageManager.getUserEntity(targetId);
                audioUI.setUserEntity(userEntity);
                handFree = false;
                audioUI.setStates(muted, handFree);

                TextView timeView = audioUI.showConnectTime();
                startCallTimer(timeView);
                audioUI.reset();
                if (null != callHelper)
                    callHelper.start(this);
            }
            // Adding a view that already has a parent would throw, so it is added only when
            // detached.
            if (audioUI.getParent() == null) {
                addViewToRoot(audioUI);
            }
        }

    }

    @Override
    public void onHangupBtnClick(View view) {
        //挂断
        if (RongCallClient.getInstance() != null) {
            RongCallSession session = RongCallClient.getInstance().getCallSession();
            if (session == null || callEnded) {
                finish();
                return;
            }
            RongCallClient.getInstance().hangUpCall(session.getCallId());
            stopRing();
        }
    }

    @Override
    public void onReceiveBtnClick(View view) {

        String[] permissions = {"android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE"};

        // RxPermissions emits a single Boolean that is true only when both permissions are
        // granted. The cast in accept relies on that.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(permissions).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                handleResult((Boolean) o);
            }

            public void handleResult(Boolean granted) throws Exception {
                if (granted) {
                    //接听
                    if (RongCallClient.getInstance() != null) {
                        RongCallSession session = RongCallClient.getInstance().getCallSession();
                        // Same guard as hang-up: an ended or vanished session just closes the
                        // screen.
                        if (session == null || callEnded) {
                            finish();
                            return;
                        }
                        RongCallClient.getInstance().acceptCall(session.getCallId());
                    }
                } else {
                    EventBusUtils.sendMessageWithObject(3, "需要获取音频、相机和设备权限");
                }
            }
        });

    }

    @Override
    public void onHandFreeButtonClick(View v) {
        if (RongCallClient.getInstance() != null) {
            RongCallClient.getInstance().setEnableSpeakerphone(!v.isSelected());
            v.setSelected(!v.isSelected());
            handFree = v.isSelected();
        }
    }

    @Override
    public void onMuteButtonClick(View v) {
        if (RongCallClient.getInstance() != null) {
            RongCallClient.getInstance().setEnableLocalAudio(v.isSelected());
            v.setSelected(!v.isSelected());
            muted = v.isSelected();
        }
    }

    @Override
    public void onCallDisconnected(final RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        super.onCallDisconnected(callSession, reason);

        if (audioUI != null) {
            audioUI.onDisconnected(callSession, reason);
        }

        if (videoUI != null) {
            videoUI.onDisconnected(callSession, reason);
        }

        // From this point on, the hang-up and answer buttons only close the screen.
        callEnded = true;

        if (callSession == null) {
            RLog.e(logTag, "onCallDisconnected. callSession is null!");
            postAction(() -> SingleCallActivity.this.finish());
            return;
        }

        // Only the side that placed the call sends the call record, so each call produces one
        // record message.
        final String inviter = callSession.getInviterUserId();

        if (!TextUtils.isEmpty(inviter)) {
            if (inviter.equals(callSession.getSelfUserId())) {
                MsgVideoEntity msgVideoEntity;

                // The arguments are media type (2 for video, 1 for audio), the disconnect reason
                // value, direction (callDirection 0 becomes 1 and 1 becomes 2) and the call
                // duration.
                msgVideoEntity = new MsgVideoEntity(callSession.getMediaType() == RongCallCommon.CallMediaType.VIDEO ? 2 : 1, reason.getValue(), callDirection == 0 ? 1 : 2, getCallDuration());

                ImMessageManager.sendVideoMessage(targetId, msgVideoEntity, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {
                        // Once the message is stored locally it is dispatched in-app so the record
                        // appears at once. Success and error are ignored.
                        RongMessageDispatcher.dispatchMessage(message);
                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {

                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {

                    }
                });
            }
        }
        // The finish is posted rather than run directly, so it happens after the UI updates above.
        postAction(() -> SingleCallActivity.this.finish());
    }

    @Override
    protected SurfaceView getRemoteSurface() {
        if (videoUI != null) {
            return videoUI.getRemoteSurfaceView();
        }
        return super.getRemoteSurface();
    }

    @Override
    public void restoreState(Bundle state) {
        super.restoreState(state);

        if (state == null) {
            return;
        }

        muted = state.getBoolean("muted");
        handFree = state.getBoolean("handFree");
        setCallActive(true);

        if (RongCallClient.getInstance() != null) {
            callSession = RongCallClient.getInstance().getCallSession();
        }

        if (callSession == null) {
            setCallActive(false);
            finish();
            return;
        }

        RongCallCommon.CallMediaType mediaType = callSession.getMediaType();

        showMediaUi(mediaType, RongCallAction.valueOf(getIntent().getStringExtra("callAction")));

        targetId = callSession.getTargetId();
        UserEntity userEntity = ImMessageManager.getUserEntity(targetId);
        if (audioUI != null) {
            audioUI.setUserEntity(userEntity);
            audioUI.setStates(muted, handFree);
        }

        SurfaceView localVideo = null;
        SurfaceView remoteVideo = null;
        String remoteUser = null;
        // The profile matching the current user gives the local view. In a one-to-one call, the
        // one other profile gives the remote view and its user id.
        for (CallUserProfile profile : callSession.getParticipantProfileList()) {
            if (profile.getUserId().equals(RongIMClient.getInstance().getCurrentUserId())) {
                localVideo = profile.getVideoView();
            } else {
                remoteVideo = profile.getVideoView();
                remoteUser = profile.getUserId();
            }
        }

        // A View can have only one parent, so the surface is detached from its old layout before
        // it is reused.
        if (localVideo != null && localVideo.getParent() != null) {
            ((ViewGroup) localVideo.getParent()).removeView(localVideo);
        }
        onCallOutgoing(callSession, localVideo);
        onCallConnected(callSession, localVideo);

        // The remote view is replayed only when it was attached somewhere before.
        if (remoteVideo != null && remoteVideo.getParent() != null) {
            ((ViewGroup) remoteVideo.getParent()).removeView(remoteVideo);
            handleRemoteUserJoined(remoteUser, 0, mediaType, remoteVideo);
        }

    }

    @Override
    public String saveState(Bundle outState) {
        super.saveState(outState);

        if (RongCallClient.getInstance() != null) {
            callSession = RongCallClient.getInstance().getCallSession();
        }

        if (callSession == null) {
            return null;
        }

        outState.putBoolean("muted", muted);
        outState.putBoolean("handFree", handFree);
        outState.putInt("mediaType", callSession.getMediaType().getValue());

        return getIntent().getAction();
    }

    @Override
    public void onBackPressed() {
        ;
    }

    @Override
    public void onMinimizeClick(View view) {
        super.onMinimizeClick(view);
    }

    @Override
    public void onSwitchCameraClick(View v) {
        if (RongCallClient.getInstance() != null) {
            RongCallClient.getInstance().switchCamera();
        }
    }

    @Override
    public void onSwitchToAudioClick(View v) {
        if (RongCallClient.getInstance() != null) {
            RongCallClient.getInstance().changeCallMediaType(RongCallCommon.CallMediaType.AUDIO);
            callSession.setMediaType(RongCallCommon.CallMediaType.AUDIO);
        }
    }

}
