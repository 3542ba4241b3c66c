/*
 * Renders a gift message row: bind casts the message to a gift bean, remembers it as the bound
 * bean, and asks GiftIconLoader for the gift icon. The callback builds the text from the receiver
 * name, the inline icon and the gift count, then sets the sender's avatar.
 */
package com.cybetra.yami.ui.live.im.messageview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageGiftBean;
import com.cybetra.yami.ui.live.im.utils.GiftIconLoader;

/**
 * 用于自定义消息加载礼物的view
 */
public class MessageChatRoomGiftView extends BaseMsgView {

    private TextView contentText;
    private MessageUserHeadView userHeadView;
    /**
     * Last bean bound to this row, used to tell whether a delivered icon still belongs to it.
     */
    private ChatRoomMessageGiftBean boundBean;

    public MessageChatRoomGiftView(@NonNull View itemView) {
        super(itemView);
        contentText = itemView.findViewById(R.id.tv_content);
        userHeadView = itemView.findViewById(R.id.view_user_head);
    }

    @Override
    public void bind(Context context, BaseBean baseBean, ChatRoomContract.ImChatContract chatContract) {
        // Any other bean class throws ClassCastException here.
        final ChatRoomMessageGiftBean giftBean = (ChatRoomMessageGiftBean) baseBean;
        boundBean = giftBean;
        new GiftIconLoader(context, giftBean, new GiftIconLoader.GiftIconCallback() {
            @Override
            public void onIconLoaded(ChatRoomMessageGiftBean messageGiftBean, Drawable giftDrawable) {
                // Drops an icon that arrives after the row was rebound, so it can't overwrite a
                // newer message.
                if (boundBean != giftBean) {
                    return;
                }
                SpannableStringBuilder spannableStringBuilder = new SpanUtils()
                        .append("赠送给" + messageGiftBean.viewReceiveName + " ")
                        .appendImage(giftDrawable)
                        .append(" x" + messageGiftBean.getGiftMsgVO().getGiftNum())
                        .create();
                contentText.setText(spannableStringBuilder);
                // The avatar is set only once the icon arrives.
                userHeadView.setUserHead(messageGiftBean.getSendUser(), chatContract);
            }
        });
    }

}
