package com.cybetra.yami.ui.user.view;

import android.app.Activity;
import android.view.View;

/** "Choose from album" of the dynamic-avatar popup: asks for storage access, then opens the album. */
class RankClickListener implements View.OnClickListener {
    private final DynamicAlbumPopupView popup;
    private final Activity activity;

    RankClickListener(DynamicAlbumPopupView popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popup.requestAlbumPermission(activity);
    }
}
