/*
 * Sizes and loads the picture for an image message row. It takes the first ImageView among the
 * children of the row's first child. For sent messages it uses the local file if that file still
 * exists, and the network URI otherwise. It then sets the view's height from the image's aspect
 * ratio and the layout width before loading.
 */
package com.cybetra.yami.ui.msg.adapter.binder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.im.model.MsgImageEntity;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;

import io.rong.imlib.model.Message;

import java.io.File;

public class ImageMessageBinder {

    public static void bind(View viewItem, ConversationMessage mConversation) {
        // 图片
        MsgImageEntity img = (MsgImageEntity) mConversation.getEntity().getMsgContent();
        ViewGroup vg = (ViewGroup) viewItem;
        ImageView ivMsgImage = null;
        // Only the row's first child is searched, and only one level deep; if no ImageView is
        // found, the row is left untouched.
        if (vg.getChildCount() > 0) {
            ViewGroup viewGroup = (ViewGroup) vg.getChildAt(0);
            for (int i = 0; i < viewGroup.getChildCount(); ++i) {
                if (viewGroup.getChildAt(i) instanceof ImageView) {
                    ivMsgImage = (ImageView) viewGroup.getChildAt(i);
                    break;
                }
            }
        }
        if (ivMsgImage == null) {
            return;
        }
        String uri = "";
        if (img != null) {
            uri = img.getImageUri();
        }
        // A sent message prefers its local file, so the sender sees the picture without
        // downloading it. If the path is empty or the file is gone, the network URI is used.
        if (mConversation.getMessageDirection() == Message.MessageDirection.SEND) {
            String localUri = "";
            String networkUri = "";
            if (img != null) {
                localUri = img.getLocalUri();
                networkUri = img.getImageUri();
            }
            if (TextUtils.isEmpty(localUri) || !new File(localUri).exists()) {
                uri = networkUri;
            } else {
                uri = localUri;
            }
        }
        ViewGroup.LayoutParams layoutParams = ivMsgImage.getLayoutParams();
        int width = layoutParams.width;
        int height = layoutParams.height;
        // The height seen on the first bind is stored as a tag on the view. Later binds overwrite
        // layoutParams.height, so this stored value is what gets restored when a message carries
        // no image size.
        if (ivMsgImage.getTag(R.id.tag_position) == null) {
            ivMsgImage.setTag(R.id.tag_position, height);
        }
        int imageWidth = 0;
        int imageHeight = 0;
        if (img != null) {
            imageHeight = img.getHeight();
            imageWidth = img.getWidth();
        }
        if (imageHeight == 0 || imageWidth == 0) {
            layoutParams.height = (int) ivMsgImage.getTag(R.id.tag_position);
        } else {
            // The height is width × imageHeight / imageWidth. For example, width 300 with a
            // 600×400 image gives 300 / 1.5 = 200. This reads layoutParams.width directly, so it
            // relies on the layout giving the view a fixed pixel width.
            layoutParams.height = (int) (width / (imageWidth * 1.0f / imageHeight));
        }
        ivMsgImage.setLayoutParams(layoutParams);
        ImageLoader.loadImageWithError(ivMsgImage, uri, R.drawable.default_image, R.drawable.default_image);
    }

}
