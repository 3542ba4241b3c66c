/*
 * Click listener that closes the picture preview activity it was built with.
 */
package com.cybetra.yami.ui.user.activity;

import android.view.View;

/** A click on the picture preview screen. */
class PreviewReturnClickListener implements View.OnClickListener {
    private final DynamicPreviewActivity activity;

    PreviewReturnClickListener(DynamicPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
