package com.cybetra.yami.config;

import android.os.Environment;

/**
 * App-wide paths.
 */
public class AppConstants {

    /** Where saved chat images go: the shared Pictures folder. */
    public static final String imageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
}
