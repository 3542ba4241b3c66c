/*
 * Crops every given uCrop fragment at once and reports the saved file paths together on the main
 * thread. The constructor starts cropping at once; each result, success or failure, increments
 * completedCount, and a success also appends its output path to cropPaths. When the count reaches
 * the number of fragments, a message to the main-looper handler delivers cropPaths, so failed
 * crops are simply absent and paths follow completion order, not fragment order.
 */
package com.cybetra.yami.ui.community.utils;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;

import com.yalantis.ucrop.UCropFragment;
import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.util.ArrayList;
import java.util.List;

public class ImageCropBatch {
    private ArrayList<String> cropPaths = new ArrayList<>();
    private ResultCallback callback;
    private List<UCropFragment> fragments;
    private int completedCount;

    public interface ResultCallback {
        void callback(ArrayList<String> paths);
    }

    public ImageCropBatch(List<UCropFragment> fragments,ResultCallback callback){
        this.fragments = fragments;
        this.callback = callback;
        cropAll();
    }

    private void cropAll() {
        for (final UCropFragment fragment : fragments) {
            fragment.cropAndSaveImage(new BitmapCropCallback() {
                @Override
                public void onBitmapCropped(@NonNull Uri resultUri, int offsetX, int offsetY, int imageWidth, int imageHeight) {
                    cropPaths.add(resultUri.getPath());
                    completedCount++;
                    // With an empty fragment list no result arrives, so the callback is never
                    // invoked.
                    if(completedCount == fragments.size()){
                        handler.sendEmptyMessage(1);
                    }
                }

                @Override
                public void onCropFailure(@NonNull Throwable t) {
                    completedCount++;
                    if(completedCount == fragments.size()){
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        }
    }
    //全部裁剪结束后在主线程回调结果
    Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                callback.callback(cropPaths);
            }
        }
    };
}
