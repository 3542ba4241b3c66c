/*
 * A process-wide singleton holds the latest scan result. scanPhotos fills a local list on a worker
 * thread, then swaps it into the shared list on the UI thread before calling the callback.
 * getPhotos hands out copies, so callers should read after onScanned.
 */
package com.cybetra.yami.mvp.user.model;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;
import android.provider.MediaStore;

import com.cybetra.yami.ui.user.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures on the device for the dynamic-avatar album, newest first, read from the media store.
 */
public class DynamicAlbumModel {
    private static final DynamicAlbumModel instance = new DynamicAlbumModel();
    /**
     * Guarded by its own lock and replaced whole by each finished scan.
     */
    private final List<PhotoBean> photos = new ArrayList<>();

    public static DynamicAlbumModel getInstance() {
        return instance;
    }

    public interface ScanCallback {
        void onScanned();
    }

    /** Reads the media store off the main thread, then calls back on it. */
    public void scanPhotos(Activity activity, ScanCallback callback) {
        new Thread(() -> {
            List<PhotoBean> found = new ArrayList<>();
            // The loop below reads these columns by index 0 to 5, so their order here must match
            // those getters.
            String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE,
                    MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
            try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                // The content resolver's query can return a null cursor, which ends the loop with
                // nothing found.
                while (cursor != null && cursor.moveToNext()) {
                    PhotoBean photo = new PhotoBean();
                    photo.uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                    photo.path = cursor.getString(1);
                    photo.type = cursor.getString(2);
                    photo.size = cursor.getLong(3);
                    photo.width = cursor.getInt(4);
                    photo.height = cursor.getInt(5);
                    found.add(photo);
                }
            } catch (SecurityException ignored) {
                // no storage permission: the album stays empty
            }
            // The swap runs even when the scan was denied or found nothing, so an earlier result
            // is cleared and the callback still fires.
            activity.runOnUiThread(() -> {
                synchronized (photos) {
                    photos.clear();
                    photos.addAll(found);
                }
                callback.onScanned();
            });
        }).start();
    }

    public List<PhotoBean> getPhotos() {
        synchronized (photos) {
            return new ArrayList<>(photos);
        }
    }
}
