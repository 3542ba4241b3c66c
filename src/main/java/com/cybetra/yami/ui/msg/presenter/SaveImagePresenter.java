/*
 * Saves a chat image to local storage. Glide downloads the image at original size inside an
 * Observable, and the file is copied into AppConstants.imageDir under a timestamped .png name. The
 * copy is then announced to the media scanner and its absolute path goes to the view. Missing
 * input or any failure in the chain reports a failure to the view with a fixed message.
 */
package com.cybetra.yami.ui.msg.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.bumptech.glide.request.target.Target;
import com.jess.arms.http.imageloader.glide.GlideArms;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.utils.voice.ObservableSchedulerTransformer;
import com.cybetra.yami.config.AppConstants;
import com.cybetra.yami.ui.msg.ChatRoomCallbacks;
import com.cybetra.yami.ui.msg.bean.Image;
import com.cybetra.yami.ui.msg.view.ImageContract;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

/**
 * 保存图片的presenter
 */
public class SaveImagePresenter extends BasePresenter<ImageContract.View2> implements ImageContract.Listener {

    @Override
    public void saveImage(Image image) {
        // The activity is taken into a final local so the lambda and the callbacks below all use
        // the same reference.
        final Activity activity = this.activity;
        // All three must hold before any download starts; otherwise failure is reported at once.
        if (activity != null && image != null && !TextUtils.isEmpty(image.getPath())) {
            // downloadImage blocks inside Glide's get(); the stream passes through
            // ObservableSchedulerTransformer before ChatRoomCallbacks subscribes.
            Observable.create((ObservableOnSubscribe<File>) e -> downloadImage(activity, image, e)).compose(new ObservableSchedulerTransformer<File>()).subscribe(new ChatRoomCallbacks<File>() {
                @Override
                public void onNext(File file) {
                    notifySaved(file);
                }

                public void notifySaved(File file) {
                    // The scan broadcast lets the media store index the copied file.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                    activity.sendBroadcast(intent);

                    // The result goes to the view only if it still exists and the path is
                    // non-empty.
                    if (view != null && file != null && !TextUtils.isEmpty(file.getAbsolutePath())) {
                        view.showUploadResult(true, file.getAbsolutePath());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (view != null) {
                        view.showUploadResult(false, "下载失败");
                    }
                }
            });
        } else {
            view.showUploadResult(false, "下载失败");
        }
    }

    /**
     * Emits exactly one event. Success gives a single onNext with the copied file, and each
     * failure gives onError and returns; onComplete is never called.
     */
    private static void downloadImage(Activity activity, Image image, ObservableEmitter<File> e) throws Exception {
        try {
            File file = GlideArms.with(activity).load(image.getPath()).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();

            if (file == null || !file.exists()) {
                e.onError(null);
                return;
            }

            // Files are named by the current time in milliseconds, for example 12345.png, whatever
            // format the source image had.
            File newFile = new File(AppConstants.imageDir, System.currentTimeMillis() + ".png");
            // FileUtils.copy returns false when the copy fails, which is turned into an error
            // here.
            if (!FileUtils.copy(file, newFile)) {
                e.onError(null);
                return;
            }

            e.onNext(newFile);

        } catch (Exception e1) {
            // Any exception, including one thrown by Glide's get(), ends in onError.
            e.onError(null);
        }
    }

}
