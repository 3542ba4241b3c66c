package com.cybetra.yami.ui.live.view;

import com.blankj.utilcode.util.PermissionUtils;
import com.garrolia.pick.core.json.ToastHelper;

/** Camera and storage granted: the cover is taken with the camera (action 1) and the popup closes. */
class CoverStoragePermissionCallback implements PermissionUtils.SimpleCallback {
    private final SelectLiveCoverView popup;

    CoverStoragePermissionCallback(SelectLiveCoverView popup) {
        this.popup = popup;
    }

    @Override
    public void onGranted() {
        if (popup.selectListener != null) {
            popup.selectListener.onCoverSelected(1);
        }
        popup.dismiss();
    }

    @Override
    public void onDenied() {
        ToastHelper.showToast("请开启相机和存储权限");
    }
}
