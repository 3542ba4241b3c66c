package com.cybetra.yami.core.module.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Shares a picture through the system's share sheet: the bitmap is put in the gallery and offered
 * to the apps that take an image.
 */
public class ShareManager {

    public static void shareBitmap(Activity activity, String title, Bitmap bitmap) {
        String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap, title, null);
        if (url == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
