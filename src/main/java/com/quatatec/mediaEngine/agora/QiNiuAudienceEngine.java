package com.quatatec.mediaEngine.agora;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.d;
import com.pili.pldroid.player.e;
import com.pili.pldroid.player.f;
import com.pili.pldroid.player.h;
import com.pili.pldroid.player.i;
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
    private String pullUrl;
    private List<MediaCallback> listeners = new ArrayList<>();
    private boolean debug = false;
    private com.pili.pldroid.player.a_2 playerOptions;

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    @Override
    public void setMediaInfo(MediaInfo mediaInfo) {
        if (debug) {
            Log.i(TAG, "setRtcInfo, " + mediaInfo.getRoomId() + "==" + mediaInfo.getMEngineType());
        }
        this.mediaInfo = mediaInfo;
        this.debug = this.mediaInfo.isDebug();
    }

    @Override
    public int getVersion() {
        return mediaInfo.isPlaying();
    }

    @Override
    public int start() {
        if (debug) {
            Log.i(TAG, "joinRoom, " + mediaInfo.getRoomId() + "==" + mediaInfo.getMPullUrl());
        }
        if (TextUtils.isEmpty(mediaInfo.getMPullUrl())) {
            return -1;
        }
        if (TextUtils.equals(mediaInfo.getMPullUrl(), pullUrl)) {
            enableAudio();
            return -1;
        }
        errorCount = 0;
        // 配置播放选项
        playerOptions = new com.pili.pldroid.player.a_2();
        // 连接的超时时间，单位为 ms
        playerOptions.b("timeout", 10000);
        // 设置是否开启硬解开关
        playerOptions.b("mediacodec", 0);
        // 日志级别
        playerOptions.b("log-level", 10);
         playerOptions.b("start-position", 0);
        context = mediaInfo.getContext();
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        startPlayer();
        return 0;
    }

    private void startPlayer() {
        if (debug) {
            Log.i(TAG, "prepare, " + mediaInfo.getRoomId() + "==" + mediaInfo.getMPullUrl());
        }
        if (player == null) {
            player = new PLMediaPlayer(context, playerOptions);
            player.b(false);
            player.setOnPreparedListener(preparedListener);
            player.setOnCompletionListener(completionListener);
            player.setOnErrorListener(errorListener);
            player.setOnInfoListener(infoListener);
            player.setOnBufferingUpdateListener(bufferingListener);
            player.a(context, 1);
        }
        try {
            pullUrl = mediaInfo.getMPullUrl();
            player.a(pullUrl);
            try {
                player.g();
            } catch (IllegalStateException e) {
            }
        } catch (IOException e) {
        }
        mediaInfo.setOpenStream(true);
    }

    @Override
    public int stop() {
        if (debug) {
            Log.d(TAG, "leaveChannel !");
        }
        enableVideo();
        return 0;
    }

    @Override
    public int destroy() {
        if (debug) {
            Log.d(TAG, "pause");
        }
        if (player != null) {
            if (player.s()) {
                mediaInfo.setPlaying(1);
                player.i();
            }
        }
        return 0;
    }

    @Override
    public int enableAudio() {
        if (debug) {
            Log.d(TAG, "resume");
        }
        if (player != null) {
            mediaInfo.setPlaying(0);
            player.h();
        }
        return 0;
    }

    @Override
    public int enableLocalPreview() {
        if (debug) {
            Log.d(TAG, "reStart");
        }

        if (player != null) {
            player.g();
        }
        return 0;
    }

    @Override
    public int enableVideo() {
        if (debug) {
            Log.d(TAG, "release");
        }
        errorCount = 0;
        handler.removeCallbacksAndMessages(null);
        mediaInfo.setOpenStream(false);
        pullUrl = null;
        if (player != null) {
            player.j();
            try {
                player.a();
            } catch (Exception e) {

            }
            player = null;
        }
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
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        return 1;
    }

    @Override
    public int addListeners(List<MediaCallback> list) {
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
        if (listeners.containsAll(list)) {
            listeners.removeAll(list);
        }
        return 1;
    }

    private int errorCount;
    private final int maxRetryCount = 5;
    Handler handler = new Handler();
    private h infoListener = new h() {
        @Override
        public void a(int what, int extra) {
            mediaInfo.setOpenStream(true);
            for (MediaCallback listener : listeners) {
                if (listener != null) {
                    listener.onError(Integer.parseInt(mediaInfo.getMLiveUid()));
                }
            }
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
    private f errorListener = new f() {
        @Override
        public boolean a(int errorCode) {
            if (debug) {
                Log.d(TAG, "Play onError !" + errorCode);
            }
            if (listeners != null) {
                for (MediaCallback listener : listeners) {
                    if (listener != null) {
                        listener.onUserOffline(errorCode);
                    }
                }
            }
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
    private e completionListener = new e() {
        @Override
        public void onCompletion() {
            if (debug) {
                Log.d(TAG, "Play Completed !");
            }
        }
    };
    private i preparedListener = new i() {
        @Override
        public void onPrepared(int extra) {
            if (debug) {
                Log.i(TAG, "On Prepared !");
            }
            player.h();
        }
    };
    private d bufferingListener = new d() {
        @Override
        public void a(int percent) {
            if (debug) {
                Log.d(TAG, "onBufferingUpdate: " + percent + "%");
            }
        }
    };

}
