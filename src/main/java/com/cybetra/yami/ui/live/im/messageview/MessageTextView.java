/*
 * Draws user chat text plus follow, share and admin-change lines inside a bubble, with the
 * sender's head view beside it. A long press opens a popup to copy the displayed text and, for
 * other users' messages, to report the message. A touch listener closes that popup once the finger
 * drifts vertically from where it went down. Auto-scroll is turned off while the popup is open and
 * restored by its dismiss listener.
 */
package com.cybetra.yami.ui.live.im.messageview;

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

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.util.ChatRoomUtils;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract.ImChatContract;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageEntity;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.view.activity.ReportActivity;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;

public class MessageTextView extends BaseMsgView {

    private PopupWindow popupWindow;
    /**
     * Raw screen Y of the last ACTION_DOWN; 0 means no touch has been recorded since the last
     * bind.
     */
    private int touchY = 0;

    private TextView contentText;
    private MessageUserHeadView userHead;
    private TextView refuseTip;
    private ImageView refuseImage;

    public MessageTextView(@NonNull View itemView) {
        super(itemView);

        contentText = itemView.findViewById(R.id.tv_content);
        userHead = itemView.findViewById(R.id.view_user_head);
        refuseTip = itemView.findViewById(R.id.tv_refuse_tip);
        refuseImage = itemView.findViewById(R.id.img_refuse);
    }

    @Override
    public void bind(Context context, BaseBean bean, ImChatContract imChatContract) {
        // Every bean is cast to ChatRoomMessageEntity, and the sender is used without a null check
        // below, so bind requires a non-null sender.
        ChatRoomMessageEntity entity = (ChatRoomMessageEntity) bean;
        MessageUserBean user = entity.getSendUser();
        int messageType = bean.getType();
        // The refusal tip and image are hidden on each bind and shown again only for a refused
        // text message.
        refuseTip.setVisibility(View.GONE);
        refuseImage.setVisibility(View.GONE);

        // bubbleType 1 takes a background from the noble level. Otherwise a text message uses the
        // user's bubble colour and every other type uses the default shape.
        if (user.getBubbleType() == 1) {
            contentText.setBackgroundResource(ChatRoomUtils.getMessageBackground(user.getNobleLevel()));
        } else {
            contentText.setBackgroundResource(messageType == ChatRoomMessageType.TEXT_TYPE.getType() ? LevelBackgroundUtils
                    .getBubbleBackground(user.getBubbleColor()) : R.drawable.shape_chat_room_text_message);
        }

        int vertical_padding = DensityUtils.dp2px(context, 10);
        int horizontal_padding = DensityUtils.dp2px(context, 15);
        // Padding is applied after the background, because setting a drawable background can
        // replace the view's padding with the drawable's own padding.
        contentText.setPadding(horizontal_padding, vertical_padding, horizontal_padding, vertical_padding);

        if (messageType == ChatRoomMessageType.TEXT_TYPE.getType()) {
            // Text messages from rank-top users are drawn in the highlight colour; all other text
            // messages are white.
            if (entity.isRankTop()) {
                contentText.setTextColor(Color.parseColor("#FFE666"));
            } else {
                contentText.setTextColor(Color.WHITE);
            }

            if (entity.isRefuse()) {
                refuseTip.setVisibility(View.VISIBLE);
                refuseImage.setVisibility(View.VISIBLE);
            }
            contentText.setText(entity.getContent());
        } else if (messageType == ChatRoomMessageType.ATTENTION_ANCHOR_TYPE.getType()
                || messageType == ChatRoomMessageType.ATTENTION_SUCCEED_TYPE.getType()
                || messageType == ChatRoomMessageType.SHARE_TYPE.getType()
                || messageType == ChatRoomMessageType.SYSTEMNOTICE_SET_MANAGEMENTE.getType()
                || messageType == ChatRoomMessageType.SYSTEMNOTICE_CANCEL_MANAGEMENT.getType()
        ) {
            // Share and follow-anchor lines are composed from the sender's name. The other three
            // types show the entity content, and all five use the accent colour.
            if (messageType == ChatRoomMessageType.SHARE_TYPE.getType()) {
                contentText.setText(entity.getSendUser().getName() + "分享了本次直播间~");
            } else if (messageType == ChatRoomMessageType.ATTENTION_ANCHOR_TYPE.getType()) {
                contentText.setText(entity.getSendUser().getName() + "关注了你");
            } else {
                contentText.setText(entity.getContent());
            }

            contentText.setTextColor(Color.parseColor("#53CFB2"));
        }

        userHead.setUserHead(user, imChatContract);
        // The listener is rebuilt on every bind, so the popup acts on the entity bound now.
        contentText.setOnLongClickListener(v -> showCopyPopup(context, entity, imChatContract, v));


        // Cleared so a move is measured only against a down seen after this bind.
        touchY = 0;
        // Dismiss the popup once the finger has moved away from where it went down
        contentText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        int eventY = (int) event.getRawY();
                        touchY = eventY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_CANCEL:
                        // Example: a down at raw y 800 followed by a move to 806 gives |6| > 5, so
                        // the popup closes; a move to 804 does not. The touchY > 0 check skips the
                        // test when no down has been recorded.
                        int half = (int) event.getRawY() - touchY;
                        if (touchY > 0 && Math.abs(half) > 5) {
                            dismissPopup();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    default:
                        break;
                }
                // Returning false leaves the event to the TextView, so its own long-click handling
                // still fires.
                return false;
            }
        });
    }

    private boolean showCopyPopup(Context context, ChatRoomMessageEntity entity, ImChatContract imChatContract, View v) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_chat_room_copy_text2, null);

        TextView copy = inflate.findViewById(R.id.tv_copy);
        TextView tv_report = inflate.findViewById(R.id.tv_report);
        View v_line = inflate.findViewById(R.id.view_line);
        // The report entry and divider are hidden only when both users are known and their uids
        // match; if either user is null, report is offered.
        if (entity.getSendUser() != null
                && UserInfoHolder.getCurrentUserBean() != null
                && TextUtils.equals(entity.getSendUser().getUid(), UserInfoHolder.getCurrentUserBean().getUid())) {
            tv_report.setVisibility(View.GONE);
            v_line.setVisibility(View.GONE);
        } else {
            tv_report.setVisibility(View.VISIBLE);
            v_line.setVisibility(View.VISIBLE);
        }

        copy.setOnClickListener(v1 -> copyContent(context, v1));

        tv_report.setOnClickListener(v1 -> reportMessage(context, entity, v1));

        int width = DensityUtils.dp2px(context, 110);
        int height = DensityUtils.dp2px(context, 45);

        // Uses the same centring as the red-packet popup: half the gap between text width and
        // popup width, plus 50dp.
        int xoffset = (contentText.getWidth() - width) / 2 + DensityUtils.dp2px(context, 50);

        popupWindow = new PopupWindow(inflate, width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.showAsDropDown(userHead, xoffset, DensityUtils.dp2px(context, -45));
        popupWindow.setOnDismissListener(() -> resumeAutoScroll(imChatContract));

        imChatContract.setAutoScroll(false);

        return false;
    }

    /**
     * Copies the displayed text, trimmed, rather than the entity content, so share and follow
     * lines copy the composed sentence.
     */
    private void copyContent(Context context, View v1) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("copy", contentText.getText().toString().trim());
        cm.setPrimaryClip(clipData);

        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        dismissPopup();
    }

    /**
     * Passes the sender's customer id and the raw content to the report screen; a user who is not
     * logged in is sent to login instead. The popup closes in both cases.
     */
    private void reportMessage(Context context, ChatRoomMessageEntity bean, View v1) {
        if (UserSession.isLoggedIn()) {
            ReportActivity.startWithContent(context, bean.getSendUser().getCustomerId(),bean.getContent());
        } else {
            LoginActivity.startLogin(context);
        }
        dismissPopup();
    }

    private static void resumeAutoScroll(ImChatContract imChatContract) {
        imChatContract.setAutoScroll(true);
    }

    /**
     * Also called from the touch listener on a drag; it does nothing before the first long press.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
