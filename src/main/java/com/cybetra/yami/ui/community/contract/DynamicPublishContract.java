package com.cybetra.yami.ui.community.contract;

import android.net.Uri;

import com.garrolia.pick.im.emoji.EmojiItem;
import com.cybetra.yami.common.base.BaseView;

import java.io.File;
import java.util.List;

public interface DynamicPublishContract {
    /**
     * Publishing a dynamic: upload the pictures, voice or video with its cover, then post.
     */
    interface Presenter {
        /**
         * type is the upload kind the file server files the files under.
         */
        void uploadFiles(List<File> files, String type);

        void uploadFile(String path, String type);

        void uploadMedia(String cover, String voice);

        /**
         * imgs holds the uploaded image URLs, not local files.
         */
        void publishDynamic(int type, String content, List<String> imgs, String address, int scope, String topicId);
    }

    interface View2 extends BaseView {
        void switchInputPanel(int type);

        void submitVideo(String uploadFile, String picturePath);

        void setTypeVisible(boolean visible);

        void requestStoragePermission(boolean isVideo);

        void onVoiceRecorded(String audioPath, int duration);

        void onImageSelected(Uri uri);

        void submitPictures(List<String> listUrl);

        void submitVoice(String uploadFile);

        void deleteEmoji();

        void enableSubmit();

        void onPublishSuccess();

        void insertEmoji(EmojiItem emojiItem);
    }

    /**
     * Callbacks of the picture strip's items: delete one, add more.
     */
    interface AdapterCallBacks {

        void removePicture(int index);

        void onAddPictureClick();
    }
}
