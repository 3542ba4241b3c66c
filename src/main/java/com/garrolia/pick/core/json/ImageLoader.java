package com.garrolia.pick.core.json;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {
    public static void loadImage(ImageView target, String imgUrl) {
        loadImageWithSize(target, imgUrl, 0, 0);
    }

    public static void loadImageWithPlaceholder(ImageView target, String imgUrl, int placeholderId) {
        loadImageWithSize(target, imgUrl, 0, placeholderId);
    }

    public static void loadImageWithSize(ImageView target, String imgUrl, int widthPx, int placeholderId) {
        loadImageWithOptions(target, imgUrl, 0, placeholderId, 0);
    }

    public static void loadImageWithOptions(ImageView target, String imgUrl, int placeholderId, int errorId, int widthPx) {
        if (target == null) {
            return;
        }
        // Destroyed or finishing Activities are skipped. Any non-Activity context counts as
        // active.
        if (!isContextActive(target.getContext())) {
            return;
        }
        // With no width given, the view's layout width is used. MATCH_PARENT, WRAP_CONTENT or 0
        // there cancels the load. A view with no layout params loads with width 0.
        if (widthPx == 0) {
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            if (layoutParams != null) {
                if (layoutParams.width > 0) {
                    widthPx = layoutParams.width;
                } else {
                    return;
                }
            }
        }
        // Without a placeholder, the error drawable is also shown while loading.
        if (placeholderId == 0) {
            placeholderId = errorId;
        }
        // An empty URL becomes "" here and is still passed to the loader.
        imgUrl = StringUtils.resizeImageUrl(imgUrl, widthPx);
        com.jess.arms.http.imageloader.glide.c.c(target.getContext().getApplicationContext())
                .a(imgUrl)
                .c(placeholderId)
                .b(placeholderId)
                .a(errorId)
                .d()
                .a(DiskCacheStrategy.ALL)
                .into(target);
    }

    public static void loadImageIntoTarget(Context context, String imgUrl, int placeholderId, Target target) {
        // An empty URL returns before any request is made, so the target gets no callback.
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        if (!isContextActive(context)) {
            return;
        }
        com.jess.arms.http.imageloader.glide.c.c(context.getApplicationContext())
                .a(imgUrl)
                .c(placeholderId)
                .b(placeholderId)
                .d()
                .a(DiskCacheStrategy.ALL)
                .into(target);
    }

    public static void loadImageWithError(final ImageView target, String imgUrl, int placeholderId, int errorId) {
        if (target == null) {
            return;
        }
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        if (!isContextActive(target.getContext())) {
            return;
        }
        com.jess.arms.http.imageloader.glide.c.c(target.getContext().getApplicationContext())
                .a(imgUrl)
                .c(placeholderId)
                .b(placeholderId)
                .a(errorId)
                .a(DiskCacheStrategy.ALL)
                .into(target);
    }
    public static boolean isContextActive(Context context) {
        if (context == null) {
            return false;
        }

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isDestroyed() || activity.isFinishing()) {
                return false;
            }
        }
        return true;
    }
}
