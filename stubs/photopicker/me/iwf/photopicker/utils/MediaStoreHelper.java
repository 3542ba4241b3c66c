// Stand-in for PhotoPicker (me.iwf.photopicker), not served by the registry: loads the device's images from the
// MediaStore through a loader and groups them by album; the first album holds every image. Args: "SHOW_GIF".
package me.iwf.photopicker.utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoDirectory;

public final class MediaStoreHelper {
    public static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    private static final int LOADER_ID = 0;

    public interface PhotosResultCallback {
        void onResultCallback(List<PhotoDirectory> directories);
    }

    private MediaStoreHelper() {
    }

    public static void getPhotoDirs(LoaderManager loaderManager, Context context, Bundle args, PhotosResultCallback callback) {
        Context appContext = context.getApplicationContext();
        loaderManager.restartLoader(LOADER_ID, args, new LoaderManager.LoaderCallbacks<Cursor>() {
            @NonNull
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle loaderArgs) {
                boolean showGif = loaderArgs != null && loaderArgs.getBoolean(EXTRA_SHOW_GIF);
                String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?"
                        + (showGif ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "");
                String[] types = showGif ? new String[]{"image/jpeg", "image/png", "image/gif"} : new String[]{"image/jpeg", "image/png"};
                return new CursorLoader(appContext, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.SIZE},
                        selection, types, MediaStore.Images.Media.DATE_ADDED + " DESC");
            }

            @Override
            public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
                callback.onResultCallback(group(cursor));
            }

            @Override
            public void onLoaderReset(@NonNull Loader<Cursor> loader) {
            }
        });
    }

    private static List<PhotoDirectory> group(Cursor cursor) {
        PhotoDirectory all = new PhotoDirectory();
        all.setId("ALL");
        // The all-images album gets a fixed name here. The library takes that name from its string
        // resources, so there it follows the device language.
        all.setName("所有图片");
        all.setPhotos(new ArrayList<>());
        Map<String, PhotoDirectory> byBucket = new LinkedHashMap<>();
        while (cursor != null && cursor.moveToNext()) {
            Photo photo = new Photo();
            photo.setId(cursor.getInt(0));
            photo.setPath(cursor.getString(1));
            photo.setSize(cursor.getLong(4));
            // This stub skips only rows whose path is null. The library also skips rows whose size
            // is below one byte.
            if (photo.getPath() == null) {
                continue;
            }
            String bucket = cursor.getString(2);
            PhotoDirectory directory = byBucket.get(bucket);
            if (directory == null) {
                directory = new PhotoDirectory();
                directory.setId(bucket);
                directory.setName(cursor.getString(3));
                directory.setCoverPath(photo.getPath());
                directory.setPhotos(new ArrayList<>());
                byBucket.put(bucket, directory);
            }
            directory.getPhotos().add(photo);
            all.getPhotos().add(photo);
        }
        if (!all.getPhotos().isEmpty()) {
            all.setCoverPath(all.getPhotos().get(0).getPath());
        }
        List<PhotoDirectory> directories = new ArrayList<>();
        directories.add(all);
        directories.addAll(byBucket.values());
        return directories;
    }
}
