package com.cybetra.yami.ui.msg.plugins.media.callkit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.garrolia.pick.core.json.ToastHelper;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

import java.util.Locale;

/**
 * What every call screen shares: it listens to the call client (through CallListenerHub), rings while a
 * call is being set up, counts the call time once connected, asks for the microphone and camera, and
 * turns the screen off while the phone is held to the ear.
 */
public class BaseCallActivity extends AppCompatActivity implements IRongCallListener {

    protected final String[] audioPermissions = {Manifest.permission.RECORD_AUDIO};
    protected final String[] videoPermissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    /** Set while the screen waits for the user to allow drawing over other apps. */
    protected boolean overlayPermissionRequested;
    /** Set once the call has ended; later button clicks only close the screen. */
    protected boolean callEnded;
    protected PowerManager.WakeLock wakeLock;
    protected CallHelper callHelper;

    /** Whether a call screen holds a call at the moment. */
    private static boolean callActive;

    protected final Handler handler = new Handler(Looper.getMainLooper());
    private Ringtone ringtone;
    private long connectedAt;
    private TextView timerView;
    private final Runnable timerTick = new Runnable() {
        @Override
        public void run() {
            if (timerView != null) {
                long seconds = getCallDuration();
                timerView.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCallActive(true);
        CallListenerHub.getInstance().addListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState(outState);
    }

    @Override
    protected void onDestroy() {
        CallListenerHub.getInstance().removeListener(this);
        handler.removeCallbacksAndMessages(null);
        stopRing();
        if (callHelper != null) {
            callHelper.stop();
        }
        setCallActive(false);
        super.onDestroy();
    }

    public static void setCallActive(boolean active) {
        callActive = active;
    }

    public static boolean isCallActive() {
        return callActive;
    }

    /** Whether the permissions for this kind of call are granted; if not, asks for them with requestCode. */
    protected boolean checkCallPermissions(RongCallCommon.CallMediaType mediaType, int requestCode) {
        String[] permissions = mediaType == RongCallCommon.CallMediaType.AUDIO ? audioPermissions : videoPermissions;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode);
                return false;
            }
        }
        return true;
    }

    /** Called with the outcome of the permission request. */
    public void onPermissionResult(boolean granted) {
    }

    protected void startIncomingRing() {
        ring(RingtoneManager.TYPE_RINGTONE);
    }

    protected void startOutgoingRing() {
        ring(RingtoneManager.TYPE_NOTIFICATION);
    }

    private void ring(int type) {
        stopRing();
        ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(type));
        if (ringtone != null) {
            ringtone.play();
        }
    }

    protected void stopRing() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
    }

    /** Counts from now; the view, if any, shows mm:ss each second. */
    protected void startCallTimer(TextView view) {
        connectedAt = SystemClock.elapsedRealtime();
        timerView = view;
        handler.removeCallbacks(timerTick);
        handler.post(timerTick);
    }

    /** Seconds since the call connected; 0 if it never did. */
    protected long getCallDuration() {
        return connectedAt == 0 ? 0 : (SystemClock.elapsedRealtime() - connectedAt) / 1000;
    }

    protected void showToast(String msg) {
        ToastHelper.showToast(msg);
    }

    protected void postAction(Runnable action) {
        handler.post(action);
    }

    protected void prepareWakeLock() {
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null && wakeLock == null) {
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "yami:call");
        }
    }

    protected void prepareSensor() {
        callHelper = new CallHelper(wakeLock);
    }

    protected SurfaceView getRemoteSurface() {
        return null;
    }

    public void restoreState(Bundle state) {
    }

    /** Returns what tells the kind of call apart on restore. */
    public String saveState(Bundle outState) {
        return null;
    }

    /** The call goes on in the background. */
    public void onMinimizeClick(View view) {
        moveTaskToBack(true);
    }

    /** How the side that placed the call sees why it ended. */
    public static String getDisconnectedReasonText(Context context, RongCallCommon.CallDisconnectedReason reason) {
        switch (reason) {
            case CANCEL:
                return "已取消";
            case REJECT:
                return "已拒绝";
            case NO_RESPONSE:
                return "未接听";
            case BUSY_LINE:
                return "忙线中";
            case REMOTE_CANCEL:
                return "对方已取消";
            case REMOTE_REJECT:
                return "对方已拒绝";
            case REMOTE_NO_RESPONSE:
                return "对方未接听";
            case REMOTE_BUSY_LINE:
                return "对方忙线中";
            default:
                return "通话已结束";
        }
    }

    // The call client's events; a screen overrides those it shows.

    @Override
    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
    }

    @Override
    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
    }

    @Override
    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
        stopRing();
        handler.removeCallbacks(timerTick);
        setCallActive(false);
    }

    @Override
    public void onRemoteUserRinging(String userId) {
    }

    @Override
    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo) {
    }

    @Override
    public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {
    }

    @Override
    public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
    }

    @Override
    public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video) {
    }

    @Override
    public void onError(RongCallCommon.CallErrorCode errorCode) {
    }

    @Override
    public void onRemoteCameraDisabled(String userId, boolean disabled) {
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

    /**
     * Holds the proximity wake lock while an audio call shows, so the screen goes dark at the ear.
     */
    public static class CallHelper {
        private final PowerManager.WakeLock proximityLock;

        CallHelper(PowerManager.WakeLock proximityLock) {
            this.proximityLock = proximityLock;
        }

        public void start(Context context) {
            if (proximityLock != null && !proximityLock.isHeld()) {
                proximityLock.acquire();
            }
        }

        public void stop() {
            if (proximityLock != null && proximityLock.isHeld()) {
                proximityLock.release();
            }
        }
    }
}
