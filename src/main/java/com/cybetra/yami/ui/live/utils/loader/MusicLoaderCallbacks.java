/*
 * Turns the rows of a MusicCursorLoader cursor into LiveMusicCacheEntity objects and streams them
 * to a LiveMusicCacheListener. The LoaderManager calls onCreateLoader, then onLoadFinished hands
 * the cursor to processCursor. processCursor filters the rows, calls success once for each row it
 * keeps, and then calls success(null) as an end marker. The last cursor it saw is kept in a field
 * so close() can release it later.
 */
package com.cybetra.yami.ui.live.utils.loader;

import android.app.LoaderManager;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.garrolia.pick.im.model.LiveMusicCacheEntity;
import com.cybetra.yami.ui.live.callback.LiveMusicCacheListener;
import com.cybetra.yami.ui.live.utils.SystemUtils;

/**
 * @Description loader回调
 */


public class MusicLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    private final Context context;
    private LiveMusicCacheListener callback;
    /**
     * Last cursor passed to processCursor; only close() reads it.
     */
    private Cursor cursor;

    public MusicLoaderCallbacks(Context context, LiveMusicCacheListener callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public Loader onCreateLoader(int id, Bundle args) {
        // The id and args are ignored, so every loader id gets the same kind of loader.
        return new MusicCursorLoader(context);
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        // The cast assumes the loader delivers a Cursor; any other type throws ClassCastException
        // here.
        processCursor(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }

    /**
     * A null cursor returns at once without calling the listener, so no end marker is sent in that
     * case.
     */
    public void processCursor(Loader loader, Cursor cursor) {
        if (cursor == null) {
            return;
        }
        this.cursor = cursor;
        // Rewinds to before the first row so the moveToNext loop starts at row 0 even if this
        // cursor was read before, for example when the same cursor is delivered again.
        cursor.moveToPosition(-1);

        while (cursor.moveToNext()) {
            // If the cursor is closed partway through, the scan ends early but still sends the
            // null end marker.
            if (cursor.isClosed()) {
                if (callback != null) {
                    callback.success(null);
                }
                return;
            }

            int is_music = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));
            // Rows flagged as not music are skipped, except when SystemUtils.isFlymeOs() returns
            // true, in which case IS_MUSIC is ignored.
            if (!SystemUtils.isFlymeOs()) {
                if (is_music == 0) {
                    continue;
                }
            }

            //时间
            int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));
            // Drops rows with a duration under 10; a duration of 5 is skipped, while 10 passes.
            if (duration < 10) {
                continue;
            }
            //大小
            int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE));
            // A size of 0 or less drops the row.
            if (size < 1) {
                continue;
            }
            // If reading one row's strings fails, the error is printed and only that row is lost;
            // the loop goes on to the next row.
            try {
                //歌曲名称
                String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));
                String artist = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST));
                String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                String display_name = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME));
                if (!TextUtils.isEmpty(display_name)) {
                    // The check ignores case: "Track.OGG" lowercases to "track.ogg" and is
                    // skipped. A null or empty display name is kept.
                    if (display_name.toLowerCase().endsWith(".ogg")) {
                        continue;
                    }
                }
                LiveMusicCacheEntity musicCacheEntity = new LiveMusicCacheEntity();
                musicCacheEntity.setTitle(title);
                musicCacheEntity.setArtist(artist);
                musicCacheEntity.setAlbum(album);
                musicCacheEntity.setDuration(duration);
                musicCacheEntity.setPath(path);
                musicCacheEntity.setDisplayName(display_name);
                musicCacheEntity.setSize(size);
                if (callback != null) {
                    callback.success(musicCacheEntity);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sent after the last row, even when no row passed the filters, so the listener can tell
        // the scan is over.
        if (callback != null) {
            callback.success(null);
        }
    }

    /**
     * close cursor
     */
    public void close() {
        // Does nothing if no cursor was stored or it is already closed, so calling it more than
        // once has no further effect.
        if (cursor != null) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
        }
    }
}
