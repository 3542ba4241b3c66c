package com.cybetra.yami.ui.community.contract;

import android.net.Uri;

import com.garrolia.pick.im.emoji.EmojiItem;
import com.cybetra.yami.common.base.BaseView;

import java.io.File;
import java.util.List;

public interface DynamicPublishContract {
    /**
     * Publishing a dynamic: upload images, pick a topic, then post.
     */
    interface Presenter {
        /**
         * publishKey groups one publish session's uploads. deleteImage must use the same key.
         */
        void uploadImages(List<File> files, String publishKey);

        void deleteImage(String publishKey, String url);

        void getTopicInfo(String keyword, String pageIndex);

        /**
         * imgs holds the uploaded image URLs, not local files.
         */
        void publishDynamic(int type, String content, List<String> imgs, String address, int scope, String topicId);
    }

    interface View2 extends BaseView {
        void showTypeSelected(int type);

        void showTopicSelected(String topicId, String topicName);

        void setLoading(boolean isLoading);

        void setPublishEnabled(boolean enabled);

        void showTopic(String keyword, int startRow);

        void showImage(Uri uri);

        void showImages(List<String> imgs);

        void showLocation(String address);

        void hideLoading();

        void showLoading();

        void finishPublish();

        void insertEmoji(EmojiItem emojiItem);
    }

    /**
     * UI callbacks for picking the dynamic type and tapping publish.
     */
    interface Listener {

        void onTypeSelected(int type);

        void onPublishClick();
    }
}
