/*
 * Queries the external audio media store with no selection filter, so every audio row comes back
 * with the eight listed columns. The CursorLoader base runs the query off the main thread and
 * delivers the cursor to its loader callbacks.
 */
package com.cybetra.yami.ui.live.utils.loader;

import android.content.Context;
import android.content.CursorLoader;
import android.provider.MediaStore;

/**
 * Loads the device's audio files, title order, with the columns MusicLoaderCallbacks reads.
 */
public class MusicCursorLoader extends CursorLoader {

    /**
     * The order here fixes each column's cursor index. IS_MUSIC is only fetched, not filtered on,
     * so audio rows that are not music are returned too.
     */
    private static final String[] PROJECTION = {
            MediaStore.Audio.Media.IS_MUSIC, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.SIZE,
            MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.DISPLAY_NAME};

    public MusicCursorLoader(Context context) {
        super(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null, MediaStore.Audio.Media.TITLE);
    }
}
