package com.cybetra.yami.common.utils;

import android.content.Context;

import java.io.File;

/** Where the app keeps its files: the external files folder, else the internal one. */
public class AppDirUtils {

    public static File getStorageDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return dir != null ? dir : context.getFilesDir();
    }
}
