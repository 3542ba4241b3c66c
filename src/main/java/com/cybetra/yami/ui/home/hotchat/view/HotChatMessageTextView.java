/*
 * Renders one text message row of the hot chat room and handles its gestures. bind fills the
 * bubble, avatar, frame, name and level from the sender, then attaches listeners. Tapping the
 * avatar opens the sender's home page, long-pressing it mentions the sender, and long-pressing the
 * bubble opens a copy/report popup. While the popup is open, the chat view's auto-scroll is off,
 * and it comes back on when the popup closes. A vertical drag of more than 5 px over the bubble
 * closes the popup.
 */
package com.cybetra.yami.ui.home.hotchat.view;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.hotchat.HotChatContract;
import com.cybetra.yami.ui.home.hotchat.HotChatRoomActivity;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageEntity;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;
import com.cybetra.yami.ui.live.view.activity.ReportActivity;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

/**
 * 热房文字消息
 */

public class HotChatMessageTextView extends HotChatBaseMsgView {

    private TextView contentView;
    private TextView refuseTipView;
    private ImageView refuseImage;
    private RadiusImageView headImage;
    private TextView nameView;
    private TextView levelView;
    private ImageView nobleImage;
    //头像框
    private ImageView headFrameImage;
    private TextView ageView;

    /**
     * Holds the most recently shown popup. showPopup replaces it on each long press, and
     * dismissPopup acts only on this one.
     */
    private PopupWindow popupWindow;
    /**
     * The popup is positioned relative to this anchor view, not the bubble itself.
     */
    private TextView copyPointView;

    /**
     * Raw screen Y of the last ACTION_DOWN on the bubble. A value of 0 means no press has been
     * recorded since the last bind, and that turns off the drag check.
     */
    private int touchStartY = 0;

    /**
     * Child views are looked up once here, because holders are reused for many messages and bind
     * only updates them.
     */
    public HotChatMessageTextView(@NonNull View itemView) {
        super(itemView);
        contentView = itemView.findViewById(R.id.tv_content);
        refuseTipView = itemView.findViewById(R.id.tv_refuse_tip);
        refuseImage = itemView.findViewById(R.id.img_refuse);
        headImage = itemView.findViewById(R.id.img_head);
        nameView = itemView.findViewById(R.id.tv_name);
        levelView = itemView.findViewById(R.id.tv_level);
        nobleImage = itemView.findViewById(R.id.img_noble);
        headFrameImage = itemView.findViewById(R.id.iv_user_headFrameUrl);
        ageView = itemView.findViewById(R.id.tv_age);
        copyPointView = itemView.findViewById(R.id.tv_copy_point);
    }

    @SuppressLint({"ClickableViewAccessibility", "WrongConstant"})
    @Override
    public void bind(Context context, BaseBean baseBean, HotChatContract.HotChatView baseView) {
        // Precondition: baseBean is a ChatRoomMessageEntity and its sender is set, since both are
        // used below without checks.
        ChatRoomMessageEntity messageEntity = (ChatRoomMessageEntity) baseBean;
        MessageUserBean userBean = messageEntity.getSendUser();
        int type = baseBean.getType();
        // The refusal markers are hidden first, because a recycled holder may still show them from
        // an earlier message.
        refuseTipView.setVisibility(View.GONE);
        refuseImage.setVisibility(View.GONE);
        if (type == ChatRoomMessageType.TEXT_TYPE.getType()) {
            // A refused text message still shows its content, and also shows the refusal tip and
            // icon.
            if (messageEntity.isRefuse()) {
                refuseTipView.setVisibility(View.VISIBLE);
                refuseImage.setVisibility(View.VISIBLE);
            }
            contentView.setText(messageEntity.getContent());
            // Own messages get the self-side bubble and others get the other-side one, with the
            // noble level choosing the variant. Text is white for levels 2 to 6 and dark for every
            // other level, so level 4 gives white while level 1 or 7 gives the dark colour.
            if (userBean.getCustomerId().equals(UserSession.getCustomerId())) {
                contentView.setBackgroundResource(LevelBackgroundUtils.getBubbleBackground(true, userBean.getNobleLevel()));
                if (userBean.getNobleLevel() > 1 && userBean.getNobleLevel() < 7) {
                    contentView.setTextColor(contentView.getContext().getResources().getColor(R.color.white));
                } else {
                    contentView.setTextColor(contentView.getContext().getResources().getColor(R.color.color_262626));
                }
            } else {
                contentView.setBackgroundResource(LevelBackgroundUtils.getBubbleBackground(false, userBean.getNobleLevel()));
                if (userBean.getNobleLevel() > 1 && userBean.getNobleLevel() < 7) {
                    contentView.setTextColor(contentView.getContext().getResources().getColor(R.color.white));
                } else {
                    contentView.setTextColor(contentView.getContext().getResources().getColor(R.color.color_262626));
                }
            }
        }

        if (!TextUtils.isEmpty(userBean.getPortrait())) {
            // In the chat room activity, the avatar loads only while the activity is neither
            // finishing nor destroyed; any other context loads without that check. The URL is
            // resized with 80, and the default man icon is both the placeholder and the error
            // image.
            if (context instanceof HotChatRoomActivity) {
                HotChatRoomActivity hotChatRoomActivity = (HotChatRoomActivity) context;
                if (hotChatRoomActivity != null && !hotChatRoomActivity.isFinishing() && !hotChatRoomActivity.isDestroyed()) {
                    ImageLoader.loadImage(headImage, StringUtils.resizeImageUrl(userBean.getPortrait(), 80), R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding);
                }
            } else {
                ImageLoader.loadImage(headImage, StringUtils.resizeImageUrl(userBean.getPortrait(), 80), R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding);
            }
        } else {
            // Without a portrait, the default icon is set directly so a recycled row never keeps
            // the previous sender's avatar.
            headImage.setImageResource(R.mipmap.icon_man_nopadding);
        }

        // The frame overlay appears only when the sender has a frame URL and is hidden otherwise,
        // which also clears recycled state.
        if (!TextUtils.isEmpty(userBean.getHeadFrameUrl())) {
            headFrameImage.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(headFrameImage, userBean.getHeadFrameUrl(), 0, 0);
        } else {
            headFrameImage.setVisibility(View.GONE);
        }
        nameView.setText(userBean.getName() + "");

        levelView.setText(userBean.getGrade() + "");
        // The grade text and its background both come from the same grade value, so the badge
        // style follows the level.
        levelView.setBackground(LevelBackgroundUtils.getLevelBackground(userBean.getGrade()));

        // The listeners are re-created on each bind so they capture this message's sender, not the
        // sender a recycled holder showed before.
        headImage.setOnLongClickListener(v -> onHeadLongClick(baseView, userBean, v));

        headImage.setOnClickListener(v -> onHeadClick(context, userBean, v));

        nobleImage.setVisibility(View.GONE);


        // The long press shows the popup but is reported as not consumed, because showPopup
        // returns false.
        contentView.setOnLongClickListener(v -> showPopup(context, messageEntity, userBean, baseView, v));

        // Reset so a press position left from an earlier bind cannot trigger a dismissal.
        touchStartY = 0;

        contentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("WrongConstant")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A move or cancel more than 5 px above or below the down point closes the popup.
                // For example, a down at 400 and a move to 408 give a delta of 8 and dismiss it,
                // while 403 does not. Returning false lets the long press and scrolling still
                // receive the events.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStartY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                        int deltaY = (int) event.getRawY() - touchStartY;
                        if (touchStartY > 0 && Math.abs(deltaY) > 5) {
                            dismissPopup();
                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

    }

    private static boolean onHeadLongClick(HotChatContract.HotChatView baseView, MessageUserBean userBean, View v) {
        // Returning true consumes the long press, so no click is performed after it.
        baseView.mentionUser(userBean.getName());
        return true;
    }


    /**
     * 跳转到用户主页
     */
    private static void onHeadClick(Context context, MessageUserBean userBean, View v) {
        // Rapid repeated taps are ignored, so only one home page opens.
        if (CommonUtils.isQuickClick()) {
            return;
        }
        PersonalHomePageActivity.start(context, userBean.getCustomerId() + "", 2);
    }


    /**
     * Builds a new popup on each long press. The report action and its divider are hidden when the
     * sender's uid matches the logged-in user's uid, so users can only copy their own messages.
     */
    private boolean showPopup(Context context, final ChatRoomMessageEntity messageBean, final MessageUserBean userBean, final HotChatContract.HotChatView mView, View v) {
        final View popupView = LayoutInflater.from(context).inflate(R.layout.popup_chat_room_copy_text2, null);
        TextView copyView = popupView.findViewById(R.id.tv_copy);
        TextView reportView = popupView.findViewById(R.id.tv_report);
        View lineView = popupView.findViewById(R.id.view_line);
        if (messageBean.getSendUser() != null && UserSession.getUser() != null && TextUtils.equals(messageBean.getSendUser().getUid(), UserSession.getUid())) {
            reportView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        } else {
            reportView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        }

        copyView.setOnClickListener(clicked -> copyText(context, clicked));

        reportView.setOnClickListener(clicked -> reportMessage(context, messageBean, clicked));

        int offestX = 30;
        // The default horizontal offset is 30 dp to the left. For own messages it becomes half of
        // the 110 dp popup width, i.e. 55 dp to the left. The -44 dp vertical offset raises the
        // popup by almost its full 45 dp height relative to the anchor.
        offestX = -com.cybetra.yami.common.utils.DensityUtils.dp2px(context, offestX);

        if (userBean.getCustomerId().equals(UserSession.getCustomerId())) {
            offestX = -com.cybetra.yami.common.utils.DensityUtils.dp2px(context, 110) / 2;
        }

        popupWindow = new PopupWindow(popupView, com.cybetra.yami.common.utils.DensityUtils.dp2px(context, 110), com.cybetra.yami.common.utils.DensityUtils.dp2px(context, 45));
        // A transparent background, together with outside touchability, lets a tap outside the
        // popup dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        //获取View的宽和高
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        popupWindow.showAsDropDown(copyPointView, offestX, com.cybetra.yami.common.utils.DensityUtils.dp2px(context, -44));
        // Auto-scroll is paused while the popup is open so the row stays under it. The dismiss
        // listener turns it back on however the popup closes.
        popupWindow.setOnDismissListener(() -> onPopupDismissed(mView));
        mView.setAutoScroll(false);
        return false;
    }


    /**
     * 复制消息内容
     */
    private void copyText(Context context, View v) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies the bubble's current trimmed text, not the entity's stored content.
        String content = contentView.getText().toString().trim();
        ClipData myClip = ClipData.newPlainText("copy", content);
        cm.setPrimaryClip(myClip);
        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        dismissPopup();
    }

    /**
     * 举报消息，未登录时跳转登录
     */
    private void reportMessage(Context context, ChatRoomMessageEntity userBean, View v) {
        // Reporting requires login; either way, the popup is closed afterwards.
        if (UserSession.isLoggedIn()) {
            ReportActivity.startWithContent(context, userBean.getSendUser().getCustomerId(), userBean.getContent());
        } else {
            LoginActivity.startLogin(context);
        }
        dismissPopup();
    }


    private static void onPopupDismissed(HotChatContract.HotChatView hotChatView) {
        hotChatView.setAutoScroll(true);
    }

    /**
     * 取消popup
     */
    public void dismissPopup() {
        // Does nothing if no popup has been shown yet. Closing a popup runs its dismiss listener,
        // which restores auto-scroll.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
