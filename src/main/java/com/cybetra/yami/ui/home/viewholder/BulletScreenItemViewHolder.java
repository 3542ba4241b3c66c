/*
 * Fills one bullet-screen row with a chat room message: the sender's name cut to four characters,
 * joined to the message text, plus a resized avatar or a default icon when no portrait URL is set.
 */
package com.cybetra.yami.ui.home.viewholder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageEntity;

public class BulletScreenItemViewHolder extends RecyclerView.ViewHolder {
    //用户头像
    private RadiusImageView headImage;
    //文字
    private TextView contentText;
    private View rootView;

    public BulletScreenItemViewHolder(View itemView) {
        super(itemView);
        headImage = itemView.findViewById(R.id.img_head);
        contentText = itemView.findViewById(R.id.tv_content);
        rootView = itemView;
    }

    /**
     * The message is cast to ChatRoomMessageEntity without a check, so it must be one. A name
     * longer than four characters keeps its first four plus an ellipsis, so "Jonathan" with "hi"
     * shows as "Jona... : hi".
     */
    public void bindMessage(Context context, BaseBean message) {
        ChatRoomMessageEntity entity = (ChatRoomMessageEntity) message;
        String name = entity.getSendUser().getName();
        if (name.length() > 4) {
            name = name.substring(0, 4) + "...";
        }
        contentText.setText(name + " : " + entity.getContent());
        // A null or empty portrait skips loading and shows the default icon, which is also the
        // error image when a load fails.
        if (!TextUtils.isEmpty(message.getSendUser().getPortrait())) {
            ImageLoader.loadImageWithError(headImage, StringUtils.resizeImageUrl(message.getSendUser().getPortrait(), 50),
                    R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding);
        } else {
            headImage.setImageResource(R.mipmap.icon_man_nopadding);
        }
    }
}
