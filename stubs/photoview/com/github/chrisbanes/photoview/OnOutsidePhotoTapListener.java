// Stand-in for the PhotoView library (com.github.chrisbanes.photoview), written from the app's calls.
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    /** A tap on the view outside the photo. */
    void onOutsidePhotoTap(ImageView imageView);
}
