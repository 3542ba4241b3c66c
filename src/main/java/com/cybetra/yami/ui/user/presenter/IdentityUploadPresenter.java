/*
 * Handles the two steps of an identity card submission. uploadImages sends local pictures through
 * PictureUploader and returns the uploaded URLs to the view via submitCards. submitIdentity posts
 * the real name, credential type and number, and an image URL list, such as the one uploadImages
 * returns, as one JSON body. Progress is shown when an upload starts and is hidden after the
 * upload ends or a submit fails.
 */
package com.cybetra.yami.ui.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.contract.TagSelectContract;
import com.cybetra.yami.ui.user.utils.PictureUploader;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class IdentityUploadPresenter extends BasePresenter<TagSelectContract.UserAuthCardView> implements TagSelectContract.TagSelectPresenter {

    @Override
    public void submitIdentity(String customerId, String uid, String realName, int credentialsType, String credentialsNum, List<String> imgUrls) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("uid", uid);
        jsonObject.put("customerId", customerId);
        jsonObject.put("realName", realName);
        jsonObject.put("credentialsType", credentialsType);
        jsonObject.put("credentialsNum", credentialsNum);
        // The list is stored as a list, so it serializes as a JSON array of strings.
        jsonObject.put("imgUrls", imgUrls);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toJSONString());

        bindLifecycle(RetrofitClient.getDefaultApi().submitIdentityAuth(body), new ApiSubscriber() {

            @Override
            public void onNext(Object object){
                super.onNext(object);
                view.onIdentitySubmitted();
            }


            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
                // Only this failure path hides progress in submitIdentity; onNext just notifies
                // the view.
                hideProgress();
                ToastUtils.showShort(message);
            }

        });
    }

    @Override
    public void uploadImages(List<String> imgUrls){
        showProgress("", false);
        PictureUploader uploader = PictureUploader.newInstance();
        uploader.setListener(new PictureUploader.UploadListener() {
            @Override
            public void onSuccess(List<String> urls) {
                hideProgress();
                view.submitCards(urls);
            }

            @Override
            public void onFailure() {
                hideProgress();
                ToastUtils.showShort("上传失败");
            }
        });
        // The "8" is passed to uploadPictures as given; the listener is set first so that upload
        // results can reach it.
        uploader.uploadPictures(imgUrls, "8");
    }
}
