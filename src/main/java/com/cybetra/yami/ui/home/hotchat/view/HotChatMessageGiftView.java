/*
 * Binds a gift message row. The sender's nickname, level, noble badge, head frame and avatar are
 * filled from the sending user, and a gift effect loader is started on giftImage according to the
 * message type. The nickname comes from the naming relation object first, then the flat
 * partner-name fields, then the plain name. Avatar clicks and long presses go back through the
 * adapter's OnMessageClickListener, and the same listener is wrapped and handed to the effect
 * loader.
 */
package com.cybetra.yami.ui.home.hotchat.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.quatatec.lib_component_common.im.NamingRelationBean;
import com.quatatec.lib_component_common.widget.CLevelImageView;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.widget.nickname.NicknameStyler;
import com.cybetra.yami.ui.home.hotchat.HotChatMessageAdapter;
import com.cybetra.yami.ui.home.hotchat.HotChatRoomActivity;
import com.cybetra.yami.ui.live.im.utils.AltGiftEffectLoader;
import com.cybetra.yami.ui.live.im.utils.GiftEffectLoader;

public class HotChatMessageGiftView extends HotChatBaseMsgView {

    private DynamicImageView headImage;
    private TextView nameText;
    private CLevelImageView levelImage;
    private ImageView nobleImage;
    private ImageView headFrameImage;
    private ImageView giftImage;
    ImageView badgeImage;
    TextView getText, nickText, giftNameText;

    public HotChatMessageGiftView(@NonNull View itemView) {
        super(itemView);
        nickText = itemView.findViewById(R.id.tv_nick);
        giftNameText = itemView.findViewById(R.id.tv_gift_name);
        headImage = itemView.findViewById(R.id.img_head);
        nameText = itemView.findViewById(R.id.tv_name);
        levelImage = itemView.findViewById(R.id.img_level);
        nobleImage = itemView.findViewById(R.id.img_noble);
        headFrameImage = itemView.findViewById(R.id.iv_user_headFrameUrl);
        giftImage = itemView.findViewById(R.id.iv_gift);
        badgeImage = itemView.findViewById(R.id.img_badge);
        getText = itemView.findViewById(R.id.tv_get);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(Context context, BaseBean item, HotChatMessageAdapter.OnMessageClickListener listener) {
        // The item is not cast to a subtype; only its sender and type are read, so binding relies
        // only on what BaseBean exposes.
        MessageUserBean userCustom = item.getSendUser();
        NamingRelationBean namingRelationBean = userCustom.namingRelation;
        // The nickname source is chosen in order. A namingRelation with a non-empty partner name
        // wins; otherwise a non-empty parnterName field is used; otherwise the plain name is
        // shown. For example, a null namingRelation with parnterName set takes the second branch.
        if (namingRelationBean != null && !TextUtils.isEmpty(namingRelationBean.getParnterName())) {
            NicknameStyler.setNickname(nameText, new NamingRelationBean(userCustom.namingRelation.getParnterName(), "", userCustom.namingRelation.getExpireTime()), userCustom.getName(), 0);
        } else if (!TextUtils.isEmpty(userCustom.parnterName)) {
            NicknameStyler.setNickname(nameText, new NamingRelationBean(userCustom.parnterName, "", userCustom.expireTime), userCustom.getName(), 0);
        } else {
            nameText.setText(userCustom.getName());
        }

        levelImage.setUserLevel(userCustom.getGrade());

        // The badge and frame are hidden when their URLs are empty, so reused rows do not keep the
        // previous sender's images.
        if (!TextUtils.isEmpty(userCustom.getNobleIconUrl())) {
            nobleImage.setVisibility(View.VISIBLE);
            com.garrolia.pick.core.image.ImageLoader.loadImage(nobleImage,userCustom.getNobleIconUrl(),0,0);
        } else {
            nobleImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(userCustom.getHeadFrameUrl())) {
            headFrameImage.setVisibility(View.VISIBLE);
            com.garrolia.pick.core.image.ImageLoader.loadImage(headFrameImage, userCustom.getHeadFrameUrl(), 0, 0);
        } else {
            headFrameImage.setVisibility(View.GONE);
        }
        //播放礼物
        playGiftEffect(context, item, userCustom, listener);

        //头像
        if (!TextUtils.isEmpty(userCustom.getPortrait())) {
            // A finishing or destroyed HotChatRoomActivity skips the portrait load. Any other
            // Context always loads.
            if (context instanceof HotChatRoomActivity) {
                HotChatRoomActivity activity = (HotChatRoomActivity) context;
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    headImage.loadImage(userCustom.getPortrait(), R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding, 240);
                }
            } else {
                headImage.loadImage(userCustom.getPortrait(), R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding, 240);
            }
        } else {
            // The default icon replaces any avatar left over from a previous bind.
            headImage.setImageResource(R.mipmap.icon_man_nopadding);
        }
        // Newlines are removed from the name before the long-press callback runs. Returning true
        // stops the tap listener from firing as well.
        headImage.setOnLongClickListener(v -> {
            listener.onHeadLongClick(userCustom.getName().replaceAll("\n", ""));
            return true;
        });

        // The identity is captured at bind time, while privilege is checked only when the avatar
        // is tapped.
        final int userIdentity = userCustom.getIdentity();
        headImage.setOnClickListener(v -> {
            // Repeated fast taps are dropped before the identity check.
            if (CommonUtils.isQuickClick()) return;

            final boolean privilegedUser = UserSession.isPrivilegedUser();

            // identity 9 only opens for privileged viewers
            if (userIdentity == 9) {
                if (privilegedUser) {
                    listener.onHeadClick(userCustom);
                }
            } else {
                listener.onHeadClick(userCustom);
            }
        });
    }

    /**
     * Picks the effect loader by message type. Type 210 uses GiftEffectLoader with a
     * CheckClickListener, and type 67 uses AltGiftEffectLoader with a CloseClickListener. Both
     * receive giftImage, the item and a wrapper around this view and the adapter listener. The new
     * objects are not stored here, and any other type falls through the switch without starting
     * anything.
     */
    private void playGiftEffect(Context context, BaseBean type, MessageUserBean userCustom, HotChatMessageAdapter.OnMessageClickListener listener) {
        switch (type.getType()) {
            case 210:
                new GiftEffectLoader(context, 1, giftImage, type, new CheckClickListener(this, listener));
                break;
            case 67:
                new AltGiftEffectLoader(context, 1, giftImage, type, new CloseClickListener(this, listener));
                break;
        }
    }
}
