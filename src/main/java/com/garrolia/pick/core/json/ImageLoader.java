/*
 * Loads images into views or Glide targets, skipping the load when there is no view or when the
 * view's `Activity` is finishing or destroyed. Glide is always started from the application
 * context, so the `isContextActive` check made before loading is the only activity check.
 * `loadImageWithOptions` chooses a width, turns it into a resize query on the URL through
 * `StringUtils`, and applies placeholder, fallback and error drawables. The short overloads at the
 * end pass their arguments straight to one of these loaders.
 */
package com.garrolia.pick.core.json;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class ImageLoader {
    public static void loadImage(ImageView target, String imgUrl) {
        loadImageWithSize(target, imgUrl, 0, 0);
    }

    /**
     * Reaches `loadImageWithOptions` with placeholder 0 and `placeholderId` as the error id; the 0
     * placeholder is then replaced by that error id, so the given id serves as both placeholder
     * and error image.
     */
    public static void loadImageWithPlaceholder(ImageView target, String imgUrl, int placeholderId) {
        loadImageWithSize(target, imgUrl, 0, placeholderId);
    }

    public static void loadImageWithSize(ImageView target, String imgUrl, int widthPx, int placeholderId) {
        loadImageWithOptions(target, imgUrl, 0, placeholderId, 0);
    }

    /**
     * `widthPx` is the last parameter; the placeholder falls back to the error drawable when it is
     * 0.
     */
    public static void loadImageWithOptions(ImageView target, String imgUrl, int placeholderId, int errorId, int widthPx) {
        if (target == null) {
            return;
        }
        // A view whose context is a finishing or destroyed `Activity` gets no request.
        if (!isContextActive(target.getContext())) {
            return;
        }
        // With no width given, the view's layout width is used. MATCH_PARENT, WRAP_CONTENT or 0
        // there, or no layout params, load with width 0.
        if (widthPx == 0) {
            ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
            if (layoutParams != null) {
                // Only a fixed positive layout width is used; e.g. a width of 300 turns an http
                // URL into one ending in the resize query with `w_300`.
                if (layoutParams.width > 0) {
                    widthPx = layoutParams.width;
                }
            }
        }
        if (placeholderId == 0) {
            placeholderId = errorId;
        }
        // An empty or null URL becomes "", and non-http paths are left as they are.
        imgUrl = StringUtils.resizeImageUrl(imgUrl, widthPx);
        // The application context ties the request to the app instead of the activity; the same
        // drawable is used both while loading and for a null model.
        Glide.with(target.getContext().getApplicationContext())
                .load(imgUrl)
                .placeholder(placeholderId)
                .fallback(placeholderId)
                .error(errorId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
    }

    /**
     * An empty URL returns before Glide is touched, so the target keeps whatever it showed before.
     */
    public static void loadImageIntoTarget(Context context, String imgUrl, int placeholderId, Target target) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        if (!isContextActive(context)) {
            return;
        }
        Glide.with(context.getApplicationContext())
                .load(imgUrl)
                .placeholder(placeholderId)
                .fallback(placeholderId)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
    }

    /**
     * Empty URLs are skipped, and the URL is loaded without the resize query. Unlike
     * `loadImageWithOptions`, this omits `dontAnimate`, so Glide's default transition applies.
     */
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
        Glide.with(target.getContext().getApplicationContext())
                .load(imgUrl)
                .placeholder(placeholderId)
                .fallback(placeholderId)
                .error(errorId)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
    }
    /**
     * Any non-Activity context, such as the application context, counts as active.
     */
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

    // The other names callers use for the loads above, by their arguments:
    // (view, url), (view, url, placeholder), (view, url, placeholder, error), (view, url, placeholder, error, width).
    public static void load(ImageView target, String imgUrl) { loadImage(target, imgUrl); }
    /**
     * Overloads with a placeholder only reach `loadImageWithOptions`, which resizes the URL. Those
     * that also take an error id go to `loadImageWithError`, which returns on an empty URL and
     * loads the URL unchanged.
     */
    public static void load(ImageView target, String imgUrl, int placeholderId) { loadImageWithPlaceholder(target, imgUrl, placeholderId); }
    public static void load(ImageView target, String imgUrl, int placeholderId, int errorId) { loadImageWithError(target, imgUrl, placeholderId, errorId); }
    public static void load(ImageView target, String imgUrl, int placeholderId, int errorId, int widthPx) { loadImageWithOptions(target, imgUrl, placeholderId, errorId, widthPx); }
    public static void loadImage(ImageView target, String imgUrl, int placeholderId) { loadImageWithPlaceholder(target, imgUrl, placeholderId); }
    public static void loadImage(ImageView target, String imgUrl, int placeholderId, int errorId) { loadImageWithError(target, imgUrl, placeholderId, errorId); }
    public static void loadImage(ImageView target, String imgUrl, int placeholderId, int errorId, int widthPx) { loadImageWithOptions(target, imgUrl, placeholderId, errorId, widthPx); }
    public static void loadImageWithPlaceholder(ImageView target, String imgUrl, int placeholderId, int errorId) { loadImageWithError(target, imgUrl, placeholderId, errorId); }
    public static void loadImageWithDefault(ImageView target, String imgUrl, int placeholderId) { loadImageWithPlaceholder(target, imgUrl, placeholderId); }
    public static void loadWithPlaceholder(ImageView target, String imgUrl, int placeholderId) { loadImageWithPlaceholder(target, imgUrl, placeholderId); }
    public static void display(ImageView target, String imgUrl) { loadImage(target, imgUrl); }
    public static void display(ImageView target, String imgUrl, int placeholderId) { loadImageWithPlaceholder(target, imgUrl, placeholderId); }
    public static void display(ImageView target, String imgUrl, int placeholderId, int errorId) { loadImageWithError(target, imgUrl, placeholderId, errorId); }
    public static void displayImage(ImageView target, String imgUrl) { loadImage(target, imgUrl); }
    public static void displayImage(ImageView target, String imgUrl, int placeholderId) { loadImageWithPlaceholder(target, imgUrl, placeholderId); }
    public static void displayImage(ImageView target, String imgUrl, int placeholderId, int errorId) { loadImageWithError(target, imgUrl, placeholderId, errorId); }
    public static void loadFrame(ImageView target, String imgUrl) { loadImage(target, imgUrl); }
    public static void loadGif(ImageView target, String imgUrl) { loadImage(target, imgUrl); }
    public static void loadGif(ImageView target, String imgUrl, int placeholderId, int errorId) { loadImageWithError(target, imgUrl, placeholderId, errorId); }
    public static void loadIcon(ImageView target, String imgUrl, int placeholderId, int errorId) { loadImageWithError(target, imgUrl, placeholderId, errorId); }

    /** Loads with the corners rounded by radiusPx. */
    public static void loadRoundImage(ImageView target, String imgUrl, int placeholderId, int errorId, int radiusPx) {
        if (target == null || !isContextActive(target.getContext())) {
            return;
        }
        // `Math.max` keeps the corner radius at least 1, so 0 or a negative radius becomes 1.
        Glide.with(target.getContext().getApplicationContext())
                .load(imgUrl)
                .placeholder(placeholderId)
                .error(errorId)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(Math.max(1, radiusPx))))
                .into(target);
    }
}
