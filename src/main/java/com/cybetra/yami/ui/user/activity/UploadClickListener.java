/*
 * Click listener that asks the preview activity it holds to run confirmUpload.
 */
package com.cybetra.yami.ui.user.activity;

import android.view.View;

/** A click on the picture preview screen. */
class UploadClickListener implements View.OnClickListener {
    private final DynamicPreviewActivity activity;

    UploadClickListener(DynamicPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.confirmUpload();
    }
}
