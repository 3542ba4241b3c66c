/*
 * Drives a card-binding screen through three default-API requests: uploading a supporting file,
 * loading the saved binding info, and submitting a name and card number. Each reads the customer
 * id from UserSession and calls showProgress in onStartRequest and hideProgress in
 * onRequestFinished. Failures become a toast. Results return to the view through onUploadSuccess,
 * showBindCardInfo and onSubmitSuccess. The three methods keep no shared state in the presenter.
 */
package com.cybetra.yami.ui.user.presenter;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BaseResponse;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.BindCardInfoBean;
import com.cybetra.yami.ui.user.contract.BindCardContract;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

public class BindCardPresenter extends BasePresenter<BindCardContract.BindCardView>
        implements BindCardContract.BindCardPresenter {

    @Override
    public void uploadFile(final String fileKey, File file, final String remark) {
        String customerId = UserSession.getCustomerId();

        RequestBody imgRequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file goes under the form field "file" with its own file name.
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", file.getName(), imgRequestBody);
        // customerId and remark travel as separate text/plain parts next to the file part, in the
        // order the API method takes them.
        RequestBody customerIdBody = RequestBody.create(MediaType.parse("text/plain"), customerId);
        RequestBody remarkBody = RequestBody.create(MediaType.parse("text/plain"), remark);
        Observable<BaseResponse<String>> observable = RetrofitClient.getDefaultApi().uploadBindCardFile(fileBody, customerIdBody, remarkBody);
        bindLifecycle(observable, new ApiSubscriber() {

            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object o) {
                // The server's returned string is ignored; only the captured key and remark reach
                // the view.
                view.onUploadSuccess(fileKey, remark);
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
    public void loadBindCardInfo() {
        String customerId = UserSession.getCustomerId();
        // The info is looked up by customer id alone, with no other arguments.
        Observable<BaseResponse<BindCardInfoBean>> observable = RetrofitClient.getDefaultApi().getBindCardInfo(customerId);

        bindLifecycle(observable, new ApiSubscriber<BindCardInfoBean>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(BindCardInfoBean bindCardInfoBean) {
                view.showBindCardInfo(bindCardInfoBean);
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
    public void submitBindCard(String name, String cardNo, String tip) {
        String customerId = UserSession.getCustomerId();
        // name, cardNo and tip are forwarded without validation, so any checks on them must happen
        // before this call.
        Observable<BaseResponse<String>> observable = RetrofitClient.getDefaultApi().submitBindCardInfo(customerId, name, cardNo, tip);

        bindLifecycle(observable, new ApiSubscriber() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object o) {
                // The view gets no data back on success. The stored info can be read again through
                // loadBindCardInfo.
                view.onSubmitSuccess();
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

}
