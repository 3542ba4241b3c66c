/*
 * Uploads a profile photo and records its URL for the current user. It also checks permissions
 * before the view picks an image source. uploadPhoto sends one file through PictureUploader and,
 * with the first returned URL, calls one of three submit methods chosen by the type string. Each
 * submit posts the customer id and URL, shows progress while running, and gives the URL to the
 * view on success: type "0" through onAvatarUpdated, types "1" and "2" through onUploadSuccess.
 * checkPermissions requests storage and camera access, then either lets the view choose a source
 * or posts an EventBus message naming the missing permission.
 */
package com.cybetra.yami.ui.user.presenter;

import android.Manifest;
import com.cybetra.yami.common.base.BaseResponse;

import com.blankj.utilcode.util.PermissionUtils;
import com.libalum.utils.PermissionUtils2;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.contract.MyCardContract;
import com.cybetra.yami.ui.user.utils.PictureUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public class UserPhotoPresenter extends BasePresenter<MyCardContract.MyCardView> implements
        MyCardContract.Presenter {
    /**
     * @param file 图片地址
     * @param type 照片类型："0"、"1"、"2"
     */

    @Override
    public void uploadPhoto(File file, String type) {
        // A null file hides progress and returns early, so no listener is set and nothing is sent.
        if (file == null) {
            hideProgress();
            return;
        }
        PictureUploader pictureUploader = PictureUploader.newInstance();
        pictureUploader.setListener(new PictureUploader.UploadListener() {
            @Override
            public void onSuccess(List<String> photoUrls) {
                // If there is no session user, or the user has no customerId, the submit still
                // runs with "" as the id.
                String customerId = "";
                if (UserSession.getUser() != null && UserSession.getUser().customerId != null) {
                    customerId = UserSession.getUser().customerId;
                }
                // The type string selects the endpoint, and any value other than "0", "1" or "2"
                // submits nothing but still hides progress. Only the first URL is used, which
                // matches the single path uploaded below.
                if (type.equals("0")) {
                    submitPhotoType0(customerId, photoUrls.get(0));
                } else if (type.equals("1")) {
                    submitPhotoType1(customerId, photoUrls.get(0));
                } else if (type.equals("2")) {
                    submitPhotoType2(customerId, photoUrls.get(0));
                }
                // This runs as soon as the submit is started, not when it finishes. Each submit
                // shows and hides its own progress through its subscriber hooks.
                hideProgress();
            }

            @Override
            public void onFailure() {
                ToastHelper.showToast("上传失败");
                hideProgress();
            }
        });
        List<String> files = new ArrayList<>();
        files.add(file.getPath());
        // The upload list holds the one file path and is sent with the fixed upload type "7".
        pictureUploader.uploadPictures(files, "7");
    }

    @Override
    public void submitPhotoType1(String customerId, final String url) {
        bindLifecycle(RetrofitClient.getDefaultApi().submitPhotoType1(customerId, url), new ApiSubscriber<String>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(String data) {
                // Types "1" and "2" report through onUploadSuccess with the uploaded URL; only
                // type "0" uses onAvatarUpdated.
                view.onUploadSuccess(url);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

    @Override
    public void submitPhotoType2(String customerId, final String url) {
        bindLifecycle(RetrofitClient.getDefaultApi().submitPhotoType2(customerId, url), new ApiSubscriber<String>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(String data) {
                view.onUploadSuccess(url);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

    @Override
    public void submitPhotoType0(String customerId, final String url) {
        Observable<BaseResponse<String>> observable = RetrofitClient.getDefaultApi().submitPhotoType0(customerId, url);
        bindLifecycle(observable, new ApiSubscriber<String>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(String data) {
                view.onAvatarUpdated(url);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

    public void checkPermissions() {

        // Both permission groups and the read and write storage permissions are requested in a
        // single call. The view's chooseSource runs only when the request is granted.
        PermissionUtils.permission("android.permission-group.STORAGE", "android.permission-group.CAMERA",
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        view.chooseSource();
                    }

                    @Override
                    public void onDenied() {
                        // On denial the camera is checked first, so when both are missing only the
                        // camera prompt is sent. If both checks pass here, no message is sent.
                        // Each prompt is posted with message code 3.
                        if (!PermissionUtils2.hasPermissions(context, new String[]{Manifest.permission.CAMERA})) {
                            EventBusUtils.sendMessageWithObject(3, "请允许相机权限");
                        } else if (!PermissionUtils2.hasPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                            EventBusUtils.sendMessageWithObject(3, "请允许存储权限");
                        }
                    }
                }).request();

    }
}
