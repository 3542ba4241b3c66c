/*
 * Fans out the call SDK's single VoIP listener slot to any number of app listeners. getInstance
 * builds the hub lazily and registers it with RongCallClient, and screens then call addListener
 * and removeListener to subscribe. Each forwarded callback walks the shared static list in
 * registration order. Four callbacks have empty bodies and reach no listener: microphone disabled,
 * receive loss, first remote video frame and send loss.
 */
package com.cybetra.yami.ui.msg.plugins.media.callkit;

import android.view.SurfaceView;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallListenerHub implements IRongCallListener {
    /**
     * The list is static, so every registration lands in one list. Copy-on-write iteration runs
     * over a snapshot, so a listener may add or remove itself from inside a callback without a
     * ConcurrentModificationException. A listener removed mid-dispatch still gets the current
     * event.
     */
    private static volatile List<IRongCallListener> listeners = new CopyOnWriteArrayList<>();

    private static CallListenerHub instance;

    private CallListenerHub() {
    }

    /**
     * Builds the hub on the first call and registers it as the VoIP listener only if
     * RongCallClient.getInstance() is non-null at that moment. Later calls return the same object
     * without registering again.
     */
    public static CallListenerHub getInstance() {
        if (instance == null) {
            instance = new CallListenerHub();
            if (RongCallClient.getInstance() != null) {
                RongCallClient.getInstance().setVoIPCallListener(instance);
            }
        }

        return instance;
    }

    public void addListener(IRongCallListener listener) {
        // The contains check uses equals and keeps a listener from being added twice, which would
        // make it receive each event twice.
        if (!listeners.contains(listener))
            listeners.add(listener);
    }

    public void removeListener(IRongCallListener listener) {
        // A null is ignored, and removing a listener that was never added leaves the list
        // unchanged.
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
        for (IRongCallListener listener : listeners) {
            listener.onCallOutgoing(callSession, localVideo);
        }
    }

    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
        for (IRongCallListener listener : listeners) {
            listener.onCallConnected(callSession, localVideo);
        }
    }

    @Override
    public synchronized void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        for (IRongCallListener listener : listeners) {
            listener.onCallDisconnected(callSession, reason);
        }
    }

    @Override
    public void onRemoteUserRinging(String userId) {
        for (IRongCallListener listener : listeners) {
            listener.onRemoteUserRinging(userId);
        }
    }

    @Override
    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo) {
        for (IRongCallListener listener : listeners) {
            listener.onRemoteUserJoined(userId, mediaType, userType, remoteVideo);
        }
    }

    @Override
    public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {
        for (IRongCallListener listener : listeners) {
            listener.onRemoteUserInvited(userId, mediaType);
        }
    }

    @Override
    public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
        for (IRongCallListener listener : listeners) {
            listener.onRemoteUserLeft(userId, reason);
        }
    }

    @Override
    public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video) {
        for (IRongCallListener listener : listeners) {
            listener.onMediaTypeChanged(userId, mediaType, video);
        }
    }

    @Override
    public void onError(RongCallCommon.CallErrorCode errorCode) {
        for (IRongCallListener listener : listeners) {
            listener.onError(errorCode);
        }
    }

    @Override
    public void onRemoteCameraDisabled(String userId, boolean disabled) {
        for (IRongCallListener listener : listeners) {
            listener.onRemoteCameraDisabled(userId, disabled);
        }
    }

    @Override
    public void onRemoteMicrophoneDisabled(String userId, boolean disabled) {

    }

    @Override
    public void onNetworkReceiveLost(String userId, int lossRate) {

    }

    @Override
    public void onFirstRemoteVideoFrame(String userId, int width, int height) {

    }

    @Override
    public void onNetworkSendLost(int callId, int lossRate) {

    }
}
