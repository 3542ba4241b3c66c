/*
 * Fills a gift message row with the gift's image, name, count and price line, all taken from the
 * MsgGiftEntity inside the conversation message.
 */
package com.cybetra.yami.ui.msg.adapter.binder;

import com.garrolia.pick.core.base.ViewHolder;
import com.garrolia.pick.im.model.MsgGiftEntity;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;

import io.rong.imlib.model.Message;

/**
 * 礼物消息
 */
public class GiftMessageBinder {
    public static void bind(ViewHolder viewHolder, ConversationMessage mConversation) {

        // The cast assumes the caller passes only gift messages; any other content would throw
        // ClassCastException.
        MsgGiftEntity gift= (MsgGiftEntity) mConversation.getEntity().getMsgContent();
        // A sent gift shows its cost as unit price times count, so price 10 and count 3 give
        // 消耗：-30. A received gift shows the capital field as earnings instead.
        viewHolder.setImageUrl(R.id.msg_iv_gift_sent,gift.getPresent_img())
                .setText(R.id.msg_tv_gift_name,gift.getPresent_name())
                .setText(R.id.msg_tv_gift_count,"x"+gift.getBuy_count())
                .setText(R.id.msg_tv_spend_price,
                        (mConversation.getMessageDirection() == Message.MessageDirection.SEND)?
                                "消耗：-"+(gift.getPrice()*gift.getBuy_count())
                                    :"收益：+"+gift.getCapital());

    }
}
