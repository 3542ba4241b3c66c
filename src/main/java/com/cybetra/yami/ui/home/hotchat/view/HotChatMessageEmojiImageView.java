/*
 * Binds one emoji chat message into a reused row. The sender's name, level, noble badge, head
 * frame and avatar come from the sending user, and the emoji GIF is sized by whether the message
 * is large. bind runs each time the row shows a new item, so every optional view is set to VISIBLE
 * or GONE and every click listener is replaced rather than added. An avatar tap opens the sender's
 * home page, and a long press puts "@name" into the room's input.
 */
package com.cybetra.yami.ui.home.hotchat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.garrolia.pick.core.json.ImageLoader;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.quatatec.lib_component_common.im.NamingRelationBean;
import com.quatatec.lib_component_common.widget.CLevelImageView;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.widget.nickname.NicknameStyler;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.hotchat.HotChatContract;
import com.cybetra.yami.ui.home.hotchat.HotChatRoomActivity;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomEmojiEntity;

import pl.droidsonroids.gif.GifImageView;

public class HotChatMessageEmojiImageView extends HotChatBaseMsgView {
    private GifImageView emojiImage;
    private DynamicImageView headImage;
    private TextView nameText;
    private CLevelImageView levelImage;
    private ImageView nobleImage;
    private ImageView headFrameImage;

    /**
     * Pixel sizes are converted from dp once in the constructor, so bind does no conversion per
     * row. largeSize and smallSize are the side of the square emoji, and margin is its spacing.
     */
    int largeSize;
    int smallSize;
    int margin;
    /**
     * This stays 0 because nothing in the class assigns it, and it is only used as the last
     * argument to NicknameStyler.setNickname.
     */
    private int initialState = 0;

    public HotChatMessageEmojiImageView(@NonNull View itemView) {
        super(itemView);

        emojiImage = itemView.findViewById(R.id.img_emoji);
        headImage = itemView.findViewById(R.id.img_head);
        nameText = itemView.findViewById(R.id.tv_name);
        levelImage = itemView.findViewById(R.id.img_level);
        nobleImage = itemView.findViewById(R.id.img_noble);
        headFrameImage = itemView.findViewById(R.id.iv_user_headFrameUrl);

        largeSize = DensityUtils.dp2px(60);
        smallSize = DensityUtils.dp2px(52);
        margin = DensityUtils.dp2px(9);
    }

    @Override
    public void bind(Context context, BaseBean item, HotChatContract.HotChatView listener) {
        // The cast assumes the adapter only gives this view ChatRoomEmojiEntity items; any other
        // BaseBean throws ClassCastException here.
        ChatRoomEmojiEntity itemEntity = (ChatRoomEmojiEntity) item;
        MessageUserBean userCustom = item.getSendUser();

        // The frame is hidden whenever the URL is null or empty, so a reused row never keeps the
        // previous sender's frame.
        if (!TextUtils.isEmpty(userCustom.getHeadFrameUrl())) {
            headFrameImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(headFrameImage, userCustom.getHeadFrameUrl(), 0, 0);
        } else {
            headFrameImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userCustom.parnterName)) {

            // A null or empty expireTime is replaced before it goes into the relation bean, so the
            // styler never receives a null expiry.
            NicknameStyler.setNickname(nameText, new NamingRelationBean(userCustom.parnterName, "", TextUtils.isEmpty(userCustom.expireTime) ? "" : userCustom.expireTime), userCustom.getName(), initialState);
        } else {
            nameText.setText(userCustom.getName());
        }

        levelImage.setUserLevel(userCustom.getGrade());

        if (!TextUtils.isEmpty(userCustom.getNobleIconUrl())) {
            nobleImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(nobleImage,userCustom.getNobleIconUrl(),0,0);
        } else {
            nobleImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userCustom.getHeadFrameUrl())) {
            headFrameImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(headFrameImage, userCustom.getHeadFrameUrl(), 0, 0);
        } else {
            headFrameImage.setVisibility(View.GONE);
        }

        // The existing params are changed in place and then reapplied with setLayoutParams so the
        // view lays itself out again. The cast requires the emoji's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) emojiImage.getLayoutParams();
        // A large emoji is 60dp square with a 9dp margin on each side. A small one is 52dp with
        // margin / 4 in integer pixels; at a density of 3, margin is 27px and the small margin is
        // 6px.
        if (itemEntity.isLarge()) {
            layoutParams.width = layoutParams.height = largeSize;
            layoutParams.setMargins(margin, margin, margin, margin);
        } else {
            layoutParams.width = layoutParams.height = smallSize;
            layoutParams.setMargins(margin / 4, margin / 4, margin / 4, margin / 4);
        }
        emojiImage.setLayoutParams(layoutParams);
        // The GIF is loaded only after the size is applied, so it is drawn into the final bounds.
        ImageLoader.loadGif(emojiImage, itemEntity.getImageUrl(), 0, 0);

        //头像
        if (!TextUtils.isEmpty(userCustom.getPortrait())) {
            // When the host is a HotChatRoomActivity that is finishing or destroyed, the load is
            // skipped and the view keeps its current image. Any other Context always loads.
            if (context instanceof HotChatRoomActivity) {
                HotChatRoomActivity activity = (HotChatRoomActivity) context;
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    headImage.loadImage(userCustom.getPortrait(), R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding, 240);
                }
            } else {
                headImage.loadImage(userCustom.getPortrait(), R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding, 240);
            }
        } else {
            // With no portrait the default icon is set directly, so a reused row never shows the
            // previous avatar.
            headImage.setImageResource(R.mipmap.icon_man_nopadding);
        }
        // The long press sends the name with newlines removed, so "Ann\nLee" becomes "AnnLee".
        // Returning true consumes the event, so the click listener does not also fire.
        headImage.setOnLongClickListener(v -> {
            listener.mentionUser(userCustom.getName().replaceAll("\n", ""));
            return true;
        });

        // The identity is read once at bind time and captured by the lambda. The privilege check
        // runs only when the avatar is tapped, so it reflects the viewer's state at that moment.
        final int userIdentity = userCustom.getIdentity();
        headImage.setOnClickListener(v -> {
            // CommonUtils.isQuickClick drops repeated taps before any callback runs.
            if (CommonUtils.isQuickClick()) return;

            final boolean privilegedUser = UserSession.isPrivilegedUser();

            // identity 9 only opens for privileged viewers
            if (userIdentity == 9) {
                if (privilegedUser) {
                    PersonalHomePageActivity.start(context, userCustom.getCustomerId() + "", 2);
                }
            } else {
                PersonalHomePageActivity.start(context, userCustom.getCustomerId() + "", 2);
            }
        });
    }
}
