// Stand-in for the IM SDK's call library (io.rong.calllib): no media and no remote party. It keeps the state
// of the current call (placed, accepted, media type, microphone and speaker switches) and tells the
// registered listener: outgoing on start, connected on accept, disconnected on hang-up.
package io.rong.calllib;

import android.view.SurfaceView;

import java.util.List;

import io.rong.imlib.LocalImServer;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private IRongCallListener listener;
    private RongCallSession session;
    private int nextCallId = 1;
    private boolean localAudio = true;
    private boolean speakerphone;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public void setVoIPCallListener(IRongCallListener listener) {
        this.listener = listener;
    }

    public RongCallSession getCallSession() {
        return session;
    }

    public void startCall(Conversation.ConversationType type, String targetId, List<String> userIds, List<String> observerUserIds,
                          RongCallCommon.CallMediaType mediaType, String extra) {
        String me = RongIMClient.getInstance().getCurrentUserId();
        session = new RongCallSession("call" + nextCallId++, me, me, targetId, mediaType);
        session.getParticipantProfileList().add(new CallUserProfile(me, video()));
        for (String userId : userIds) {
            session.getParticipantProfileList().add(new CallUserProfile(userId, video()));
        }
        if (listener != null) listener.onCallOutgoing(session, video());
    }

    public void acceptCall(String callId) {
        if (session == null || !session.getCallId().equals(callId)) return;
        session.setActiveTime(System.currentTimeMillis());
        if (listener != null) listener.onCallConnected(session, video());
    }

    public void hangUpCall(String callId) {
        RongCallSession ended = session;
        if (ended == null || !ended.getCallId().equals(callId)) return;
        session = null;
        if (listener != null) listener.onCallDisconnected(ended, RongCallCommon.CallDisconnectedReason.HANGUP);
    }

    public void changeCallMediaType(RongCallCommon.CallMediaType mediaType) {
        if (session == null) return;
        session.setMediaType(mediaType);
        if (listener != null) listener.onMediaTypeChanged(session.getSelfUserId(), mediaType, video());
    }

    public void setEnableLocalAudio(boolean enabled) {
        localAudio = enabled;
    }

    public void setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
    }

    /** A blank view in place of a video picture (there is no media). */
    private static SurfaceView video() {
        return LocalImServer.appContext == null ? null : new SurfaceView(LocalImServer.appContext);
    }

    public void switchCamera() {
    }

    public void onPermissionGranted() {
    }

    public void onPermissionDenied() {
        if (session != null) hangUpCall(session.getCallId());
    }
}
