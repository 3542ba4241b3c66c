package com.cybetra.yami.ui.community.contract;

import android.graphics.Bitmap;

import com.cybetra.yami.common.base.BaseView;

public interface AvatarContract {

    /**
     * Told of a cropped or saved picture, and whether the menu lies over the camera preview.
     */
    interface View2 extends BaseView {

        void onBitmapReady(Bitmap bitmap);

        void onImageSaved(String path, Bitmap bitmap);

        void setMenuTransparent(boolean hide);
    }


    /**
     * Empty. Nothing is wired here.
     */
    interface Listener {
    }

}
