// Stand-in for the Agora RTC SDK (io.agora.rtc), a media device/server whose native code cannot load here: the engine. No audio
// is captured, sent or played; the engine keeps the channel, role, mute and mixing state, and reports joining and
// leaving to its handler on the main thread as the real engine reports them from its own thread.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.live.LiveTranscoding;

import java.util.HashSet;
import java.util.Set;

public class RtcEngine {
    private static final int STATE_CONNECTED = 3;
    private static final int REASON_JOIN_SUCCESS = 1;
    private static final int REASON_LEAVE = 5;
    private static final int STATE_DISCONNECTED = 1;
    private static int nextUid = 1000;

    private final IRtcEngineEventHandler handler;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final IAudioEffectManager effects = new IAudioEffectManager();
    private final Set<String> publishUrls = new HashSet<>();
    private final Set<Integer> mutedRemoteUids = new HashSet<>();
    private String channel;
    private int uid;
    private int clientRole;
    private boolean audioEnabled = true;
    private boolean localMuted;
    private boolean remoteMuted;
    private int recordingVolume = 100;
    private int playbackVolume = 100;
    private String mixingFile;
    private boolean mixingPaused;
    private int mixingPosition;
    private int mixingVolume = 100;
    private LiveTranscoding transcoding;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * The context and appId are ignored here, while the real create initialises the native engine
     * with them.
     */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    /** Frees the engine; the stand-in holds no native resources, so nothing is left to free. */
    public static synchronized void destroy() {
    }

    public int setLogFile(String path) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        if (channel != null) {
            return -17;
        }
        channel = channelName;
        // Uid 0 gets a counter value starting at 1000 here, whereas the real engine has the server
        // assign a uid when 0 is passed.
        uid = optionalUid != 0 ? optionalUid : nextUid++;
        final String joined = channel;
        final int joinedUid = uid;
        main.post(() -> {
            handler.onConnectionStateChanged(STATE_CONNECTED, REASON_JOIN_SUCCESS);
            handler.onJoinChannelSuccess(joined, joinedUid, 0);
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        channel = null;
        stopAudioMixing();
        effects.stopAllEffects();
        main.post(() -> {
            handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
            handler.onConnectionStateChanged(STATE_DISCONNECTED, REASON_LEAVE);
        });
        return 0;
    }

    public int enableAudio() {
        audioEnabled = true;
        return 0;
    }

    public int disableAudio() {
        audioEnabled = false;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localMuted = muted;
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (muted) {
            mutedRemoteUids.add(uid);
        } else {
            mutedRemoteUids.remove(uid);
        }
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        remoteMuted = muted;
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        recordingVolume = volume;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        playbackVolume = volume;
        return 0;
    }

    public int enableInEarMonitoring(boolean enabled) {
        return 0;
    }

    public int setInEarMonitoringVolume(int volume) {
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        this.transcoding = transcoding;
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        if (url == null || url.isEmpty()) {
            return -2;
        }
        publishUrls.add(url);
        return 0;
    }

    public int removePublishStreamUrl(String url) {
        publishUrls.remove(url);
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (filePath == null || filePath.isEmpty()) {
            return -2;
        }
        mixingFile = filePath;
        mixingPaused = false;
        mixingPosition = 0;
        return 0;
    }

    public int stopAudioMixing() {
        mixingFile = null;
        mixingPaused = false;
        mixingPosition = 0;
        return 0;
    }

    public int pauseAudioMixing() {
        if (mixingFile == null) {
            return -3;
        }
        mixingPaused = true;
        return 0;
    }

    public int resumeAudioMixing() {
        if (mixingFile == null) {
            return -3;
        }
        mixingPaused = false;
        return 0;
    }

    public int adjustAudioMixingVolume(int volume) {
        mixingVolume = volume;
        return 0;
    }

    public int setAudioMixingPosition(int position) {
        if (mixingFile == null) {
            return -3;
        }
        mixingPosition = position;
        return 0;
    }

    /**
     * Always 0 while a file is set, unlike the real engine, which returns the file's length in
     * milliseconds.
     */
    public int getAudioMixingDuration() {
        return mixingFile == null ? -3 : 0;
    }

    /**
     * The position does not move as time passes here and changes only through
     * setAudioMixingPosition, unlike the real engine, where it advances as the file plays.
     */
    public int getAudioMixingCurrentPosition() {
        return mixingFile == null ? -3 : mixingPosition;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return effects;
    }
}
