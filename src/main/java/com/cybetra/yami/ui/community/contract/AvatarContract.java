package com.cybetra.yami.ui.community.contract;

import android.graphics.Bitmap;

import com.cybetra.yami.common.base.BaseView;

public interface AvatarContract {

    /**
     * Shows a picked or default avatar and gates the upload button.
     */
    interface View2 extends BaseView {

        void showAvatar(Bitmap avatar);

        void showAvatar(String defaultAvatarUrl, Bitmap avatar);

        void setUploadEnabled(boolean enabled);
    }


    /**
     * Empty. Nothing is wired here.
     */
    interface Listener {
    }

}
