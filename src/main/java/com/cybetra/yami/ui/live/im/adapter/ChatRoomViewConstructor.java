/*
 * Holds the chat room message list and turns each message's type code into a layout and a message
 * view for RecyclerView. getItemViewType maps a type code to a layout resource, and
 * onCreateViewHolder passes that resource to createMessageView, which inflates it and wraps it in
 * the matching BaseMsgView subclass, so the layout id doubles as the view type. The list methods
 * here notify the adapter after each change. Binding is left to subclasses.
 */
package com.cybetra.yami.ui.live.im.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.view.im.messageview.MessageUserEnterView;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messageview.BaseMsgView;
import com.cybetra.yami.ui.live.im.messageview.MessageAttentionView;
import com.cybetra.yami.ui.live.im.messageview.MessageChatRoomGiftView;
import com.cybetra.yami.ui.live.im.messageview.MessageGiftView;
import com.cybetra.yami.ui.live.im.messageview.MessageImageView;
import com.cybetra.yami.ui.live.im.messageview.MessageMergeGiftView;
import com.cybetra.yami.ui.live.im.messageview.MessageQuestionView;
import com.cybetra.yami.ui.live.im.messageview.MessageRecordView;
import com.cybetra.yami.ui.live.im.messageview.MessageRedPacketView;
import com.cybetra.yami.ui.live.im.messageview.MessageSystemView;
import com.cybetra.yami.ui.live.im.messageview.MessageTextView;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;

import java.util.ArrayList;
import java.util.List;

public abstract class ChatRoomViewConstructor extends RecyclerView.Adapter{
    Context context;
    /**
     * Starts empty, and every mutating method here notifies the adapter. trimMessages replaces
     * this list with a new one, so a list obtained earlier from getMessages no longer reflects the
     * adapter.
     */
    List<BaseBean> messages;



    ChatRoomViewConstructor(Context context) {
        this.context = context;
        messages = new ArrayList<>();
    }

    public List<BaseBean> getMessages() {
        return messages;
    }

    /**
     * Appends at the end and notifies only that one new position. For example, a third message is
     * inserted at index 2.
     */
    public void addMessage(BaseBean bean) {
        messages.add(bean);
        notifyItemInserted(messages.size() - 1);
    }

    public void clearMessages() {
        messages.clear();
        notifyDataSetChanged();
    }

    // Keep only the latest 1000 messages
    public void trimMessages() {
        // Trimming happens only above 1000 messages. With 1200, the sublist from 200 to 1200 is
        // copied, so the oldest 200 are dropped and the newest 1000 stay in order.
        if (messages.size() > 1000) {
            messages = new ArrayList<>(messages.subList(messages.size() - 1000, messages.size()));
            notifyDataSetChanged();
        }
    }

    /**
     * Removes messages of the two attention types in place, keeping the order of the rest, and
     * refreshes the whole list once at the end.
     */
    public void removeAttentionMessages() {
        int i=0;
        while (i >= 0 && i < messages.size()) {
            int type = messages.get(i).getType();
            if (type == ChatRoomMessageType.ATTENTION_TYPE.getType() ||
                    type == ChatRoomMessageType.ATTENTION_SENDGIFT_TYPE.getType()) {
                messages.remove(i);
                // Stepping back after a removal means the element that shifted into index i is
                // checked next. For [A, T, T, B], removing T at 1 leaves i at 1, so the second T
                // is caught too.
                i--;
            }
            i++;
        }
        notifyDataSetChanged();
    }

    /**
     * Removes every message whose type is among the given codes, with the same step-back after
     * each removal as removeAttentionMessages. With no codes passed, nothing is removed, but the
     * full refresh still happens.
     */
    public void removeMessagesOfTypes(int... types) {
        int i =0;
        while (i >= 0 && i < messages.size()) {
            int type = messages.get(i).getType();
            for(int type1:types){
                if (type == type1) {
                    messages.remove(i);
                    i--;
                }
            }
            i++;
        }
        notifyDataSetChanged();
    }

    // The view type is the layout resource used for the message type
    @Override
    public int getItemViewType(int i) {
        // Several type codes can share one layout. For example, types 1 and 21 both render as the
        // text row. Any code not listed returns -1.
        int type = messages.get(i).getType();
        switch (type) {
            case 1:
            case 21:
            case 22:
            case 54:
            case 55:
            case 61:
            case 305:
                return R.layout.msg_item_chat_room_text;
            case 112:
            case 24:
            case 25:
            case 63:
            case 110:
            case 65:
            case 66:
            case 68:
            case 107:
            case 315:
            case 317:
            case 318:
            case 330:
            case 64:
            case 403:
                return R.layout.msg_item_chat_room_system;
            case 60:
            case 62:
                return R.layout.msg_item_chat_room_attention;
            case 210:
            case 212:
            case 203:
            case 405:
                return R.layout.msg_item_chat_room_gift;
            case 308:
            case 309:
                return R.layout.msg_item_chat_room_gift2;
            case 67:
                return R.layout.msg_item_chat_room_gift3;
            case 204:
                return R.layout.msg_item_chat_room_record;
            case 23:
                return R.layout.msg_item_chat_room_img;
            case 205:
            case 206:
                return R.layout.msg_item_chat_room_red_packet;
            case 235:
                return R.layout.msg_item_chat_room_question;
            case 301:
                return R.layout.msg_item_chat_room_welcome_2;

        }

        return -1;
    }

    @NonNull
    public BaseMsgView createMessageView(@NonNull ViewGroup parent, int viewType) {
        BaseMsgView view = null;
        switch (viewType) {
            case R.layout.msg_item_chat_room_text:
                view = new MessageTextView(inflateView(viewType, parent));
                break;
            case R.layout.msg_item_chat_room_system:
                view = new MessageSystemView(inflateView(viewType, parent));
                break;
            case R.layout.msg_item_chat_room_attention:
                view = new MessageAttentionView(inflateView(
                        viewType, parent));
                break;
            case R.layout.msg_item_chat_room_gift:
                view = new MessageGiftView(inflateView(
                        viewType, parent));
                break;
            case R.layout.msg_item_chat_room_gift2:
                view = new MessageChatRoomGiftView(inflateView(R.layout.msg_item_chat_room_gift2, parent));
                break;
            case R.layout.msg_item_chat_room_gift3:
                view = new MessageMergeGiftView(inflateView(R.layout.msg_item_chat_room_gift3, parent));
                break;
            case R.layout.msg_item_chat_room_record:
                view = new MessageRecordView(inflateView(
                        viewType, parent));
                break;
            case R.layout.msg_item_chat_room_img:
                view = new MessageImageView(inflateView(
                        viewType, parent));
                break;
            case R.layout.msg_item_chat_room_question:
                view = new MessageQuestionView(inflateView(viewType, parent));
                break;
            case R.layout.msg_item_chat_room_red_packet:
                view = new MessageRedPacketView(inflateView(viewType, parent));
                break;
            case R.layout.msg_item_chat_room_welcome_2:
                view = new MessageUserEnterView(inflateView(viewType, parent));
                break;

        }

        return view;
    }

    /**
     * Inflates with attachToRoot false, which RecyclerView needs because it attaches the row
     * itself.
     */
    private View inflateView(int viewType, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(viewType, parent, false);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createMessageView(parent, viewType);
    }
}
