/*
 * Drives the live-room cover flow for its view. saveCover sends a local image through
 * PictureUploader, uploadCover registers an image URL with the server, and loadCover fetches the
 * current cover. The class keeps no state of its own: the two server calls read the login identity
 * from UserSession when they run, and every method reports back only through view callbacks.
 * Progress is shown before the picture upload and before the cover-save request, and the callbacks
 * of those two calls hide it again.
 */
package com.cybetra.yami.ui.live.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.contract.LiveCoverContract;
import com.cybetra.yami.ui.live.model.LiveCoverBean;
import com.cybetra.yami.ui.user.utils.PictureUploader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.cybetra.yami.common.base.BaseResponse;
import rx.Observable;
import okhttp3.RequestBody;

public class LiveCoverPresenter extends BasePresenter<LiveCoverContract.LiveCoverView> implements LiveCoverContract.LiveCoverPresenter {

    @Override
    public void saveCover(final String localPath, String roomId) {
        // Progress goes up before the listener is attached so that it covers the whole upload, and
        // both listener callbacks take it down again.
        showProgress("", false);
        PictureUploader uploader = PictureUploader.newInstance();
        uploader.setListener(new PictureUploader.UploadListener() {
            @Override
            public void onSuccess(List<String> strings) {
                hideProgress();
                // A null or empty result list still dismisses progress but never reaches the view.
                // Only the first URL is used, because exactly one path is sent.
                if (strings != null && strings.size() != 0) {
                    view.showSaveResult(localPath, strings.get(0));
                }
            }

            @Override
            public void onFailure() {
                hideProgress();
            }
        });
        // The uploader takes a list, so the single local path is wrapped in one, and roomId is
        // handed straight to it.
        List<String> paths = new ArrayList<>();
        paths.add(localPath);
        uploader.uploadPictures(paths, roomId);
    }

    @Override
    public void uploadCover(final String url) {
        // The body is a JSON object of string fields: the logged-in uid and customer id plus the
        // image URL.
        HashMap<String, String> params = new HashMap<>();
        params.put("loginUid", UserSession.getUid());
        params.put("loginCustomerId", UserSession.getCustomerId());
        params.put("imgUrl", url);
        RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
        Observable<BaseResponse<Object>> result = RetrofitClient.getQuaternaryApi().saveLiveCover(requestBody);
        bindLifecycle(result, new ApiSubscriber<Object>() {
            @Override
            protected void onSuccess(Object data) {
                // The view receives the URL captured from the argument, not anything in the
                // response, so the data payload of a successful response is not read.
                view.showUploadResult(url);
            }

            @Override
            protected void onFailure(String msg) {
                // A failure hides progress and toasts the message that ApiSubscriber passes in.
                hideProgress();
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }

            @Override
            public void onStartRequest() {
                showProgress("", false);
            }
        });
    }

    @Override
    public void loadCover() {
        // loadCover sends only the session identity and shows no progress. Its failure, finish and
        // start handlers are empty, so a failed fetch leaves the view as it was.
        HashMap<String, String> params = new HashMap<>();
        params.put("loginUid", UserSession.getUid());
        params.put("loginCustomerId", UserSession.getCustomerId());
        RequestBody requestBody = RetrofitClient.toStringJsonBody(params);
        Observable<BaseResponse<LiveCoverBean>> result = RetrofitClient.getQuaternaryApi().getLiveCover(requestBody);
        bindLifecycle(result, new ApiSubscriber<LiveCoverBean>() {
            @Override
            protected void onSuccess(LiveCoverBean liveCoverBean) {
                view.showCover(liveCoverBean);
            }

            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onRequestFinished() {

            }

            @Override
            public void onStartRequest() {

            }
        });
    }
}
