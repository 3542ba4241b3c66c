/*
 * Binds a chat row with the sender's head and an animated emoji image, sized by whether the emoji
 * is large.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.garrolia.pick.core.json.ImageLoader;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.R;
import com.cybetra.yami.module.live.im.message.MessageItemCallbacks;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomEmojiEntity;

import pl.droidsonroids.gif.GifImageView;

public class MessageEmojiImageView extends BaseMsgView {

    private GifImageView gifView;
    private MessageUserHeadView userHead;

    private int defaultPadding = 0;

    /**
     * Pixel sizes computed once per holder from 60, 52 and 9 dp.
     */
    int largeSize;
    int smallSize;
    int margin;

    public MessageEmojiImageView(@NonNull View itemView) {
        super(itemView);
        gifView = itemView.findViewById(R.id.gifView);
        userHead = itemView.findViewById(R.id.view_user_head);
        largeSize = DensityUtils.dp2px(60);
        smallSize = DensityUtils.dp2px(52);
        margin = DensityUtils.dp2px(9);
    }

    @Override
    public void bindData(Context context, BaseBean data, MessageItemCallbacks.MessageItemListener listener) {
        // Cast without a check: any bean other than ChatRoomEmojiEntity throws ClassCastException.
        ChatRoomEmojiEntity entity = (ChatRoomEmojiEntity) data;
        MessageUserBean user = entity.getSendUser();
        userHead.setUserHead(user, listener);
        // The cast needs gifView to sit in a RelativeLayout; the same params object is edited and
        // then set back.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gifView.getLayoutParams();
        if (entity.isLarge()) {
            layoutParams.width = largeSize;
            layoutParams.height = largeSize;
            layoutParams.setMargins(margin, margin, margin, margin);
        } else {
            layoutParams.width = smallSize;
            layoutParams.height = smallSize;
            // Small emojis get a quarter margin by integer division; e.g. if margin is 27 px, each
            // side gets 6 px.
            layoutParams.setMargins(margin / 4, margin / 4, margin / 4, margin / 4);
        }
        gifView.setLayoutParams(layoutParams);
        ImageLoader.loadImage(gifView, entity.getImageUrl(), 0, 0);
    }
}
