/*
 * Wraps the Agora RtcEngine behind the EngineFactory interface for a live room: start lazily
 * creates the engine and joins the channel named by mediaInfo's room id. The callbacks in
 * eventHandler then mark the join and keep the bypass-push transcoding user list in step with who
 * is in the channel. They also forward selected events to the registered MediaCallback listeners.
 * Most control methods return -1 until rtcEngine exists and mediaInfo records a successful join,
 * so setMediaInfo must come first, and mixing, effects and pause only work after
 * onJoinChannelSuccess. release destroys the engine and drops mediaInfo, so a later start needs a
 * fresh setMediaInfo.
 */
package com.quatatec.mediaEngine.agora;

import android.text.TextUtils;
import android.util.Log;

import com.quatatec.mediaEngine.MediaCallback;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.bean.MediaMusicInfo;
import com.quatatec.mediaEngine.impl.EngineFactory;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jetbrains.annotations.NotNull;

public class AgoraEngineImpl extends EngineFactory {
    private final String logTag = "AgoraEngineImpl";
    private RtcEngine rtcEngine;
    private MediaInfo mediaInfo;
    /**
     * Copy-on-write, so each callback loop iterates over a snapshot and adding or removing a
     * listener during a loop cannot throw ConcurrentModificationException; the add methods keep
     * duplicates out.
     */
    private List<MediaCallback> listeners = new CopyOnWriteArrayList<MediaCallback>();
    /**
     * Starts true so the first setMediaInfo log line prints; after that it follows
     * mediaInfo.isDebug().
     */
    private boolean debug = true;
    /**
     * Users in the bypass-push transcoding layout; it is rebuilt from one uid on join, on a
     * reconnect after a long outage and on publish error 10, and changed one user at a time as
     * remote users join or go offline.
     */
    private ArrayList<LiveTranscoding.TranscodingUser> transcodingUsers = new ArrayList<>(1);
    /**
     * Created lazily by getTranscoding; onUserJoined and onUserOffline use it directly, so it must
     * already exist, which onJoinChannelSuccess ensures under the same role and bypass conditions.
     */
    LiveTranscoding transcoding;
    /**
     * Milliseconds of the last network-disconnect state change; 0 means none has been recorded,
     * which skips the reconnect rebuild.
     */
    private long disconnectTime;

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {
        // Logged under the previous debug flag, before the new mediaInfo is stored; a null
        // argument throws here.
        if (debug) {
            Log.i(logTag, "setRtcInfo, " + mediaInfo.getRoomId() + "==" + mediaInfo.getMEngineType());
        }
        this.mediaInfo = mediaInfo;
        this.debug = this.mediaInfo.isDebug();
    }

    @Override
    public int isPaused() {
        // Returns the flag kept in mediaInfo.isPlaying: 1 after pause, 0 after resume.
        if (isNotReady()) return -1;
        if (debug) {
            Log.i(logTag, "isPlaying, " + mediaInfo.isPlaying());
        }
        return mediaInfo.isPlaying();
    }

    @Override
    public int getAudioMixingDuration() {
        // Returns -1 until the channel has been joined; after that the SDK value is passed through
        // unchanged.
        if (isNotReady()) return -1;
        return rtcEngine.getAudioMixingDuration();
    }

    @Override
    public int getAudioMixingCurrentPosition() {
        if (isNotReady()) return -1;
        return rtcEngine.getAudioMixingCurrentPosition();
    }

    @Override
    public int setClientRole(String roomId, int role) {
        // Needs only the engine, not a completed join; the role is stored and applied only when
        // roomId matches the current room, e.g. a call naming another room returns -1 and leaves
        // mediaInfo unchanged.
        if (rtcEngine == null) return -1;
        if (debug) {
            Log.i(logTag, "setClientRole, rooId = " + roomId + ", role = " + role);
        }
        if (TextUtils.equals(mediaInfo.getRoomId(), roomId)) {
            mediaInfo.setMClientRole(role);
            return rtcEngine.setClientRole(role);
        }
        return -1;
    }

    @Override
    public int start() {
        // Creates the engine on first use; setMediaInfo must have run, since every setting below
        // reads mediaInfo.
        initEngine();
        if (debug) {
            Log.i(logTag, "joinRoom, role = " + mediaInfo.getMClientRole() + ", mLiveUid = " + mediaInfo.getMLiveUid());
        }
        rtcEngine.setChannelProfile(1);//直播模式
        rtcEngine.setClientRole(mediaInfo.getMClientRole());
        // Volume reports every 2000 ms drive onAudioVolumeIndication, so its 10-second anchor
        // check runs at roughly every fifth report.
        rtcEngine.enableAudioVolumeIndication(2 * 1000, 3);
        rtcEngine.setAudioProfile(4, 4);
        // uid 0 lets the SDK assign one; the configured live uid is used in room mode 1, or in
        // other modes when the role is 1, e.g. any other role outside mode 1 joins as 0. parseInt
        // throws if the live uid is not numeric.
        int uid = 0;
        if (mediaInfo.getMRoomMode() == 1) {
            uid = Integer.parseInt(mediaInfo.getMLiveUid());
        } else {
            if (mediaInfo.getMClientRole() == 1) {
                uid = Integer.parseInt(mediaInfo.getMLiveUid());
            }
        }
        // The result is the SDK's immediate return value; whether the join actually succeeded is
        // reported later through onJoinChannelSuccess.
        int result = rtcEngine.joinChannel(null, mediaInfo.getRoomId(), "OpenVCall", uid);
        // Set at once without waiting for the join callback; stop and onLeaveChannel set it back
        // to false.
        mediaInfo.setOpenStream(true);
        return result;
    }

    @Override
    public int restart() {
        return 0;
    }

    /**
     * Does nothing once rtcEngine exists. A creation failure is rethrown unchecked with its stack
     * trace, so start stops instead of carrying on with a null engine.
     */
    public void initEngine() {
        if (rtcEngine == null) {
            try {
                rtcEngine = RtcEngine.create(mediaInfo.getContext(), mediaInfo.getAppId(), eventHandler);
                rtcEngine.setLogFile("/sdcard/agora-sdk.log");
                rtcEngine.setLogFilter(0);
            } catch (Exception e) {
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Appends without checking for an entry with the same uid, which is why the rebuild paths
     * clear the list first; it returns the shared field itself, so the caller sees later changes.
     */
    public ArrayList<LiveTranscoding.TranscodingUser> addTranscodingUser(int uid) {
        LiveTranscoding.TranscodingUser user = new LiveTranscoding.TranscodingUser();
        user.uid = uid;
        user.alpha = 1.0F;
        user.zOrder = 0;
        user.audioChannel = 0;
        user.x = 0;
        user.y = 0;
        //无需推流的分辨率均为16
        user.width = 16;//自定义窗口宽
        user.height = 16;//自定义窗口高

        transcodingUsers.add(user);
        return transcodingUsers;
    }

    /**
     * Built once; later calls return the same object, so the users set on it stay until the next
     * setUsers.
     */
    private LiveTranscoding getTranscoding() {
        if (transcoding == null) {
            transcoding = new LiveTranscoding();
            transcoding.width = 16;//视频宽度
            transcoding.height = 16;//视频高度
            transcoding.videoBitrate = 1;
            transcoding.audioChannels = 1;
        }
        return transcoding;
    }

    private void removeTranscodingUser(int uid) {
        // Walks backwards so removing index i does not shift entries still to be checked; every
        // entry with the uid goes, e.g. entries for uid 7 at indexes 1 and 3 are both dropped.
        for (int i = transcodingUsers.size() - 1; i >= 0; i--) {
            if (transcodingUsers.get(i).uid == uid) {
                transcodingUsers.remove(i);
            }
        }
    }

    /**
     * With bypassPush, loads the current user list into the shared transcoding, applies it and
     * adds the push URL; without it, only the URL is removed. Needs both rtcEngine and mediaInfo.
     */
    public void updatePublishStream(boolean bypassPush) {
        if (bypassPush) {
            //添加推流地址
            getTranscoding();
            transcoding.setUsers(transcodingUsers);
            rtcEngine.setLiveTranscoding(transcoding);
            rtcEngine.addPublishStreamUrl(mediaInfo.getMPushUrl(), false);
        } else {
            rtcEngine.removePublishStreamUrl(mediaInfo.getMPushUrl());
        }
    }

    /**
     * Passed to RtcEngine.create, so it receives this engine's SDK callbacks and reads or updates
     * the outer mediaInfo, transcodingUsers and transcoding.
     */
    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {
        // Start of the current 10-second window for the anchor-left check; it stays 0 until the
        // first report in room mode 1.
        long lastVolumeCheckTime;

        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            if (debug) {
                Log.i(logTag, "onLeaveChannel");
            }
            if (listeners == null) return;
            // Reading the field once means the null check and both updates work on the same
            // object; listeners below are still told even if mediaInfo is null.
            MediaInfo info = mediaInfo;
            if (info != null) {
                info.setOpenStream(false);
                info.getMediaMusicInfo().setPlayStatus(0);
            }
            for (MediaCallback listener : listeners) {
                if (listener != null) {
                    listener.onLeave();
                }
            }
        }

        @Override
        public void onConnectionBanned() {
            super.onConnectionBanned();
            if (debug) {
                Log.i(logTag, "onConnectionBanned");
            }
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            if (debug) {
                Log.i(logTag, "onConnectionStateChanged," + state + "," + reason);
            }
            // stopAudioMixing() here stops mixing and sets the music status to 3.
            if (state == 5 && reason == 3) {//连接失败时停止混音
                stopAudioMixing();
            }
            if (state == 4 && reason == 2) {//网络断开
                disconnectTime = System.currentTimeMillis();
            }
            if (state == 3 && reason == 1) {//打开成功
                // Integer division turns the millisecond gap into whole seconds: disconnected at
                // t=0 and reconnected at t=75 s gives 75 >= 60, so the layout is reset to the
                // local live uid, while a reconnect at t=30 s changes nothing.
                if (disconnectTime != 0 && Math.abs(disconnectTime - System.currentTimeMillis()) / 1000 >= 60) {//超过60s断开重连~~推流输出分辨率要统一
                    if (mediaInfo.getMClientRole() == 1) {//需要推流
                        if (mediaInfo.getBypassPush()) {//需要合流
                            transcodingUsers.clear();
                            // Remote users removed by clear are added back only by later
                            // onUserJoined callbacks.
                            addTranscodingUser(Integer.parseInt(mediaInfo.getMLiveUid()));
                            updatePublishStream(mediaInfo.getBypassPush());
                        }
                    }
                }
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            if (debug) {
                Log.i(logTag, "onUserOffline," + uid + "," + reason);
            }
            // Drops the user from the layout and reapplies it; transcoding must already exist
            // here.
            if (mediaInfo.getMClientRole() == 1) {//需要推流
                if (mediaInfo.getBypassPush()) {//需要合流
                    removeTranscodingUser(uid);
                    transcoding.setUsers(transcodingUsers);
                    rtcEngine.setLiveTranscoding(transcoding);
                }
            }
            // Only the configured live uid reaches listeners; other users going offline change
            // only the layout.
            if (uid == Integer.parseInt(mediaInfo.getMLiveUid())) {
                if (listeners == null) return;
                for (MediaCallback listener : listeners) {
                    if (listener != null) {
                        listener.onUserOffline(uid);
                    }
                }
            }
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            if (listeners == null) return;
            for (MediaCallback listener : listeners) {
                if (listener != null) {
                    // Sent as {uid, state}, where state is 0 when muted and 1 when unmuted, e.g.
                    // uid 42 muting gives {42, 0}.
                    listener.onUserMuteAudio(new int[]{uid, muted ? 0 : 1});
                }
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            if (debug) {
                Log.i(logTag, "onJoinChannelSuccess," + channel + "," + uid + "," + elapsed);
            }
            if (rtcEngine == null) return;
            // This is the flag isNotReady checks, so mixing, effects, pause and resume start
            // working from here.
            mediaInfo.setJoinAgroaSuccess(true);
            mediaInfo.setOpenStream(true);
            // Applied on every successful join, overriding any volumes set earlier through adjustRecordingSignalVolume
            // or adjustPlaybackSignalVolume.
            rtcEngine.adjustRecordingSignalVolume(100);//声网收声大小需要放大音量
            rtcEngine.adjustPlaybackSignalVolume(200);//声网发声音量需要放大
            if (mediaInfo.getMClientRole() == 1) {//需要推流
                if (mediaInfo.getBypassPush()) {//需要合流
                    // From here on, onUserJoined, onUserOffline and the rebuild paths compare
                    // against this SDK-assigned uid.
                    mediaInfo.setMLiveUid(String.valueOf(uid));//自己进房间使用分配的id
                    transcodingUsers.clear();
                    addTranscodingUser(uid);
                    updatePublishStream(mediaInfo.getBypassPush());
                }
            }
            if (listeners == null) return;
            for (MediaCallback listener : listeners) {
                if (listener != null) {
                    listener.onJoinSuccess();
                }
            }
        }

        @Override
        public void onStreamPublished(String url, int error) {
            super.onStreamPublished(url, error);
            if (debug) {
                Log.i(logTag, "onStreamPublished," + error);
            }
            if (error == 10) {//推流异常时重新合流
                if (mediaInfo.getMClientRole() == 1) {
                    if (mediaInfo.getBypassPush()) {//需要合流
                        transcodingUsers.clear();
                        addTranscodingUser(Integer.parseInt(mediaInfo.getMLiveUid()));
                        updatePublishStream(mediaInfo.getBypassPush());
                    }
                }
            }
            // Every non-zero error, including 10 after its rebuild, goes to the listeners with the
            // URL; success (0) is not reported.
            if (error != 0) {
                if (listeners == null) return;
                for (MediaCallback listener : listeners) {
                    if (listener != null) {
                        listener.onEvent(url, error);
                    }
                }
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            if (debug) {
                Log.i(logTag, "onUserJoined," + uid + "," + elapsed);
            }
            // Adds the user without removing an existing entry, so a uid that joins twice is
            // listed twice until onUserOffline removes both.
            if (mediaInfo.getMClientRole() == 1) {//需要推流
                if (mediaInfo.getBypassPush()) {//需要合流
                    addTranscodingUser(uid);
                    transcoding.setUsers(transcodingUsers);
                    rtcEngine.setLiveTranscoding(transcoding);
                }
            }
            // As in onUserOffline, only the configured live uid is passed on to listeners.
            if (uid == Integer.parseInt(mediaInfo.getMLiveUid())) {
                if (listeners == null) return;
                for (MediaCallback listener : listeners) {
                    if (listener != null) {
                        listener.onUserJoined(uid);
                    }
                }
            }
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            if (debug) {
                Log.i(logTag, "onError" + err);
            }
            if (listeners == null) return;
            for (MediaCallback listener : listeners) {
                if (listener != null) {
                    listener.onError(err);
                }
            }
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (isNotReady()) return;
            // Everything here, including forwarding volumes, happens only in room mode 1; reports
            // in other modes are dropped.
            if (mediaInfo != null && mediaInfo.getMRoomMode() == 1) {
                if (lastVolumeCheckTime == 0) lastVolumeCheckTime = System.currentTimeMillis();
                else {
                    // Runs once the window has lasted 10 s or more: with a window started at t=0
                    // and reports every 2 s, the check runs at about t=10 s and a new window
                    // begins. onAnchorLeft fires only if that one report holds a single speaker
                    // with uid 0.
                    if (Math.abs((lastVolumeCheckTime - System.currentTimeMillis()) / 1000) >= 10) {//10秒
                        if (speakers != null && speakers.length == 1 && speakers[0].uid == 0) {//只剩自己了，主播走了
                            if (listeners == null) return;
                            for (MediaCallback listener : listeners) {
                                if (listener != null) {
                                    listener.onAnchorLeft();
                                }
                            }
                        }
                        lastVolumeCheckTime = System.currentTimeMillis();
                    }
                }
                // Returning early at the listeners check above also skips this forwarding.
                if (speakers != null) {
                    if (listeners == null) return;
                    for (MediaCallback listener : listeners) {
                        if (listener != null) {
                            listener.onAudioVolume(speakers);
                        }
                    }
                }
            }
        }

        @Override
        public void onAudioMixingFinished() {
            super.onAudioMixingFinished();
            if (debug) {
                Log.i(logTag, "onAudioMixingFinished");
            }
            if (isNotReady()) return;
            if (listeners == null) return;
            // Reports the path stored by startAudioMixing; the play status is left unchanged.
            MediaMusicInfo mediaMusicInfo = mediaInfo.getMediaMusicInfo();
            for (MediaCallback listener : listeners) {
                if (listener != null) {
                    listener.onAudioMixingFinished(mediaMusicInfo.getPath());
                }
            }
        }
    };


    @Override
    public int stop() {
        if (debug) {
            Log.i(logTag, "leaveChannel");
        }
        // Needs only the engine, not a join; onLeaveChannel later notifies listeners and resets
        // the music status to 0.
        if (rtcEngine == null) return -1;
        rtcEngine.leaveChannel();
        mediaInfo.setOpenStream(false);
        return 0;
    }

    @Override
    public int pause() {
        if (debug) {
            Log.i(logTag, "pause");
        }
        if (isNotReady()) return -1;
        // Only remote audio is muted; the local stream and any mixing keep running.
        mediaInfo.setPlaying(1);
        rtcEngine.muteAllRemoteAudioStreams(true);
        return 0;
    }

    @Override
    public int resume() {
        if (debug) {
            Log.i(logTag, "resume");
        }
        if (isNotReady()) return -1;
        mediaInfo.setPlaying(0);
        rtcEngine.muteAllRemoteAudioStreams(false);
        return 0;
    }

    @Override
    public int release() {
        if (debug) {
            Log.i(logTag, "release");
        }
        // stop runs first so leaveChannel comes before RtcEngine.destroy; once both fields are
        // cleared, later calls return -1, while listeners and the transcoding state are kept.
        stop();
        if (rtcEngine != null) RtcEngine.destroy();
        rtcEngine = null;
        mediaInfo = null;
        return 0;
    }

    @Override
    public int startAudioMixing(@NotNull String filePath, int loopback) {
        if (debug) {
            Log.i(logTag, "startAudioMixing");
        }
        if (isNotReady()) return -1;
        // Mixing uses fixed flags and cycle count whatever loopback is; status 1 is the value
        // resumeAudioMixing also restores, and the stored path is what onAudioMixingFinished
        // reports.
        rtcEngine.startAudioMixing(filePath, false, false, 1);
        MediaMusicInfo mediaMusicInfo = mediaInfo.getMediaMusicInfo();
        if (mediaMusicInfo != null) {
            mediaMusicInfo.setPath(filePath);
            mediaMusicInfo.setPlayStatus(1);
        }
        return 0;
    }

    @Override
    public int adjustAudioMixingVolume(int volume) {
        if (debug) {
            Log.i(logTag, "adjustAudioMixingVolume volume" + volume);
        }
        if (isNotReady()) return -1;
        return rtcEngine.adjustAudioMixingVolume(volume);
    }

    @Override
    public int setAudioMixingPosition(int position) {
        if (debug) {
            Log.i(logTag, "setAudioMixingPosition position" + position);
        }
        if (isNotReady()) return -1;
        return rtcEngine.setAudioMixingPosition(position);
    }

    @Override
    public int stopAudioMixing() {
        if (debug) {
            Log.i(logTag, "stopAudioMixing ");
        }
        if (isNotReady()) return -1;
        // Status 3 stays until the next startAudioMixing, or until a leave resets it to 0.
        rtcEngine.stopAudioMixing();
        MediaMusicInfo mediaMusicInfo = mediaInfo.getMediaMusicInfo();
        if (mediaMusicInfo != null) {
            mediaMusicInfo.setPlayStatus(3);
        }
        return 0;
    }

    @Override
    public int pauseAudioMixing() {
        if (debug) {
            Log.i(logTag, "pauseAudioMixing ");
        }
        if (isNotReady()) return -1;
        // Pausing sets status 2; resumeAudioMixing resumes mixing and sets it back to 1.
        rtcEngine.pauseAudioMixing();
        MediaMusicInfo mediaMusicInfo = mediaInfo.getMediaMusicInfo();
        if (mediaMusicInfo != null) {
            mediaMusicInfo.setPlayStatus(2);
        }
        return 0;
    }

    @Override
    public int resumeAudioMixing() {
        if (debug) {
            Log.i(logTag, "resumeAudioMixing ");
        }
        if (isNotReady()) return -1;
        rtcEngine.resumeAudioMixing();
        MediaMusicInfo mediaMusicInfo = mediaInfo.getMediaMusicInfo();
        if (mediaMusicInfo != null) {
            mediaMusicInfo.setPlayStatus(1);
        }
        return 0;
    }

    @Override
    public int enableInEarMonitoring(boolean enabled) {
        if (debug) {
            Log.i(logTag, "enableInEarMonitoring enabled" + enabled);
        }
        if (isNotReady()) return -1;
        // The flag is stored before the SDK call, and the monitoring volume is reset to 80 on
        // every toggle.
        mediaInfo.setEarMonitoring(enabled);
        rtcEngine.enableInEarMonitoring(enabled);
        rtcEngine.setInEarMonitoringVolume(80);
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(int uid, boolean muted) {
        if (isNotReady()) return -1;
        return rtcEngine.muteRemoteAudioStream(uid, muted);
    }

    @Override
    public int setInEarMonitoringVolume(int volume) {
        if (debug) {
            Log.i(logTag, "setInEarMonitoringVolume volume" + volume);
        }
        if (isNotReady()) return -1;
        rtcEngine.setInEarMonitoringVolume(80);//定制耳返
        return 0;
    }

    /**
     * 播放音效
     *
     * @param index  特效id
     * @param resUrl 特效文件
     */
    @Override
    public int playEffect(int index, @NotNull String resUrl) {
        if (debug) {
            Log.i(logTag, "playEffect resUrl" + resUrl);
        }
        // The seven-argument playEffect ignores everything except index and the path, so these levels have no effect.
        double sendLevel = 100;//音效电平
        double accompanyLevel = 0;//左右声道,0为居中
        return playEffect(index, resUrl, 0, 1, accompanyLevel, sendLevel, true);
    }

    /**
     * 播放音效，先停止所有音效；其余参数未使用，按固定值播放
     *
     * @param index       特效id
     * @param filePath    特效文件
     */
    @Override
    public int playEffect(int index, @NotNull String filePath, int loopbackCycle, double pitch, double pan, double gain, boolean playerContext) {
        if (isNotReady()) return -1;
        // Stopping all effects first means at most one effect from here plays at a time; the new
        // one is then set to volume 80.
        rtcEngine.getAudioEffectManager().stopAllEffects();
        rtcEngine.getAudioEffectManager().playEffect(index, filePath, 0, 1, 0, 100, true);
        rtcEngine.getAudioEffectManager().setVolumeOfEffect(index, 80);
        return 0;
    }

    @Override
    public int stopEffect(int index) {
        if (debug) {
            Log.i(logTag, "stopEffect soundId" + index);
        }
        if (isNotReady()) return -1;
        rtcEngine.getAudioEffectManager().stopEffect(index);//单独停止
        return 0;
    }

    @Override
    public int stopAllEffects() {
        if (debug) {
            Log.i(logTag, "stopAllEffects ");
        }
        if (isNotReady()) return -1;
        rtcEngine.getAudioEffectManager().stopAllEffects();
        return 0;
    }

    @Override
    public int enableAudio(boolean enabled) {
        if (debug) {
            Log.i(logTag, "enableAudio " + enabled);
        }
        // Unlike most controls, this method, muteLocalAudioStream and the two signal-volume
        // methods need only the engine, so they work before the join completes.
        if (rtcEngine == null) return -1;
        if (enabled) {
            rtcEngine.enableAudio();
        } else {
            rtcEngine.disableAudio();
        }
        return 0;
    }

    @Override
    public int muteLocalAudioStream(boolean muted) {
        if (debug) {
            Log.i(logTag, "muteLocalAudioStream " + muted);
        }
        if (rtcEngine == null) return -1;
        rtcEngine.muteLocalAudioStream(muted);
        return 0;
    }

    @Override
    public int adjustRecordingSignalVolume(int volume) {
        if (debug) {
            Log.i(logTag, "adjustRecordingSignalVolume " + volume);
        }
        if (rtcEngine == null) return -1;
        rtcEngine.adjustRecordingSignalVolume(volume);
        return 0;
    }

    @Override
    public int adjustPlaybackSignalVolume(int volume) {
        if (debug) {
            Log.i(logTag, "adjustPlaybackSignalVolume " + volume);
        }
        if (rtcEngine == null) return -1;
        rtcEngine.adjustPlaybackSignalVolume(volume);
        return 0;
    }

    /**
     * True when the engine is missing, mediaInfo is null, or the join flag is false; nothing here
     * sets the flag back to false, so it stays set after a leave until mediaInfo is replaced.
     */
    private boolean isNotReady() {
        if (rtcEngine == null) {
            return true;
        }
        return mediaInfo == null || !mediaInfo.getJoinAgroaSuccess();
    }

    @Override
    public int addListener(MediaCallback listener) {
        // Skips a listener already present, so each listener is called once per event however
        // often it is added; always returns 1.
        if (!listeners.contains(listener))
            listeners.add(listener);
        return 1;
    }

    @Override
    public int addListeners(List<MediaCallback> listeners) {
        // A null list is ignored; entries already registered are skipped one by one.
        if (listeners != null) {
            for (MediaCallback listener : listeners) {
                if (!this.listeners.contains(listener)) {
                    this.listeners.add(listener);
                }
            }
        }
        return 1;
    }

    @Override
    public int removeListener(MediaCallback listener) {
        // Removing an absent listener is a no-op; always returns 1.
        if (listeners.contains(listener)) listeners.remove(listener);
        return 1;
    }

    @Override
    public int removeListeners(List<MediaCallback> listener) {
        // Removes nothing unless every given listener is registered, e.g. passing {a, b} when only
        // a is registered leaves a in place.
        if (listeners.containsAll(listener)) listeners.removeAll(listener);
        return 1;
    }
}
