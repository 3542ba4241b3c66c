/*
 * Runs the report screen. submitReport copies a target customer id, a content prefix and a file
 * path from the launching intent into fields, and later calls read those fields. dismiss loads the
 * report types for the view. selectReasons uploads the chosen images as a multipart form and
 * passes the returned URLs to the view, and submitReportDetail checks the text and sends the
 * report with a list of image URLs. onSuccess shows the stored file path if there is one.
 * submitReport must run first, or the report goes out with a null target and no prefix.
 */
package com.cybetra.yami.ui.live.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.JuBaoBean;
import com.cybetra.yami.ui.live.contract.ReportContract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.cybetra.yami.common.base.BaseResponse;
import rx.Observable;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ReportPresenter extends BasePresenter<ReportContract.ReportView> implements ReportContract.ReportPresenter {
    private String targetCustomerId;
    private String reportContent;
    private String reportFilePath;

    @Override
    public void submitReport() {
        // With no activity or intent, the fields keep their earlier values, which are null if they
        // were never set.
        if(activity == null || activity.getIntent() == null)return;
        Intent intent = activity.getIntent();
        targetCustomerId = intent.getStringExtra("dynamic_target_customer_id");
        reportContent = intent.getStringExtra("REP_CONTENT");
        reportFilePath = intent.getStringExtra("REPORT_EXTRA_FILE_PATH");
    }

    @Override
    public void dismiss() {
        // Report types are fetched for the logged-in customer. Only a plain failure toasts; a
        // coded failure is silent.
        Observable<BaseResponse<List<JuBaoBean>>> result = RetrofitClient.getDefaultApi().getReportTypes(UserSession.getCustomerId());
        bindLifecycle(result, new ApiSubscriber<List<JuBaoBean>>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(List<JuBaoBean> data) {
                view.showReasons(data);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {

            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    @Override
    public void submitReportDetail(String reportType, List<String>imageUrlList, String reportDetail) {
        // The checks run in order: type, empty detail, then length. Each check stops at its own
        // toast, so only the first problem is reported.
        if (TextUtils.isEmpty(reportType)) {
            ToastHelper.showToast("请选择举报类型");
            return;
        }
        if (TextUtils.isEmpty(reportDetail)) {
            ToastHelper.showToast("请输入举报内容");
            return;
        }
        // Length counts UTF-16 chars, so 9 chars are rejected and 10 pass. A prefix from the
        // intent does not count toward this minimum.
        if (reportDetail.length() < 10) {
            ToastHelper.showToast("最少填写10个字");
            return;
        }

        String reportText = reportDetail;
        // For example, a prefix "A:" with a ten-character detail sends "A:" followed by the
        // detail, twelve characters in all. With no prefix, the detail is sent alone.
        if(!TextUtils.isEmpty(reportContent)){
            reportText = reportContent + reportDetail;
        }
        // imageUrlList is passed directly to report together with the stored target id and the
        // session customer id.
        Observable<BaseResponse<Object>> result = RetrofitClient.getDefaultApi().report(reportType,
                targetCustomerId,UserSession.getCustomerId(),reportText,imageUrlList);
        bindLifecycle(result, new ApiSubscriber<Object>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(Object data) {
                ToastHelper.showToast("操作成功");
                view.onReportSuccess();
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                // Every failure, plain network and server errors included, shows its message.
                onFailure(msg);
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    @Override
    public void selectReasons(List<String> paths) {
        // The work is done on a new list, so the caller's list keeps its last element. Only this
        // copy has its last entry removed.
        List<String> imageList = new ArrayList<>();
        imageList.addAll(paths);
        // An empty paths list makes the index -1, and remove throws IndexOutOfBoundsException, so
        // at least one entry is required. For example, three paths upload only the first two.
        imageList.remove(imageList.size() - 1);
        //取到的图片的集合
        MultipartBody.Builder build = new MultipartBody.Builder();
        for (String path : imageList) {
            File file = new File(path);
            RequestBody requestBody = RequestBody.create(MediaType.parse
                    ("multipart/form-data"), file);
            // Every file goes under the same part name "files", each with its own file name.
            build.addFormDataPart("files", file.getName(), requestBody);
        }
        // fileType is sent as a fixed form field alongside the files. FORM makes the body
        // multipart/form-data.
        build.addFormDataPart("fileType", "7");
        build.setType(MultipartBody.FORM);
        MultipartBody partBody = build.build();
        Observable<BaseResponse<List<String>>> result = RetrofitClient.getDefaultApi().uploadFiles(partBody);
        bindLifecycle(result, new ApiSubscriber<List<String>>() {
            @Override
            public void onStartRequest() {
                // Unlike the other requests in this class, this upload shows progress when it
                // starts and hides it when it finishes.
                showProgress("", false);
            }

            @Override
            protected void onSuccess(List<String> data) {
                view.showImages(data);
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
    public void onSuccess() {
        if(!TextUtils.isEmpty(reportFilePath)) {
            view.showReportResult(reportFilePath);
        }
    }
}
