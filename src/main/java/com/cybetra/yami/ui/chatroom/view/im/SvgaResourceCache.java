/*
 * Maps animation URLs to files in two local caches, each file named after the URL's last path
 * segment. getCachedSvgaPath looks in a folder on external storage; on a miss it starts a download
 * there and returns an empty string, so the file appears on a later call. Downloads need both
 * storage permissions. getCachedGiftPath looks in the app's cache folder and never downloads.
 */
package com.cybetra.yami.ui.chatroom.view.im;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;

import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.live.utils.DownloadManager;

import java.io.File;

/**
 * SVGA 动画资源缓存管理
 */
public class SvgaResourceCache {

    public static String getCachedSvgaPath(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.contains("/")) {
            return "";
        }

        // The segment keeps its leading slash because this directory path has no trailing
        // separator: for "x/rose.svga" the file is <dir>/rose.svga.
        String localPath = getEmojiCacheDir() +
                url.substring(url.lastIndexOf("/"), url.length());
        File file = new File(localPath);
        if (file.exists()) {
            return localPath;
        } else {
            downloadSvgaGift(context, url);
            return "";
        }
    }

    /**
     * Returns silently when permission is missing, and the listener ignores progress, completion
     * and errors, so callers learn the result only by checking the path again.
     */
    public static void downloadSvgaGift(Context context, String url) {
        if (!hasStoragePermission(context)) {
            return;
        }

        String fileName = url.substring(url.lastIndexOf("/"), url.length());
        DownloadManager.getInstance().download(url, getEmojiCacheDir(), fileName,
                new DownloadManager.DownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onComplete(File file) {
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });
    }

    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context,
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getEmojiCacheDir() {
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "com.cybetra.yami" + "/svagEmoji";
        File cacheDir = new File(dir);

        // mkdirs creates the folder when it is missing; the same path is returned whether or not
        // it did.
        if (cacheDir.mkdirs()) {
            return dir;
        }
        return dir;
    }

    public static String getCachedGiftPath(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (!url.contains("/")) {
            return "";
        }

        // Here the slash is skipped, since the gift directory already ends with one.
        String localPath = getGiftCacheDir() +
                url.substring(url.lastIndexOf("/") + 1, url.length());
        File file = new File(localPath);
        if (file.exists()) {
            return localPath;
        } else {
            return "";
        }
    }

    public static String getGiftCacheDir() {
        String dir = App.getInstance().getCacheDir() + File.separator + "svgaGift/";
        File cacheDir = new File(dir);

        if (cacheDir.mkdirs()) {
            return dir;
        }
        return dir;
    }
}
