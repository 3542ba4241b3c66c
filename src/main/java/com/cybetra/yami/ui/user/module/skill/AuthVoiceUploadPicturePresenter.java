/*
 * Every request's callbacks use view, so setView must run before any call. Pictures go through
 * PictureUploader with a progress indicator, and the first returned URL goes to
 * uploadImageSuccess. The view then submits that URL with uploadSkillAvatarAndSampleAvatar or
 * uploadUserReference. Both submissions share SubmitSubscriber, so either one reports success
 * through introduceAudioUploadSuccess.
 */
package com.cybetra.yami.ui.user.module.skill;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.DaVSkillBean;
import com.cybetra.yami.ui.user.bean.SkillAvatarAndSampleAvatarBean;
import com.cybetra.yami.ui.user.utils.PictureUploader;
import com.garrolia.pick.core.json.ToastHelper;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Uploads a skill application's pictures to the file server and submits their URLs: the skill avatar (with the
 * skill) and the certification picture.
 */
public class AuthVoiceUploadPicturePresenter extends BasePresenter<AuthVoiceUploadPictureContract.View>
        implements AuthVoiceUploadPictureContract.Presenter {

    /**
     * Attaches the view that every callback below writes to.
     */
    public void setView(AuthVoiceUploadPictureContract.View view) {
        attachView(view);
    }

    @Override
    public void getSkillAvatarAndSampleAvatar() {
        // Only success is handled here; the bean goes to the view as received.
        bindLifecycle(RetrofitClient.getDefaultApi().getSkillAvatarAndSampleAvatar(UserSession.getCustomerId()),
                new ApiSubscriber<SkillAvatarAndSampleAvatarBean>() {
                    @Override
                    protected void onSuccess(SkillAvatarAndSampleAvatarBean bean) {
                        view.onGetSkillAvatarAndSampleAvatar(bean);
                    }
                });
    }

    @Override
    public void uploadSkillAvatarAndSampleAvatar(String skillHeadPortraitUrl, DaVSkillBean skill) {
        // A null skill sends an empty skillId rather than failing.
        bindLifecycle(RetrofitClient.getDefaultApi().uploadSkillAvatarAndSampleAvatar(UserSession.getCustomerId(),
                skill == null ? "" : skill.skillId, skillHeadPortraitUrl), new SubmitSubscriber());
    }

    @Override
    public void uploadImageFile(File file, String path) {
        // Progress is shown before the upload starts and hidden in both listener branches, so it
        // never stays on after a result.
        showProgress("", false);
        PictureUploader uploader = PictureUploader.newInstance();
        uploader.setListener(new PictureUploader.UploadListener() {
            @Override
            public void onSuccess(List<String> urls) {
                hideProgress();
                // Only the first URL is used, matching the single path sent below; file is passed
                // back untouched so the view can match the URL to the picture it chose.
                view.uploadImageSuccess(file, urls.get(0));
            }

            @Override
            public void onFailure() {
                hideProgress();
                ToastHelper.showToast("上传失败");
            }
        });
        // The path is wrapped in a one-element list for the uploader.
        uploader.uploadPictures(Collections.singletonList(path), "8");
    }

    /** The pictures go to the app's own file server, which needs no storage token: the same upload as uploadImageFile. */
    @Override
    public void getOssToken(File file, boolean isVideo) {
        uploadImageFile(file, file.getAbsolutePath());
    }

    @Override
    public void uploadUserReference(String certifyImgUrl, int type) {
        // customerId always comes from the session; only the picture URL and type come from the
        // caller.
        bindLifecycle(RetrofitClient.getDefaultApi().uploadUserReference(UserSession.getCustomerId(), certifyImgUrl, type),
                new SubmitSubscriber());
    }

    /**
     * The progress indicator spans the request: shown in onStartRequest, hidden in
     * onRequestFinished. Success calls the view and failure shows the server message.
     */
    private class SubmitSubscriber extends ApiSubscriber<Object> {
        @Override
        protected void onStartRequest() {
            showProgress("", false);
        }

        @Override
        protected void onSuccess(Object data) {
            view.introduceAudioUploadSuccess();
        }

        @Override
        protected void onFailure(String msg) {
            ToastHelper.showToast(msg);
        }

        @Override
        protected void onRequestFinished() {
            hideProgress();
        }
    }
}
