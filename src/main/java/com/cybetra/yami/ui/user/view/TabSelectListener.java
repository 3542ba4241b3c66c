package com.cybetra.yami.ui.user.view;

import android.app.Activity;
import android.view.View;

/** "Dynamic avatar": asks the server whether this user may have one (AvatarTypePopupView.requestAvatarType). */
class TabSelectListener implements View.OnClickListener {
    private final AvatarTypePopupView popup;
    private final Activity activity;

    TabSelectListener(AvatarTypePopupView popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        popup.requestAvatarType(activity);
    }
}
