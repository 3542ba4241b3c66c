/*
 * Drives real-name verification for the auth view. It checks an id card number against the
 * customer, requests an SMS code, submits the real name with or without portrait image URLs, and
 * uploads local images. Each network call builds a JSON or query request and runs it through
 * bindLifecycle with an ApiSubscriber. On success the view moves to its next step. uploadImages
 * gives the uploaded URLs to the view through onImagesUploaded, and submitRealNameWithPortraits
 * takes three URL strings. Both submit methods post to the same submitRealName endpoint and differ
 * only in the portrait fields and the view step they call afterward.
 */
package com.cybetra.yami.ui.user.presenter;

import com.alibaba.fastjson.JSONObject;
import com.cybetra.yami.common.base.BaseResponse;
import com.blankj.utilcode.util.ToastUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.contract.MyAlbumContract;
import com.cybetra.yami.ui.user.utils.PictureUploader;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * 实名认证相关
 */

public class RealNamePresenter extends BasePresenter<MyAlbumContract.UserAuthView>
        implements MyAlbumContract.Presenter {

    @Override
    public void checkIdentity(String customerId, String uid, String idCard) {
        JSONObject map = new JSONObject();
        map.put("uid", uid);
        map.put("customerId", customerId);
        map.put("credentialsNum", idCard);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toJSONString());
        // The body carries uid, customerId and the id card number as credentialsNum. A successful
        // response of any content moves the view to the card image page.
        Observable<BaseResponse<Object>> observable = RetrofitClient.getDefaultApi().checkIdentity(body);
        bindLifecycle(observable, new ApiSubscriber<Object>() {
            @Override
            public void onNext(Object o) {
                super.onNext(o);
                view.gotoCardImgPage();
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                // Failure code 408 is shown through the view's own showShortToast; every other
                // code goes straight to ToastUtils. super.onFailureWithCode runs first in both
                // cases.
                if (code == 408) {
                    view.showShortToast(msg);
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    @Override
    public void checkIdNumber(String idNumber) {

    }

    @Override
    public void submitRealName(String idNumber, String userName, String numberCode, String smsCode) {
        JSONObject map = new JSONObject();
        map.put("realName", userName);
        // The idNumber parameter is sent as customerId, and numberCode is sent as credentialsNum.
        map.put("customerId", idNumber);
        map.put("credentialsNum", numberCode);
        map.put("verifyCode", smsCode);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toJSONString());
        Observable<BaseResponse<String>> observable = RetrofitClient.getDefaultApi().submitRealName(body);
        bindLifecycle(observable, new ApiSubscriber<String>() {
            @Override
            public void onNext(String data) {
                // onNext delegates to onRealNameSuccess, which calls super.onNext and then opens
                // the returned string as a scheme in the view. The base onNext is reached only
                // through this helper.
                onRealNameSuccess(data);
            }

            protected void onRealNameSuccess(String data) {
                super.onNext(data);
                view.jumpToScheme(data);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                if (code == 408) {
                    view.showShortToast(msg);
                } else {
                    // The failure routing matches checkIdentity: code 408 goes to the view's
                    // toast. Here the other codes use ToastHelper instead of ToastUtils.
                    ToastHelper.showToast(msg);
                }
            }
        });
    }

    @Override
    public void requestVerifyCode(String phone) {
        // The code type is fixed to "11" here, unlike UserBindPhonePresenter.requestVerifyCode,
        // which takes the type from its caller.
        Observable<BaseResponse<Object>> observable = RetrofitClient.getDefaultApi().requestVerifyCode(phone, "11");
        bindLifecycle(observable, new ApiSubscriber<Object>() {
            // onStartRequest and onRequestFinished are overridden with empty bodies and no super
            // calls, so the base subscriber's start and finish behaviour is skipped for this
            // request.
            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(Object data) {
                // The view starts its resend countdown only once the server accepts the request.
                view.startCountdown();
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                // On failure the code button is reset so the user can ask again, and the message
                // is toasted. The base onFailureWithCode is not called.
                view.resetCodeButton();
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    @Override
    public void submitRealNameWithPortraits(String idNumber, String userName, String numberCode, final String frontPortraitUrl, final String backPortraitUrl, final String completePortraitUrl, String smsCode) {

        JSONObject map = new JSONObject();
        // The field mapping matches submitRealName: idNumber becomes customerId and numberCode
        // becomes credentialsNum. The three portrait URLs are added as extra keys.
        map.put("customerId", idNumber);
        map.put("realName", userName);
        map.put("credentialsNum", numberCode);
        map.put("verifyCode", smsCode);
        map.put("frontPortraitUrl", frontPortraitUrl);
        map.put("backPortraitUrl", backPortraitUrl);
        map.put("completePortraitUrl", completePortraitUrl);


        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), map.toJSONString());
        // This uses the same submitRealName endpoint as the plain submit. On success the view goes
        // to gotoAuthentication instead of opening a scheme.
        Observable<BaseResponse<String>> observable = RetrofitClient.getDefaultApi().submitRealName(body);
        bindLifecycle(observable, new ApiSubscriber<String>() {
            @Override
            public void onNext(String data) {
                onPortraitsSubmitted(data);
            }

            protected void onPortraitsSubmitted(String data) {
                super.onNext(data);
                view.gotoAuthentication();
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                ToastHelper.showToast(msg);
            }
        });

    }

    public void uploadImages(List<String> fileNames) {
        // Progress is shown before the upload starts and is hidden in both listener callbacks, so
        // it stays visible until the uploader reports a result.
        showProgress("", false);
        PictureUploader pictureUploader = PictureUploader.newInstance();
        pictureUploader.setListener(new PictureUploader.UploadListener() {
            @Override
            public void onSuccess(List<String> photoUrls) {
                hideProgress();
                view.onImagesUploaded(photoUrls);
            }

            @Override
            public void onFailure() {
                hideProgress();
                ToastUtils.showShort("上传失败");
            }
        });
        // The local file paths are uploaded with the fixed upload type "8". Results arrive only
        // through the listener set above.
        pictureUploader.uploadPictures(fileNames, "8");
    }
}
