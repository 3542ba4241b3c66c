// Stand-in for PLDroidPlayer (com.pili.pldroid.player), a media player not served by the registry: the player. No sound is decoded
// or played; the player keeps its state (prepared, playing, paused, stopped) and tells its listeners as a player
// would: prepareAsync reports onPrepared on the main thread, and a local file reports onCompletion once its duration
// (read from the file) has passed after start. A stream never completes on its own.
package com.pili.pldroid.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

public class PLMediaPlayer {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable complete = this::complete;
    private String source;
    private boolean prepared;
    private boolean playing;
    private boolean looping;
    private long duration = -1;
    private long position;
    private long startedAt;
    private PLOnPreparedListener preparedListener;
    private PLOnCompletionListener completionListener;

    public PLMediaPlayer(Context context, AVOptions options) {
    }

    public void setOnPreparedListener(PLOnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnCompletionListener(PLOnCompletionListener listener) {
        completionListener = listener;
    }

    /**
     * The listener is dropped, so no error is ever reported, while the library calls it when
     * playback fails.
     */
    public void setOnErrorListener(PLOnErrorListener listener) {
    }

    public void setOnInfoListener(PLOnInfoListener listener) {
    }

    public void setOnBufferingUpdateListener(PLOnBufferingUpdateListener listener) {
    }

    /**
     * The wake mode is ignored, so no wake lock is held during playback.
     */
    public void setWakeMode(Context context, int mode) {
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setDataSource(String path) throws IOException {
        if (path == null || path.isEmpty()) {
            throw new IOException("no data source");
        }
        stop();
        source = path;
        prepared = false;
        position = 0;
        duration = -1;
        File file = new File(path);
        if (file.isFile()) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                duration = millis == null ? 0 : Long.parseLong(millis);
            } catch (RuntimeException e) {
                duration = 0;
            } finally {
                try {
                    retriever.release();
                } catch (IOException | RuntimeException ignored) {
                }
            }
        }
    }

    public void prepareAsync() {
        if (source == null) {
            throw new IllegalStateException("no data source");
        }
        main.post(() -> {
            prepared = true;
            if (preparedListener != null) {
                // The argument is always 0 here, while the library passes how many milliseconds
                // preparing took.
                preparedListener.onPrepared(0);
            }
        });
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis() - position;
        if (duration >= 0) {
            main.postDelayed(complete, Math.max(0, duration - position));
        }
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            main.removeCallbacks(complete);
        }
    }

    public void stop() {
        main.removeCallbacks(complete);
        playing = false;
        prepared = false;
        position = 0;
    }

    public void release() {
        stop();
        source = null;
        preparedListener = null;
        completionListener = null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getCurrentPosition() {
        return playing ? SystemClock.uptimeMillis() - startedAt : position;
    }

    public long getDuration() {
        return Math.max(duration, 0);
    }

    private void complete() {
        playing = false;
        position = 0;
        if (looping) {
            start();
        } else if (completionListener != null) {
            completionListener.onCompletion();
        }
    }
}
