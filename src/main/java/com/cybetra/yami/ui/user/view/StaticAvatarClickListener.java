package com.cybetra.yami.ui.user.view;

import android.app.Activity;
import android.view.View;

import com.cybetra.yami.ui.user.activity.UpdateAvatarActivity;
import com.cybetra.yami.ui.user.utils.UploadPictureType;

/** "Static avatar": uploads a picture as the avatar, as the avatar page does, and closes the popup. */
class StaticAvatarClickListener implements View.OnClickListener {
    private final AvatarTypePopupView popup;
    private final Activity activity;

    StaticAvatarClickListener(AvatarTypePopupView popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UpdateAvatarActivity.startForResult(activity, "上传头像", UploadPictureType.UPDATEAVATAR, 4096);
        popup.dismiss();
    }
}
