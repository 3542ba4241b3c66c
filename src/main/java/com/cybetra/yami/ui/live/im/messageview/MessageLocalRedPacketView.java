/*
 * Binds a local red packet notice row. For sendType "1" it shows a colored prompt with the packet
 * password, and a long press opens a small popup that copies the password. The popup is kept in
 * popupWindow so dismissPopup can close it, and the listener is told when the popup opens and
 * closes.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.SpanUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.R;
import com.cybetra.yami.module.live.im.message.MessageItemCallbacks;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedPacketBean;

public class MessageLocalRedPacketView extends BaseMsgView {

    /**
     * Holds only the most recent popup; each long press replaces it, so dismissPopup closes only
     * the latest one.
     */
    private PopupWindow popupWindow;

    private TextView contentText;

    public MessageLocalRedPacketView(@NonNull View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.tv_red_packet_notice);

    }

    @Override
    public void bindData(Context context, BaseBean data, MessageItemCallbacks.MessageItemListener listener) {
        MessageGiftRedPacketBean redPacketBean = (MessageGiftRedPacketBean) data;
        if (redPacketBean.sendType.equals("1")) {//红包口令提示
            // Builds four spans, each in its own color: the label; the nickname with msgPrefix and
            // an opening quote; envelopeSign; and the closing quote with msgSuffix. Any other
            // sendType clears the text.
            SpannableStringBuilder builder = new SpanUtils().append((CharSequence) "红包提示: ").setForegroundColor(Color.parseColor("#FFFFFF"))
                    .append((CharSequence) (redPacketBean.nickName + redPacketBean.msgPrefix + "\"")).setForegroundColor(Color.parseColor("#53CFB2"))
                    .append((CharSequence) ("" + redPacketBean.envelopeSign)).setForegroundColor(Color.parseColor("#FFE666"))
                    .append((CharSequence) ("\"" + redPacketBean.msgSuffix)).setForegroundColor(Color.parseColor("#53CFB2")).create();
            contentText.setText(builder);

        } else {
            contentText.setText("");
        }

        if (redPacketBean.sendType.equals("1")) {
            contentText.setOnLongClickListener(v -> {
                View view = LayoutInflater.from(context)
                        .inflate(R.layout.popup_chat_room_copy_text2, null);
                TextView copyText = view.findViewById(R.id.tv_copy);
                copyText.setText("复制口令");
                TextView reportText = view.findViewById(R.id.tv_report);
                View viewLine = view.findViewById(R.id.view_line);
                // Only the copy action is offered; the report entry and its divider are hidden.
                reportText.setVisibility(View.GONE);
                viewLine.setVisibility(View.GONE);

                copyText.setOnClickListener(v1 -> {
                    ClipboardManager cm = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setPrimaryClip(ClipData.newPlainText("copy", redPacketBean.envelopeSign + ""));
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    dismissPopup();
                });
                // Centers the 110 dp popup over the text, shifted right by 50 dp; e.g. at density
                // 1 with a 400 px wide text, 50 + (400 − 110) / 2 = 195 px.
                int offsetX = DensityUtils.dp2px(context, 50) + (contentText.getWidth() -
                        DensityUtils.dp2px(context, 110)) / 2;
                popupWindow = new PopupWindow(view, DensityUtils.dp2px(context, 110),
                        DensityUtils.dp2px(context, 45));
                // The transparent background together with outside touch lets a tap outside the
                // popup dismiss it.
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setOutsideTouchable(true);
                popupWindow.setTouchable(true);
                popupWindow.getContentView()
                        .measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // A negative y equal to the text height plus the popup height moves the popup from
                // below the anchor to above it.
                popupWindow.showAsDropDown(contentText, offsetX, -contentText.getHeight()
                        - DensityUtils.dp2px(context, 45));
                popupWindow.setOnDismissListener(() -> {
                    listener.setPopupDismissed(true);
                });
                // Marks the popup as open; the dismiss listener sets it back to true.
                listener.setPopupDismissed(false);
                // Returning false leaves the long click unconsumed.
                return false;
            });
        } else {
            // Clears any long press left on a recycled row by an earlier bind.
            contentText.setOnLongClickListener(null);
        }

    }


    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

}
