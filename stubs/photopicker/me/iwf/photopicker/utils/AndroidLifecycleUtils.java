// Stand-in for PhotoPicker (me.iwf.photopicker), not served by the registry: whether an image may still be
// loaded into a screen (its Activity or Fragment is alive).
package me.iwf.photopicker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import androidx.fragment.app.Fragment;

public final class AndroidLifecycleUtils {
    private AndroidLifecycleUtils() {
    }

    public static boolean canLoadImage(Fragment fragment) {
        return fragment != null && fragment.isAdded() && canLoadImage(fragment.getActivity());
    }

    public static boolean canLoadImage(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return context != null;
    }
}
