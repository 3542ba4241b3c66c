/*
 * Feeds a RecyclerView with hot chat room messages held in one in-memory list. Each position's
 * view type is a layout id: a type-1 message gets the right-hand layout when its sender matches
 * the cached channel id and the left-hand one otherwise. createMessageView maps those ids straight
 * to text holders. Binding marks a message read and tells the listener once for each unread
 * message. The add methods append and notify only the inserted range, while clear and trimMessages
 * refresh the whole list.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.app.Activity;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.home.hotchat.view.HotChatBaseMsgView;
import com.cybetra.yami.ui.home.hotchat.view.HotChatMessageTextView;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageEntity;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;

import java.util.ArrayList;
import java.util.List;

public class HotChatRoomAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<BaseBean> messages;
    private HotChatContract.HotChatView listener;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindMessageView((HotChatBaseMsgView) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMessageView(parent, viewType);
    }

    public HotChatRoomAdapter(Context context, HotChatContract.HotChatView listener) {
        this.context = context;
        this.listener = listener;
        messages = new ArrayList<>();
    }

    public void addMessage(BaseBean message) {
        if (message != null) {
            messages.add(message);
            // The new item sits at the last index, for example index 4 after the list grows to 5.
            notifyItemInserted(messages.size() - 1);
        }
    }

    public void addMessages(List<BaseBean> messageList) {
        if (messageList != null) {
            // Taken before addAll so that it names the first new index; for example, 5 existing
            // plus 3 new notifies positions 5 to 7.
            int start = messages.size();
            messages.addAll(messageList);
            notifyItemRangeInserted(start, messageList.size());
        }
    }

    public void clear() {
        messages.clear();
        notifyDataSetChanged();
    }

    public List<BaseBean> getMessages() {
        // Returns the live list, but trimMessages replaces it with a new one, so a reference held
        // from before a trim stops tracking the adapter.
        return messages;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < messages.size()) {
            BaseBean message = messages.get(position);
            if (message.getType() == 1) {
                // A type-1 message is cast to ChatRoomMessageEntity, and its sender's id is
                // compared with the cached channel id to choose the side.
                String senderId = ((ChatRoomMessageEntity) message).getSendUser().getCustomerId();
                if (senderId.equals(UserInfoHolder.getCachedChannelId())) {
                    return R.layout.msg_item_hot_chat_room_text_right;
                } else {
                    return R.layout.msg_item_hot_chat_room_text_left;
                }
            }
        }
        return -1;
    }

    public void trimMessages() {
        // Only the newest 1000 messages are kept. For example, with 1200 messages the first 200
        // are dropped and old positions 200 to 1199 remain. The kept range is copied into a new
        // list.
        if (messages.size() > 1000) {
            messages = new ArrayList<>(messages.subList(messages.size() - 1000, messages.size()));
            // Every position shifts after a trim, so the whole list is redrawn.
            notifyDataSetChanged();
        }
    }

    @NonNull
    public HotChatBaseMsgView createMessageView(@NonNull ViewGroup parent, int viewType) {
        HotChatBaseMsgView holder = null;
        switch (viewType) {
            case R.layout.msg_item_hot_chat_room_text_left:
                holder = new HotChatMessageTextView(inflateView(R.layout.msg_item_hot_chat_room_text_left, parent));
                break;
            case R.layout.msg_item_hot_chat_room_text_right:
                holder = new HotChatMessageTextView(inflateView(R.layout.msg_item_hot_chat_room_text_right, parent));
                break;
        }
        return holder;
    }

    public void bindMessageView(@NonNull HotChatBaseMsgView holder, int position) {
        // Nothing is bound once the host activity is destroyed, which also leaves the message
        // unread.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        if (position < messages.size()) {
            BaseBean message = messages.get(position);
            holder.bind(context, message, listener);
            markRead(message);
        }
    }

    private void markRead(BaseBean message) {
        // The flag is set after the callback, so a message bound again later, for example after
        // scrolling back, does not notify a second time.
        if (!message.isRead()) {
            listener.onMessageRead();
            message.setRead(true);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    private View inflateView(int layoutResId, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutResId, parent, false);
    }
}
