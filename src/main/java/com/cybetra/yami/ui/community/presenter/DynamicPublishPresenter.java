/*
 * Prepares and publishes a dynamic post. Images are compressed with Luban and handed back to the
 * view as uris, files are uploaded through PictureUploader, and the returned urls go back to the
 * view. Upload type codes steer the result: "3" is an image batch, "4" a lone voice file, "5" a
 * cover and "6" a voice track. For cover-plus-voice posts uploadMedia clears coverUrl and voiceUrl
 * and starts both uploads; each success fills its field and calls submitIfReady, which hands both
 * urls to the view once both are set, in either order.
 */
package com.cybetra.yami.ui.community.presenter;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.community.contract.DynamicPublishContract;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.utils.PictureUploader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class DynamicPublishPresenter extends BasePresenter<DynamicPublishContract.View2> implements DynamicPublishContract.Presenter {

    //发布动态到服务器
    @Override
    public void publishDynamic(int dyType, String content, List<String> url, String thumbnailUrl, int voiceTime, String customerSkillId) {

        // Without a session user nothing is sent and the submit button is re-enabled so the user
        // can try again.
        User customer = UserSession.getUser();
        if (customer == null) {
            view.enableSubmit();
            return;
        }

        //动态内容
        JSONObject object = new JSONObject();
        object.put("uid", customer.uid);
        object.put("dyType", dyType);
        object.put("content", content);
        // fastjson writes the url list as a JSON array.
        object.put("url", url);
        object.put("customerSkillId", customerSkillId);
        object.put("customerId", UserSession.getCustomerId());

        // thumbnailUrl and voiceTime are only sent when set; a voiceTime of 0 means the field is
        // left out.
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            object.put("thumbnailUrl", thumbnailUrl);
        }
        if (voiceTime != 0) {
            object.put("voiceTime", voiceTime);
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toJSONString());
        AppLogger.info("body=" + object.toJSONString());

        bindLifecycle(RetrofitClient.getQuaternaryApi().publishDynamic(body), new ApiSubscriber() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(Object result) {
                // Only failure re-enables submit; on success the view's onPublishSuccess takes
                // over.
                view.onPublishSuccess();
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
                view.enableSubmit();
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });

    }

    //发布图片和音频文件到文件服务器
    @Override
    public void uploadFile(String path, String type) {
        // An empty path stops the flow: progress is hidden, a toast is shown and submit is
        // re-enabled.
        if (TextUtils.isEmpty(path)) {
            hideProgress();
            ToastHelper.showToast("文件路径不能不能空~");
            view.enableSubmit();
            return;
        }
        PictureUploader uploader = PictureUploader.newInstance();
        uploader.setListener(new PictureUploader.UploadListener() {
            @Override
            public void onSuccess(List<String> result) {
                // Only type "4" hides progress at once; for "5" and "6" it stays up until
                // submitIfReady sees both urls.
                if (type.equals("4")) {
                    //停止界面进度progress
                    hideProgress();
                }
                // An empty result re-enables submit without storing a url, so submitIfReady is not
                // reached for it.
                if (result == null || result.size() == 0) {
                    view.enableSubmit();
                    return;
                }

                String urlRealy = result.get(0);

                if (type.equals("5")) {

                    coverUrl = urlRealy;

                } else if (type.equals("6")) {

                    voiceUrl = urlRealy;

                } else if (type.equals("4")) {

                    view.submitVoice(urlRealy);
                }
                // Runs after a successful cover or voice upload.
                if (type.equals("5") || type.equals("6")) {
                    submitIfReady();
                }
            }

            @Override
            public void onFailure() {
                //停止界面进度progress
                hideProgress();
                ToastHelper.showToast("上传失败");
                // Only the paired cover and voice uploads re-enable submit on failure; other types
                // just hide progress and show the toast.
                if (type.equals("5") || type.equals("6")) {
                    view.enableSubmit();
                }
            }
        });

        List<String> list = new ArrayList<>();
        list.add(path);
        uploader.uploadPictures(list, type);
    }

    //批量图片发布
    @Override
    public void uploadFiles(List<File> mFile, String type) {

        PictureUploader uploader = PictureUploader.newInstance();
        uploader.setListener(new PictureUploader.UploadListener() {
            @Override
            public void onSuccess(List<String> result) {
                //停止界面进度progress
                hideProgress();

                // The whole url list goes to the view; nothing is checked for null or empty here.
                view.submitPictures(result);

            }

            @Override
            public void onFailure() {
                //停止界面进度progress
                hideProgress();
                ToastHelper.showToast("上传失败");
            }
        });

        List<String> list = new ArrayList<>();
        for (File file : mFile) {
            String oldFilePath = file.getPath();
            list.add(oldFilePath);
        }
        uploader.uploadPictures(list, type);

    }

    //封面和音频批量发布
    @Override
    public void uploadMedia(String cover, String voice) {
        // Both urls are cleared first so that urls from an earlier attempt cannot satisfy
        // submitIfReady.
        coverUrl = "";
        voiceUrl = "";

        // One progress dialog spans both uploads, whose callbacks may arrive in any order.
        showProgress("", false);
        uploadFile(cover, "5");
        uploadFile(voice, "6");

    }

    /**
     * Written by the uploadFile callbacks for types "5" and "6" and read by submitIfReady.
     */
    private String coverUrl;
    private String voiceUrl;

    /**
     * Submits only when both the cover and voice urls are non-empty. Otherwise it waits for the
     * other upload.
     */
    private void submitIfReady() {
        if (!TextUtils.isEmpty(voiceUrl) && !TextUtils.isEmpty(coverUrl)) {
            hideProgress();
            view.submitVideo(coverUrl, voiceUrl);
        }
    }


    //批量文件发布
    public void uploadUris(List<Uri> imageDatas) {
        List<File> files = new ArrayList<>();
        for (Uri r : imageDatas) {
            // Uri.getPath turns each uri back into a file path; compressImages builds these uris
            // from plain absolute paths with Uri.parse, so getPath yields the same path.
            files.add(new File(r.getPath()));
        }

        uploadFiles(files, "3");

    }

    /**
     * Luban leaves files under 500 KB alone and the filter skips GIFs, matched by a
     * case-insensitive extension check; onSuccess hands each result file to the view as a uri.
     */
    public void compressImages(List<String> imageDatas) {
        try {
            Luban.with(context)
                    .load(imageDatas)
                    .ignoreBy(500)
                    .setTargetDir(getCompressDir())
                    .filter((CompressionPredicate) path -> isCompressible(path))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onError(Throwable e) {
                            //compress error
                            ToastHelper.showToast("图片压缩失败");
                        }

                        public void onSuccess(File file) {
                            if (file.getAbsolutePath() != null) {
                                Uri uri = Uri.parse(file.getAbsolutePath());
                                view.onImageSelected(uri);
                            }
                        }

                        @Override
                        public void onStart() {

                        }
                    }).launch();
        } catch (Exception e) {
            // Exceptions thrown while setting up compression get the same toast as onError.
            ToastHelper.showToast("图片压缩失败");
        }

    }

    private static boolean isCompressible(String imagePath) {
        return !TextUtils.isEmpty(imagePath) && !imagePath.toLowerCase().endsWith(".gif");
    }

    private String getCompressDir() {
        String dir = com.blankj.utilcode.util.PathUtils.getExternalAppCachePath() + "/Luban/Image/";
        File file = new File(dir);
        // mkdirs returns false when the folder already exists, so both branches return the same
        // path.
        if (file.mkdirs()) {
            return dir;
        }
        return dir;
    }

}
