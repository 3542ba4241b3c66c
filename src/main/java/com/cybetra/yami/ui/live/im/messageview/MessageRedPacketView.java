/*
 * Draws a chat-room red-packet line, choosing between a "packet sent" notice and a "packet
 * claimed" announcement by the bean's type and casting the bean to the matching class. The
 * sender's head view is filled from whichever bean was bound. For a sent packet with sendType "1",
 * a long press on the text opens a small popup whose only action copies the packet's envelopeSign
 * to the clipboard. While that popup is open, the contract's auto-scroll is switched off, and its
 * dismiss listener switches auto-scroll back on.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import androidx.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.SpanUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract.ImChatContract;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedEndPacketGetBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedPacketBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;

public class MessageRedPacketView extends BaseMsgView {

    /**
     * Holds the most recently shown popup so dismissPopup can close it; each long press replaces
     * it with a new instance.
     */
    private PopupWindow popupWindow;

    private TextView contentText;
    private MessageUserHeadView userHead;

    public MessageRedPacketView(@NonNull View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.tv_content);
        userHead = itemView.findViewById(R.id.view_user_head);
    }

    @Override
    public void bind(Context context, BaseBean bean, ImChatContract imChatContract) {
        // The base colour is set first for every bean; in the sendType "1" branch the per-span
        // colours from SpanUtils override it, so the sign alone shows in the highlight colour.
        contentText.setTextColor(Color.parseColor("#53CFB2"));
        MessageUserBean user = null;
        // For a sent packet, sendType "1" shows prefix, the quoted sign and suffix, while "2"
        // shows only the prefix; any other sendType sets no text here.
        if (bean.getType() == ChatRoomMessageType.SERVICE_SEND_RAD_PACKET.getType()) {
            MessageGiftRedPacketBean premom = (MessageGiftRedPacketBean) bean;
            if (premom.sendType.equals("1")) {
                SpannableStringBuilder contentBuilder = new SpanUtils()
                        .append(premom.msgPrefix + "\"")
                        .setForegroundColor(Color.parseColor("#53CFB2"))
                        .append(premom.envelopeSign)
                        .setForegroundColor(Color.parseColor("#FFE666"))
                        .append("\"" + premom.msgSuffix)
                        .setForegroundColor(Color.parseColor("#53CFB2"))
                        .create();
                contentText.setText(contentBuilder);
            } else if (premom.sendType.equals("2")) {
                contentText.setText(premom.msgPrefix);
            }

            user = premom.getSendUser();

            // Only sendType "1" displays a sign, so only that case gets the copy popup; the other
            // case clears the listener.
            if (premom.sendType.equals("1")) {
                contentText.setOnLongClickListener(v1 -> showCopyPopup(context, premom, imChatContract, v1));
            } else {
                contentText.setOnLongClickListener(null);
            }
        } else if (bean.getType() == ChatRoomMessageType.SERVICE_RECEIVE_RAD_PACKET.getType()) {
            MessageGiftRedEndPacketGetBean premom = (MessageGiftRedEndPacketGetBean) bean;
            user = premom.getSendUser();

            String rewardTitle = "";
            // rewardTitle stays empty for any sendType other than "1" or "2", so the sentence then
            // has nothing between the sender's name and the amount.
            if (premom.sendType.equals("1")) {
                rewardTitle = "口令红包";
            } else if (premom.sendType.equals("2")) {
                rewardTitle = "倒计时红包";
            }

            contentText.setText("我在@" + premom.sendNickName + "的" + rewardTitle + "里抢到了" + premom.receiveAmount + "个音符,"
                    + "恭喜发财~");

            contentText.setOnLongClickListener(null);
        }

        // user stays null when the bean's type matches neither branch, and it is passed on as is.
        userHead.setUserHead(user, imChatContract);

    }

    /**
     * Returns false, so the long click is reported as not consumed. The report entry and its
     * divider are hidden so copy is the only action. Width is 110dp and height 45dp. For example,
     * with a density of 2 and a text width of 300px, the popup is 220px wide and xoffset is (300 -
     * 220) / 2 + 100 = 140px. The -45dp y offset lifts the popup by its own height from the spot
     * under the head view.
     */
    private boolean showCopyPopup(Context context, MessageGiftRedPacketBean bean, ImChatContract imChatContract, View v) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.popup_chat_room_copy_text2, null);

        TextView copy = inflate.findViewById(R.id.tv_copy);

        TextView tv_report = inflate.findViewById(R.id.tv_report);
        View v_line = inflate.findViewById(R.id.view_line);
        tv_report.setVisibility(View.GONE);
        v_line.setVisibility(View.GONE);
        copy.setText("复制口令");
        copy.setOnClickListener(v2 -> {
            copySignText(context, bean, v2);
        });

        int width = DensityUtils.dp2px(context, 110);
        int height = DensityUtils.dp2px(context, 45);

        int xoffset = (contentText.getWidth() - width) / 2 + DensityUtils.dp2px(context, 50);

        popupWindow = new PopupWindow(inflate, width, height);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        // Measures the content view with no size limits before it is shown.
        popupWindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupWindow.showAsDropDown(userHead, xoffset, DensityUtils.dp2px(context, -45));
        // The dismiss listener is set after showing, and auto-scroll is turned off only then. Any
        // dismissal, whether from an outside touch or from copying, turns auto-scroll back on.
        popupWindow.setOnDismissListener(() -> resumeAutoScroll(imChatContract));

        imChatContract.setAutoScroll(false);

        return false;
    }

    /**
     * Copies the raw envelopeSign rather than the styled line, shows a short toast, then closes
     * the popup, which fires the dismiss listener.
     */
    private void copySignText(Context context, MessageGiftRedPacketBean bean, View v1) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("copy", bean.envelopeSign);
        cm.setPrimaryClip(clipData);

        Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
        dismissPopup();
    }

    private static void resumeAutoScroll(ImChatContract imChatContract) {
        imChatContract.setAutoScroll(true);
    }


    /**
     * Does nothing before the first long press, because popupWindow is still null.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
