/*
 * Uploads up to nine local pictures in two steps. First the file type and the suffix of each
 * usable path go as JSON to requestUploadUrls. Then OssUploader uploads each returned URL's
 * same-position path. Each success stores its URL without the query string and bumps a shared
 * counter; at the URL count, the listener gets the non-empty URLs. A failed request or a failed
 * single upload calls listener.onFailure.
 */
package com.cybetra.yami.ui.user.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.http.ActivityLifeCycleEvent;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.ApiTransformer;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.live.utils.OssUploader;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.subjects.PublishSubject;

public class PictureUploader {
    private static PictureUploader instance;

    private int uploadedCount = 0;//上傳成功的個數

    private UploadListener listener;

    /** Counts one more finished upload; the uploads' callbacks run on OkHttp's threads, so one at a time. */
    private synchronized int countUploaded() { return ++uploadedCount; }

    /**
     * Each call returns a separate uploader with its own counter and listener.
     */
    public static PictureUploader newInstance() { return new PictureUploader(); }

    public void uploadPictures(List<String> paths, String fileType) {

        // Null, empty, or more than nine paths return without any request or listener call.
        if (paths == null || paths.size() == 0 || paths.size() > 9) { return; }

        // Reset at the start of each call; the counter belongs to the instance, not to the call.
        uploadedCount = 0;
        // Sized by all paths, but only positions below the returned URL count are filled;
        // nonEmptyList drops unfilled slots.
        final String[] urls = new String[paths.size()];

        //得到文件后缀名
        List<String> fileSuffixs = new ArrayList<String>();
        final List<String> validPaths = new ArrayList<String>();
        for (String imgUrl : paths) {

            // Empty paths and paths without a dot are skipped. fileSuffixs and validPaths grow
            // together, so index i of one matches index i of the other.
            if (!TextUtils.isEmpty(imgUrl) && (imgUrl.indexOf(".")) != -1) {

                //文件後綴名
                final String fileSuffix = imgUrl.substring(imgUrl.lastIndexOf("."));

                // The suffix keeps the dot and takes the text after the last one: "a/b.photo.jpg"
                // gives ".jpg".
                fileSuffixs.add(fileSuffix);
                validPaths.add(imgUrl);
            }
        }
        //json請求body
        JSONObject paramJson = new JSONObject();
        paramJson.put("fileType", fileType);
        paramJson.put("filePostfixs", fileSuffixs);


        // For two pictures, filePostfixs holds something like [".jpg", ".png"].
        RequestBody body =  RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramJson.toJSONString());
        AppLogger.info(paramJson.toJSONString());

        subscribeWithLifecycle(RetrofitClient.getQuaternaryApi().requestUploadUrls( body ),new ApiSubscriber<List<String>>(){
            @Override
            public void onNext(List<String> data) {
                uploadTo(data);
            }
            // The i-th returned URL is paired with validPaths.get(i) by position.
            private void uploadTo(List<String> models) {
                super.onNext(models);
                OssUploader ossUtils = new OssUploader();
                for (int i = 0; i < models.size(); i++) {
                    final int pos = i;
                    ossUtils.uploadFile(models.get(i), validPaths.get(i), new OssUploader.UploadCallback() {
                        @Override public void onSuccess(String url) {
                            // An upload whose target URL is empty returns here without storing or
                            // counting.
                            if(TextUtils.isEmpty(models.get(pos))){
                                return;
                            }
                            //去掉地址后面带的参数
                            if(models.get(pos).indexOf("?") != -1) {
                                // Drops everything from the first "?": "x.jpg?a=1" stores "x.jpg".
                                urls[pos] = models.get(pos).substring(0, models.get(pos).indexOf("?"));
                            }else{
                                urls[pos] = models.get(pos);
                            }


                            // countUploaded is synchronized, so only one callback sees the count
                            // equal models.size(). Only successes are counted.
                            if (countUploaded() == models.size()) {
                                if (listener != null) {
                                    AppLogger.info(urls.toString());

                                    //通过activity的runOnUiThread方法切换为主线程
                                    if (App.getInstance().getAppComponent() != null) {
                                        Activity activity = App.getInstance().getAppComponent().appManager().getCurrentActivity();
                                        // A live, non-finishing current activity receives the
                                        // listener call on its UI thread. Otherwise the listener
                                        // runs directly on the upload callback's thread.
                                        if (activity != null && !activity.isFinishing()) {
                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    listener.onSuccess(nonEmptyList(urls));
                                                }
                                            });
                                        }else{
                                            listener.onSuccess(nonEmptyList(urls));
                                        }
                                    }else{
                                        listener.onSuccess(nonEmptyList(urls));
                                    }


                                }
                            }
                        }

                        @Override public void onFailure(String url) {
                            // Runs for each failed upload, so several failures notify the listener
                            // several times, with the same thread choice as onSuccess.
                            if (listener != null) {

                                if (App.getInstance().getAppComponent() != null) {
                                    Activity activity = App.getInstance().getAppComponent().appManager().getCurrentActivity();
                                    if (activity != null && !activity.isFinishing()) {
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                listener.onFailure();
                                            }
                                        });
                                    }else{
                                        listener.onFailure();
                                    }
                                }else{
                                    listener.onFailure();
                                }

                            }
                        }
                    });
                }
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                // Shows the message as a toast, then notifies the listener once; no upload starts.
                super.onFailureWithCode(msg, code);
                ToastHelper.showToast(msg);
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });



    }

    /**
     * Keeps non-null, non-empty entries in array order; a null array gives an empty list.
     */
    private List<String> nonEmptyList(String[] unsortedUrls) {
        List<String> filterList = new ArrayList<>();
        if (unsortedUrls != null) {
            for (String url : unsortedUrls) {
                if (!TextUtils.isEmpty(url)) { filterList.add(url); }
            }
        }
        return filterList;
    }

    /**
     * Static, so it is shared by all instances; subscribeWithLifecycle composes each request with
     * ApiTransformer.untilEvent for DESTROY on this subject.
     */
    private static PublishSubject<ActivityLifeCycleEvent> lifecycleSubject = PublishSubject.create();

    private static void subscribeWithLifecycle(Observable observable, ApiSubscriber subscriber) {
        observable
                .compose(ApiTransformer.untilEvent(ActivityLifeCycleEvent.DESTROY, lifecycleSubject))
                .subscribe(subscriber);
    }

    public interface UploadListener {
        void onSuccess(List<String> urls);

        void onFailure();
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }
}
