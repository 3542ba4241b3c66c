package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

import java.util.List;

public interface MyAlbumContract {

    interface UserAuthView extends BaseView {
        void showPhotoUrl(String url);

        void showPhotos(List<String> urls);

        void onAddSuccess();

        void onDeleteSuccess();

        void onUpdateSuccess();

        void showError(String message);

        void hideLoading();
    }

    interface Presenter {
        void addPhoto(String userId, String photoUrl, String photoTag);

        void loadAlbum(String albumId);

        void saveAlbum(String userId, String photoUrl, String photoTag, String source, String reason, String tag, String extra);

        void deletePhoto(String photoId);

        void updatePhoto(String photoId, String old_photoUrl, String photoUrl, String photoTag);
    }
}
