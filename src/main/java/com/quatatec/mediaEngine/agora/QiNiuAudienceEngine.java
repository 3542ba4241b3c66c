/*
 * Plays a pulled audio stream with PLMediaPlayer as an audience-only engine. setMediaInfo must run
 * first, since start, pause, resume and release all read the stored MediaInfo. start builds player
 * options and asks for audio focus, startPlayer loads the URL and prepares asynchronously, and
 * preparedListener begins playback. Player events come back through the anonymous listeners, which
 * update MediaInfo flags and fan out to the registered MediaCallbacks; failed opens are retried
 * through handler, and release cancels those retries and frees the player.
 */
package com.quatatec.mediaEngine.agora;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.PLOnBufferingUpdateListener;
import com.pili.pldroid.player.PLOnCompletionListener;
import com.pili.pldroid.player.PLOnErrorListener;
import com.pili.pldroid.player.PLOnInfoListener;
import com.pili.pldroid.player.PLOnPreparedListener;
import com.quatatec.mediaEngine.bean.MediaInfo;
import com.quatatec.mediaEngine.MediaCallback;
import com.quatatec.mediaEngine.adapter.NoOpEngine;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * @describe:七牛引擎
 */
public class QiNiuAudienceEngine extends NoOpEngine {
    private static final String TAG = "QiNiuAudienceEngineImpl";
    private MediaInfo mediaInfo;
    private PLMediaPlayer player;
    private Context context;
    /**
     * URL currently loaded into the player; start compares against it to avoid reloading, and
     * release clears it.
     */
    private String pullUrl;
    private List<MediaCallback> listeners = new ArrayList<>();
    private boolean debug = false;
    /**
     * Built on each new start but only read when startPlayer first creates the player.
     */
    private com.pili.pldroid.player.AVOptions playerOptions;

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {
        // This check reads the flag left by the previous MediaInfo, since debug is updated only
        // below.
        if (debug) {
            Log.i(TAG, "setRtcInfo, " + mediaInfo.getRoomId() + "==" + mediaInfo.getMEngineType());
        }
        this.mediaInfo = mediaInfo;
        // mediaInfo must be non-null here, as isDebug is called without a check.
        this.debug = this.mediaInfo.isDebug();
    }

    @Override
    public int isPaused() {
        // pause stores 1 and resume stores 0 in the MediaInfo, so 1 means paused.
        return mediaInfo.isPlaying();
    }

    @Override
    public int start() {
        if (debug) {
            Log.i(TAG, "joinRoom, " + mediaInfo.getRoomId() + "==" + mediaInfo.getMPullUrl());
        }
        // A null or empty URL returns -1 without touching the player.
        if (TextUtils.isEmpty(mediaInfo.getMPullUrl())) {
            return -1;
        }
        // The same URL as the one already loaded resumes the existing player and still returns -1;
        // once release clears pullUrl, the same URL loads again.
        if (TextUtils.equals(mediaInfo.getMPullUrl(), pullUrl)) {
            resume();
            return -1;
        }
        // A new stream gets a fresh retry budget for errorListener.
        errorCount = 0;
        // 配置播放选项
        playerOptions = new com.pili.pldroid.player.AVOptions();
        // 连接的超时时间，单位为 ms
        playerOptions.setInteger("timeout", 10000);
        // 设置是否开启硬解开关
        playerOptions.setInteger("mediacodec", 0);
        // 日志级别
        playerOptions.setInteger("log-level", 10);
         playerOptions.setInteger("start-position", 0);
        context = mediaInfo.getContext();
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested with no change listener, so a later loss of focus is not reported to
        // this engine.
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        startPlayer();
        return 0;
    }

    private void startPlayer() {
        if (debug) {
            Log.i(TAG, "prepare, " + mediaInfo.getRoomId() + "==" + mediaInfo.getMPullUrl());
        }
        // The player and its listeners are created once and reused by retries and later starts
        // until release sets the field to null.
        if (player == null) {
            player = new PLMediaPlayer(context, playerOptions);
            player.setLooping(false);
            player.setOnPreparedListener(preparedListener);
            player.setOnCompletionListener(completionListener);
            player.setOnErrorListener(errorListener);
            player.setOnInfoListener(infoListener);
            player.setOnBufferingUpdateListener(bufferingListener);
            player.setWakeMode(context, 1);
        }
        try {
            pullUrl = mediaInfo.getMPullUrl();
            player.setDataSource(pullUrl);
            try {
                // Preparation is asynchronous; playback starts only in preparedListener once the
                // stream is ready.
                player.prepareAsync();
            } catch (IllegalStateException e) {
            }
        } catch (IOException e) {
        }
        // The open-stream flag is set right after the load request, before preparation finishes.
        mediaInfo.setOpenStream(true);
    }

    @Override
    public int stop() {
        if (debug) {
            Log.d(TAG, "leaveChannel !");
        }
        // Stopping fully releases the player, so the next start rebuilds it.
        release();
        return 0;
    }

    @Override
    public int pause() {
        if (debug) {
            Log.d(TAG, "pause");
        }
        if (player != null) {
            // Only a playing player is paused and marked, so a second pause leaves the flag as it
            // is.
            if (player.isPlaying()) {
                mediaInfo.setPlaying(1);
                player.pause();
            }
        }
        return 0;
    }

    @Override
    public int resume() {
        if (debug) {
            Log.d(TAG, "resume");
        }
        if (player != null) {
            // Marks the stream playing and starts the player whether or not it was paused.
            mediaInfo.setPlaying(0);
            player.start();
        }
        return 0;
    }

    @Override
    public int restart() {
        if (debug) {
            Log.d(TAG, "reStart");
        }

        if (player != null) {
            // Re-prepares the current data source, after which preparedListener starts playback
            // again.
            player.prepareAsync();
        }
        return 0;
    }

    @Override
    public int release() {
        if (debug) {
            Log.d(TAG, "release");
        }
        errorCount = 0;
        // Removing every callback and message cancels any pending open retry, so it cannot
        // recreate the player after release.
        handler.removeCallbacksAndMessages(null);
        mediaInfo.setOpenStream(false);
        pullUrl = null;
        if (player != null) {
            player.stop();
            try {
                player.release();
            } catch (Exception e) {

            }
            // Nulling the field makes the next startPlayer create a new player with the current
            // options.
            player = null;
        }
        // Each registered listener gets onLeave, even when no player existed.
        for (MediaCallback listener : listeners) {
            if (listener != null) {
                listener.onLeave();
            }
        }
        return 0;
    }

    private boolean isNotJoined() {
        return mediaInfo == null || !mediaInfo.getJoinAgroaSuccess();
    }

    @Override
    public int addListener(MediaCallback listener) {
        // Duplicates are skipped; the result is 1 either way.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return 1;
    }

    @Override
    public int addListeners(List<MediaCallback> list) {
        // A null list is ignored, and each element is added at most once.
        if (list != null) {
            for (MediaCallback code : list) {
                if (!listeners.contains(code)) {
                    listeners.add(code);
                }
            }
        }
        return 1;
    }

    @Override
    public int removeListener(MediaCallback listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
        return 1;
    }

    @Override
    public int removeListeners(List<MediaCallback> list) {
        // Removal is all-or-nothing: if any element of list is not registered, nothing is removed.
        if (listeners.containsAll(list)) {
            listeners.removeAll(list);
        }
        return 1;
    }

    /**
     * Open failures since the last start or release; errorListener stops scheduling retries when
     * this reaches maxRetryCount.
     */
    private int errorCount;
    private final int maxRetryCount = 5;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this engine, so it
     * must be built on a thread that has one, and retries run on that thread.
     */
    Handler handler = new Handler();
    private PLOnInfoListener infoListener = new PLOnInfoListener() {
        @Override
        public void onInfo(int what, int extra) {
            // Any info event marks the stream open and reports the live uid through onError;
            // getMLiveUid must parse as an int or parseInt throws.
            mediaInfo.setOpenStream(true);
            for (MediaCallback listener : listeners) {
                if (listener != null) {
                    listener.onError(Integer.parseInt(mediaInfo.getMLiveUid()));
                }
            }
            // The listed codes only log; any other code does nothing further.
            switch (what) {
                // 缓冲开始
                case 701:
                    if (debug) {
                        Log.d(TAG, "onInfo:mLoadingView.setVisibility(View.VISIBLE) ");
                    }
                    break;
                // 缓冲结束
                case 702:
                case 10002:
                    if (debug) {
                        Log.d(TAG, "onInfo:  mLoadingView.setVisibility(View.GONE)");
                    }
                    break;
            }
        }
    };


    private static final int ERROR_SEEK_FAILED = -4;
    private static final int ERROR_IO = -3;
    private static final int ERROR_OPEN_FAILED = -2;
    private PLOnErrorListener errorListener = new PLOnErrorListener() {
        @Override
        public boolean onError(int errorCode) {
            if (debug) {
                Log.d(TAG, "Play onError !" + errorCode);
            }
            // Every error is first reported to each listener as onUserOffline with the raw code.
            if (listeners != null) {
                for (MediaCallback listener : listeners) {
                    if (listener != null) {
                        listener.onUserOffline(errorCode);
                    }
                }
            }
            // Open failures retry after 1 s: failures one to four each schedule startPlayer, the
            // fifth makes errorCount 5 and returns true with no retry, until start or release
            // resets the count.
            if (errorCode == ERROR_OPEN_FAILED) {
                errorCount++;
                if (mediaInfo != null) {
                    // 错误次数达到最大值时不再重试
                    if (errorCount == maxRetryCount) {
                        return true;
                    }
                    // 延迟 1 秒后重新打开
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            startPlayer();
                        }
                    }, 1000);
                }
            }
            if (debug) {
                Log.e(TAG, "Error happened, errorCode = " + errorCode);
            }
            switch (errorCode) {
                case ERROR_SEEK_FAILED:
                    if (debug) {
                        Log.d(TAG, "failed to seek !");
                    }
                    break;
                case ERROR_IO:
                    // An IO error clears the open flag and reports the live uid through
                    // onStateChanged, and it is the only case that returns false.
                    mediaInfo.setOpenStream(false);
                    for (MediaCallback listener : listeners) {
                        if (listener != null) {
                            listener.onStateChanged(Integer.parseInt(mediaInfo.getMLiveUid()));
                        }
                    }
                    if (debug) {
                        Log.d(TAG, "IO Error !");
                    }
                    return false;
                case ERROR_OPEN_FAILED:
                    if (debug) {
                        Log.d(TAG, "failed to open player !");
                    }
                    break;
                default:
                    if (debug) {
                        Log.d(TAG, "unknown error !");
                    }
                    break;
            }
            return true;
        }
    };
    private PLOnCompletionListener completionListener = new PLOnCompletionListener() {
        @Override
        public void onCompletion() {
            if (debug) {
                Log.d(TAG, "Play Completed !");
            }
        }
    };
    private PLOnPreparedListener preparedListener = new PLOnPreparedListener() {
        @Override
        public void onPrepared(int extra) {
            if (debug) {
                Log.i(TAG, "On Prepared !");
            }
            // Playback starts here for start, retries and restart alike, once the player reports
            // it is prepared.
            player.start();
        }
    };
    private PLOnBufferingUpdateListener bufferingListener = new PLOnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            if (debug) {
                Log.d(TAG, "onBufferingUpdate: " + percent + "%");
            }
        }
    };

}
