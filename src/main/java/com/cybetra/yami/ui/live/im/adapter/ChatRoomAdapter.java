/*
 * Binds each chat room message into its view. The shared ImChatContract is handed to the view, and
 * then the message is marked read, which calls onMessagesRead once per message the first time it
 * is bound.
 */
package com.cybetra.yami.ui.live.im.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.ui.live.im.contract.ChatRoomContract;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messageview.BaseMsgView;

public class ChatRoomAdapter extends ChatRoomViewConstructor {

    ChatRoomContract.ImChatContract listener;
    public ChatRoomAdapter(Context context, ChatRoomContract.ImChatContract contract) {
        super(context);
        listener = contract;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMessageView((BaseMsgView) holder, position);
    }

    public void bindMessageView(@NonNull BaseMsgView messageView, int i) {
        BaseBean baseBean = messages.get(i);
        messageView.bind(context, baseBean, listener);
        markRead(baseBean);
    }

    public void markRead(BaseBean bean) {
        // The flag is checked before the callback, so when a recycled row binds the same message
        // again after scrolling, it is not reported as read a second time.
        if (!bean.isRead()) {
            listener.onMessagesRead();
            bean.setRead(true);
        }
    }
}
