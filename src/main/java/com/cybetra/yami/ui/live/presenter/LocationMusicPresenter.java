package com.cybetra.yami.ui.live.presenter;

import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.ui.live.callback.LiveMusicCacheListener;
import com.cybetra.yami.ui.live.contract.LocalMusicManagementContract;

/**
 * Local music screen: scans the device's music (after the storage permission) through
 * StoragePermissionPresenter and hands each track to the listener.
 */
public class LocationMusicPresenter extends BasePresenter<LocalMusicManagementContract.View> {

    private final StoragePermissionPresenter storage = new StoragePermissionPresenter();

    public void bindActivity(BaseActivity activity) {
        this.activity = activity;
        storage.context = activity;
        storage.bindActivity(activity);
    }

    public void setListener(LiveMusicCacheListener listener) {
        storage.setListener(listener);
    }

    public void releaseLoader() {
        storage.releaseLoader();
    }
}
