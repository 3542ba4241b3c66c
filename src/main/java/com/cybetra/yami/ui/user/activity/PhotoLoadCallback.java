/*
 * Scan callback that hands control back to the album activity when the picture scan is done.
 */
package com.cybetra.yami.ui.user.activity;

import com.cybetra.yami.mvp.user.model.DynamicAlbumModel;

/** Shows the album once the device's pictures are read. */
class PhotoLoadCallback implements DynamicAlbumModel.ScanCallback {
    private final DynamicAlbumActivity activity;

    PhotoLoadCallback(DynamicAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScanned() {
        // A scan that ends after the screen started finishing does not load photos into it.
        if (!activity.isFinishing()) {
            activity.loadPhotos();
        }
    }
}
