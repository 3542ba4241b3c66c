/*
 * Runs a two-stage chain under one progress indicator: the picture upload, then the head-portrait
 * request with the first returned URL. The indicator shown at the start is hidden either when the
 * upload fails or when the second request finishes, whatever its outcome.
 */
package com.cybetra.yami.mvp.user.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.mvp.user.contract.DynamicPreviewContract;
import com.cybetra.yami.ui.user.utils.PictureUploader;
import com.garrolia.pick.core.json.ToastHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Uploads the chosen picture, then makes the uploaded URL the user's head portrait (photo type "0").
 */
public class DynamicPreviewPresenter extends BasePresenter<DynamicPreviewContract.DynamicPreviewView> implements DynamicPreviewContract.Presenter {

    @Override
    public void uploadImage(File file, String photoType, String fileType) {
        showProgress("", false);
        PictureUploader uploader = PictureUploader.newInstance();
        uploader.setListener(new PictureUploader.UploadListener() {
            @Override
            public void onSuccess(List<String> urls) {
                // Only the first URL is used, since a single file path is uploaded; the progress
                // indicator stays up until submitHeadPortrait's request finishes.
                submitHeadPortrait(urls.get(0));
            }

            @Override
            public void onFailure() {
                hideProgress();
                ToastHelper.showToast("上传失败");
            }
        });
        uploader.uploadPictures(Collections.singletonList(file.getPath()), fileType);
    }

    private void submitHeadPortrait(String url) {
        bindLifecycle(RetrofitClient.getDefaultApi().submitPhotoType0(UserSession.getCustomerId(), url), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                // Passes the uploaded URL itself to the view, not the reply data.
                view.onHeadPortraitUpdated(url);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
                // Runs after success or failure, closing the indicator opened in uploadImage.
                hideProgress();
            }
        });
    }
}
