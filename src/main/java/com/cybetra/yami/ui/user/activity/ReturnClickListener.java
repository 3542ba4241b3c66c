/*
 * Click listener that finishes the album activity it holds, closing that screen.
 */
package com.cybetra.yami.ui.user.activity;

import android.view.View;

/** The album's back button. */
class ReturnClickListener implements View.OnClickListener {
    private final DynamicAlbumActivity activity;

    ReturnClickListener(DynamicAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
