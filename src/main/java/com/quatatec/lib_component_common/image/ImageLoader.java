/*
 * Extends the app's image loader with helpers that load a URL into an ImageView through Glide;
 * each skips the load when the view is null, and the circle and no-transform forms also skip it
 * when isContextActive rejects the view's context.
 */
package com.quatatec.lib_component_common.image;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * The game modules' image loader: the app's ImageLoader (Glide) with the extra forms these callers use.
 */
public class ImageLoader extends com.garrolia.pick.core.json.ImageLoader {

    public static void loadAvatar(ImageView target, String imgUrl) {
        loadCircle(target, imgUrl, 0, 0, 0);
    }

    public static void loadCircle(ImageView target, String imgUrl, int placeholderId, int errorId, int widthPx) {
        if (target == null || !isContextActive(target.getContext())) {
            return;
        }
        // Glide is given the application context, so the request follows the application's
        // lifecycle rather than a screen's; circleCropTransform crops the picture to a circle.
        Glide.with(target.getContext().getApplicationContext())
                .load(imgUrl)
                .placeholder(placeholderId)
                .error(errorId)
                .apply(RequestOptions.circleCropTransform())
                .into(target);
    }

    public static void loadImage(ImageView target, String imgUrl, int placeholderId, int errorId, float widthPx) {
        // The float width is cut to an int before loadImageWithOptions, so 120.7f becomes 120.
        loadImageWithOptions(target, imgUrl, placeholderId, errorId, (int) widthPx);
    }

    /** As loadImage; isBlackWhite shows the picture in grey. */
    public static void loadImage(ImageView target, String imgUrl, int placeholderId, int errorId, float widthPx, boolean isBlackWhite) {
        if (target == null) {
            return;
        }
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        // Saturation 0 turns the picture grey; when isBlackWhite is false the filter is cleared,
        // so a view that was shown grey earlier shows colour again.
        target.setColorFilter(isBlackWhite ? new ColorMatrixColorFilter(matrix) : null);
        loadImage(target, imgUrl, placeholderId, errorId, widthPx);
    }

    /** Loads without Glide's fit transform, so the view's own scale type applies. */
    public static void loadImageNoScaleType(ImageView target, String imgUrl, int placeholderId, int errorId, float widthPx) {
        if (target == null || !isContextActive(target.getContext())) {
            return;
        }
        // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk.
        Glide.with(target.getContext().getApplicationContext())
                .load(imgUrl)
                .placeholder(placeholderId)
                .error(errorId)
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(target);
    }
}
