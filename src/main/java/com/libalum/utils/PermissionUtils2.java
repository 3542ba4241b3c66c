/*
 * Checks whether the app holds every one of the given permissions.
 */
package com.libalum.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.List;

/** Whether the app holds every permission asked about. */
public class PermissionUtils2 {

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            // Returns false at the first permission not granted; an empty list gives true.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public static boolean hasPermissions(Context context, List<String> permissions) {
        // The list is copied to an array and checked the same way.
        return hasPermissions(context, permissions.toArray(new String[0]));
    }
}
