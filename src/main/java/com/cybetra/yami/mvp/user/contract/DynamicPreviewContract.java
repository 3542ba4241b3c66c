package com.cybetra.yami.mvp.user.contract;

import com.cybetra.yami.common.base.BaseView;

import java.io.File;

/**
 * Setting a picture from the album as the dynamic avatar.
 */
public interface DynamicPreviewContract {

    interface DynamicPreviewView extends BaseView {
        void onHeadPortraitUpdated(String headPortrait);
    }

    interface Presenter {
        void uploadImage(File file, String photoType, String fileType);
    }
}
