package com.cybetra.yami.ui.user.module.skill;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.DaVSkillBean;
import com.cybetra.yami.ui.user.bean.SkillAvatarAndSampleAvatarBean;

import java.io.File;

/** A skill application's picture steps: the certification picture and the skill avatar. */
public interface AuthVoiceUploadPictureContract {

    interface View extends BaseView {
        /** The step's picture was submitted. */
        void introduceAudioUploadSuccess();

        void openCamera();

        /** The compressed picture file was uploaded and is served at url. */
        void uploadImageSuccess(File file, String url);

        void onGetSkillAvatarAndSampleAvatar(SkillAvatarAndSampleAvatarBean bean);
    }

    interface Presenter {
        void getSkillAvatarAndSampleAvatar();

        void uploadSkillAvatarAndSampleAvatar(String skillHeadPortraitUrl, DaVSkillBean skill);

        void uploadImageFile(File file, String path);

        void getOssToken(File file, boolean isVideo);

        void uploadUserReference(String certifyImgUrl, int type);
    }
}
