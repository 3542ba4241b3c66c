package com.cybetra.yami.ui.chatroom.view.im;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Where downloaded room animation files (svga) are kept on disk: one folder under the app's
 * cache dir, each file under the last segment of its URL path.
 */
public class ImFileUtils {

    /**
     * The folder, without a trailing slash; file names starting with "/" append to it.
     */
    public static String getCacheDirPath() {
        File dir = new File(Utils.getApp().getCacheDir(), "svga");
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getCachedFilePath(Context context, String urlPath) {
        return getCacheDirPath() + urlPath.substring(urlPath.lastIndexOf("/"));
    }
}
