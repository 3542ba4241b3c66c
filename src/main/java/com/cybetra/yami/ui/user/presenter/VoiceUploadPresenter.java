/*
 * Uploads a recorded voice file with its metadata to the default API and tells the view when the
 * upload succeeds. The caller builds the file part. The presenter adds the session customer id,
 * the voice-type-from value and the voice info as three text/plain parts. A progress indicator
 * covers the request.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.contract.PhotoUploadContract;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * 语音文件上传
 */
public class VoiceUploadPresenter extends BasePresenter<PhotoUploadContract.PhotoUploadView>
        implements PhotoUploadContract.PhotoUploadPresenter {
    /**
     * Two voice type values and two extra keys are exposed as public constants. uploadVoiceFile
     * takes voice_type_from as a String, so these ints are not passed to it directly.
     */
    public static final int VOICE_TYPE_ONE = 1;
    public static final int VOICE_TYPE_TWO = 2;
    public static final String EXTRA_VOICE_INFO = "extra_voice_info";
    public static final String EXTRA_VOICE_TYPE_FROM = "extra_voice_type_from";


    @Override
    public void uploadVoiceFile(MultipartBody.Part fileBody, String voice_type_from, String voice_info) {
        String customerId = UserSession.getCustomerId();
        // The text parts are built in the order the API method takes them: customer id, then
        // type-from, then info.
        RequestBody customerIdBody = RequestBody.create(MediaType.parse("text/plain"), customerId);
        RequestBody voiceTypeFrom = RequestBody.create(MediaType.parse("text/plain"), voice_type_from);
        RequestBody voiceInfo = RequestBody.create(MediaType.parse("text/plain"), voice_info);
        Observable<BaseResponse<String>> observable = RetrofitClient.getDefaultApi().uploadVoiceFile(fileBody, customerIdBody, voiceTypeFrom, voiceInfo);
        bindLifecycle(observable, new ApiSubscriber() {

            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object o) {
                // The server's response string is ignored, and onVoiceUploaded carries no data.
                view.onVoiceUploaded();
            }

            @Override
            protected void onFailure(String msg) {
                // A failure only shows a toast, so the view hears only about success through
                // onVoiceUploaded.
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }
}
