/*
 * Fills one chat-message header with the sender's avatar, avatar frame, name, level, role badge,
 * fans medal, noble icon and special-number icon, all taken from a MessageUserBean. setUserHead
 * works only when the view's context is an Activity that has not been destroyed. Every optional
 * element is set to shown or hidden on each call, so a reused view never keeps the previous
 * sender's badges. Clicks on the avatar go back to the caller through the ImChatContract it passes
 * in.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.util.ChatRoomUtils;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

public class MessageUserHeadView extends RelativeLayout {
    /**
     * Kept only so setUserHead can check whether the host Activity is still alive.
     */
    private Context context;
    //管理
    private ImageView adminIcon;
    //超管
    private ImageView bigAdminIcon;
    //主播等级
    private TextView anchorLevelText;
    //房间主播
    private ImageView anchorIcon;
    //贵族
    private ImageView nobleIcon;
    //头像
    private RadiusImageView headImage;
    //头像框
    private ImageView headFrameIcon;
    //名称
    private TextView nameText;
    //等级
    private TextView levelText;
    // 粉丝勋章
    private TextView fansText;
    private ImageView fansMedalIcon;
    private RelativeLayout fansLayout;
    private ImageView specialNumberIcon;

    private View rootView;

    public MessageUserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Views are looked up here once, so setUserHead can assume every field is non-null.
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children directly to this layout, and
        // findViewById then searches them.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.msg_chat_room_user_head, this);
        headImage = (RadiusImageView) rootView.findViewById(R.id.img_head);
        nameText = (TextView) rootView.findViewById(R.id.tv_name);
        levelText = (TextView) rootView.findViewById(R.id.tv_level);
        fansText = (TextView) rootView.findViewById(R.id.tv_fans);
        fansLayout = rootView.findViewById(R.id.rl_fans);
        fansMedalIcon = (ImageView) rootView.findViewById(R.id.img_fans);
        nobleIcon = (ImageView) rootView.findViewById(R.id.img_noble);
        anchorIcon = (ImageView) rootView.findViewById(R.id.img_anchor);
        adminIcon = (ImageView) rootView.findViewById(R.id.img_admin);
        bigAdminIcon = (ImageView) rootView.findViewById(R.id.img_big_admin);
        anchorLevelText = (TextView) rootView.findViewById(R.id.tv_anchor_level);
        headFrameIcon = (ImageView) rootView.findViewById(R.id.iv_user_headFrameUrl);
        specialNumberIcon = rootView.findViewById(R.id.img_special_number);
    }

    /**
     * 设置人物信息
     */
    public void setUserHead(MessageUserBean userInfo, ChatRoomContract.ImChatContract imChatContract) {
        // A null bean returns before any view is touched, so the views keep what the previous
        // message set. A null or empty portrait goes on and shows the default avatar.
        if (userInfo == null) return;
        // When the context is not an Activity, or the Activity is destroyed, the method returns
        // without changing any view.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity != null && !activity.isDestroyed()) {
                if (!TextUtils.isEmpty(userInfo.getPortrait())) {
                    ImageLoader.loadImageWithSize(headImage, userInfo.getPortrait(), R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding);
                } else {
                    headImage.setImageResource(R.mipmap.icon_man_nopadding);
                }
                // The frame view is hidden whenever the URL is empty, so a frame from an earlier
                // message does not stay on screen.
                if (!TextUtils.isEmpty(userInfo.getHeadFrameUrl())) {
                    headFrameIcon.setVisibility(View.VISIBLE);
                    ImageLoader.loadImageWithSize(headFrameIcon, userInfo.getHeadFrameUrl(), 0, 0);
                } else {
                    headFrameIcon.setVisibility(View.GONE);
                }
                // Appending "" turns the value into text; a null name is shown as the four letters
                // null.
                nameText.setText(userInfo.getName() + "");
                levelText.setText(userInfo.getGrade() + "");
                levelText.setBackground(LevelBackgroundUtils.getLevelBackground(userInfo.getGrade()));
                // A long press passes the sender's name to atUser; returning true stops a normal
                // click from also firing.
                headImage.setOnLongClickListener(v -> {
                    imChatContract.atUser(userInfo.getName());
                    return true;
                });
                // Quick repeated clicks are dropped. A logged-in user whose current user bean is
                // null gets no card, and a logged-out viewer sends identity 0.
                headImage.setOnClickListener(v -> {
                    if (CommonUtils.isQuickClick()) {
                        return;
                    }
                    if (UserSession.isLoggedIn()) {
                        if (UserInfoHolder.getCurrentUserBean() != null) {
                            imChatContract.openUserCard(userInfo.getUid(), userInfo.getCustomerId(), UserInfoHolder.currentAnchorUid, UserInfoHolder.getCurrentUserBean().getIdentity());
                        }
                    } else {
                        imChatContract.openUserCard(userInfo.getUid(), userInfo.getCustomerId(), UserInfoHolder.currentAnchorUid, 0);
                    }
                });
                // All four role views are hidden first, so at most one identity branch below shows
                // anything.
                adminIcon.setVisibility(GONE);
                bigAdminIcon.setVisibility(GONE);
                anchorIcon.setVisibility(GONE);
                anchorLevelText.setVisibility(GONE);
                int identityValue = userInfo.getIdentity();
                // Each matched identity value turns on its own badge, and any other value leaves
                // all four hidden.
                if (identityValue == 1) {
                    adminIcon.setVisibility(VISIBLE);
                } else if (identityValue == 9) {
                    bigAdminIcon.setVisibility(VISIBLE);
                } else if (identityValue == 5) {
                    anchorIcon.setVisibility(VISIBLE);
                    anchorLevelText.setVisibility(VISIBLE);
                    // The anchor level comes from the room's current anchor info and not from the
                    // bean, so every sender with identity 5 shows the same level.
                    anchorLevelText.setBackgroundResource(LevelBackgroundUtils.getAnchorLevelBackground(UserInfoHolder.getCurrentAnchorInfo().getAnchorLevel()));
                    int anchorLevel = UserInfoHolder.getCurrentAnchorInfo().getAnchorLevel();
                    anchorLevelText.setText(anchorLevel + "");
                }
                // The medal row is shown only when both the medal URL and the alias are non-empty.
                if (TextUtils.isEmpty(userInfo.getFansMedalUrl()) || TextUtils.isEmpty(userInfo.getFansAlias())) {
                    fansLayout.setVisibility(GONE);
                } else {
                    fansLayout.setVisibility(VISIBLE);
                    fansText.setText(userInfo.getFansAlias());
                    ImageLoader.loadImageWithSize(fansMedalIcon, userInfo.getFansMedalUrl(), 0, 0);
                }
                // A noble level of zero or less hides the icon; a positive level picks its icon
                // resource.
                if (userInfo.getNobleLevel() > 0) {
                    nobleIcon.setVisibility(View.VISIBLE);
                    nobleIcon.setImageResource(ChatRoomUtils.getSmessageLevelIcon(userInfo.getNobleLevel()));
                } else {
                    nobleIcon.setVisibility(View.GONE);
                }
                // The icon is shown when appId is non-empty and differs from uid. For example, uid
                // "1001" with appId "888" shows it, while appId "1001" or an empty appId hides it.
                if (!TextUtils.isEmpty(userInfo.getAppId()) && !TextUtils.equals(userInfo.getUid(), userInfo.getAppId())) {
                    specialNumberIcon.setVisibility(View.VISIBLE);
                } else {
                    specialNumberIcon.setVisibility(View.GONE);
                }
            }
        }
    }
}
