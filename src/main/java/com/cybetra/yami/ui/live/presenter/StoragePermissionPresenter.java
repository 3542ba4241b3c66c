/*
 * Requests storage read and write permissions and, once both are granted, starts a loader whose
 * MusicLoaderCallbacks reports to the given LiveMusicCacheListener. setListener chooses the
 * activity to request through, bindActivity supplies the fallback activity, and releaseLoader
 * closes the callbacks afterwards.
 */
package com.cybetra.yami.ui.live.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Loader;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.live.contract.ActivityContract;
import com.cybetra.yami.ui.live.callback.LiveMusicCacheListener;
import com.cybetra.yami.ui.live.utils.loader.MusicLoaderCallbacks;

import io.reactivex.functions.Consumer;

public class StoragePermissionPresenter extends BasePresenter<ActivityContract.ActivityView> implements ActivityContract.ActivityPresenter{

    public Dialog dialog;
    private Loader loader;
    private MusicLoaderCallbacks imageLoaderHelper;

    @Override
    public void bindActivity(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setListener(final LiveMusicCacheListener listener) {
        String[] perms = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The app manager's current activity is preferred. The bound activity is used only when
        // there is no current one, and with neither, no request is made.
        Activity curactivity = App.getInstance().getAppComponent().appManager().getCurrentActivity();
        if(curactivity == null){
            curactivity = activity;
        }
        if(curactivity != null){
            final Activity loaderActivity = curactivity;
            // With several permissions, RxPermissions emits a single combined Boolean, which is
            // true only if all of them were granted.
            new RxPermissions(curactivity).request(perms).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean granted) throws Exception {
                    if (granted) {
                        // context comes from the base presenter. The helper is kept in a field so
                        // that releaseLoader can close it later.
                        imageLoaderHelper = new MusicLoaderCallbacks(context, listener);
                        // initLoader with id 0 returns any existing loader of that id on this
                        // activity, so forceLoad makes it load now.
                        loader = loaderActivity.getLoaderManager().initLoader(0, null, imageLoaderHelper);
                        loader.forceLoad();
                    } else {
                        // When permission is denied, an event is posted on the event bus, and the
                        // view is not told directly.
                        EventBusUtils.sendMessageWithObject(3, "需要打开文件读写权限");
                    }
                }
            });
        }
    }

    public void releaseLoader(){
        // Before any grant there is no helper, so this call does nothing.
        if(imageLoaderHelper != null){
            imageLoaderHelper.close();
        }
    }
}
