package com.cybetra.yami.ui.user.view;

import android.app.Activity;

import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.garrolia.pick.core.json.ToastHelper;

/** The avatar-type reply: when the user may have a dynamic avatar, the album popup replaces this one; else the server's reason shows. */
class ReloadClickListener extends ApiSubscriber<BaseResponse> {
    private final AvatarTypePopupView popup;
    private final Activity activity;

    ReloadClickListener(AvatarTypePopupView popup, Activity activity) {
        this.popup = popup;
        this.activity = activity;
    }

    @Override
    protected void onSuccess(BaseResponse response) {
        popup.dismiss();
        popup.dynamicAlbumPopup = new DynamicAlbumPopupView(activity);
        popup.dynamicAlbumPopup.showPopupWindow();
    }

    @Override
    protected void onFailure(String msg) {
        ToastHelper.showToast(msg);
    }
}
