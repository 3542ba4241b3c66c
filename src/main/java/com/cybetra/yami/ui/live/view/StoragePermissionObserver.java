package com.cybetra.yami.ui.live.view;

import com.garrolia.pick.core.json.ToastHelper;

import io.reactivex.functions.Consumer;

/** Storage granted: the cover is picked from the album (action 2) and the popup closes. */
class StoragePermissionObserver implements Consumer<Boolean> {
    private final SelectLiveCoverView popup;

    StoragePermissionObserver(SelectLiveCoverView popup) {
        this.popup = popup;
    }

    @Override
    public void accept(Boolean granted) {
        if (!granted) {
            ToastHelper.showToast("请开启存储权限");
            return;
        }
        if (popup.selectListener != null) {
            popup.selectListener.onCoverSelected(2);
        }
        popup.dismiss();
    }
}
