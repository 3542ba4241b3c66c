/*
 * Turns each PrivateConversation into a row and handles taps on it. Each bind looks up the other
 * user's profile in ImMessageManager. A tap tells the fragment passed to the constructor to open
 * that conversation.
 */
package com.cybetra.yami.ui.home.hotchat;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.live.model.PrivateConversation;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.MessageSummary;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.im.model.UserEntity;

import io.rong.imlib.model.Conversation;

/**
 * The rows of PrivateChatFragment2: the other user, the latest message and an unread dot. A tap
 * opens that conversation.
 */
public class PrivateConversationAdapter extends BaseQuickAdapter<PrivateConversation, BaseViewHolder> {
    private final PrivateChatFragment2 fragment;

    public PrivateConversationAdapter(PrivateChatFragment2 fragment, int layoutResId) {
        super(layoutResId);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, PrivateConversation item) {
        Conversation conversation = item.conversation;
        // The other user is the conversation's target, or the sender when the target id is empty.
        // The same id drives the profile lookup, the tap and the posted event.
        String targetId = TextUtils.isEmpty(conversation.getTargetId()) ? conversation.getSenderUserId() : conversation.getTargetId();
        UserEntity user = ImMessageManager.getUserEntity(targetId);
        // When no profile is found, the row shows a fixed placeholder name and loads an empty
        // portrait URL.
        helper.setText(R.id.tv_name, user == null ? "未知用户" : user.getName());
        String summary = conversation.getLatestMessage() != null ? MessageSummary.summarize(conversation.getLatestMessage()) : null;
        helper.setText(R.id.tv_content, summary != null ? summary : "");
        // The dot shows for any unread count other than zero.
        helper.setVisible(R.id.msg_red_view, conversation.getUnreadMessageCount() != 0);
        ImageLoader.loadImage((ImageView) helper.getView(R.id.user_icon_iv), user == null ? "" : user.getPortrait());
        helper.itemView.setOnClickListener(v -> {
            // Zeroing the count on the bound Conversation and redrawing the whole list hides the
            // dot before the conversation opens. The tap then both calls the fragment and posts
            // the target id as an event.
            conversation.setUnreadMessageCount(0);
            notifyDataSetChanged();
            fragment.showConversation(targetId);
            EventBusUtils.postObjectEvent("OPEN_PRIVATE_CONVERSATION_FRAGMENT", targetId);
        });
    }
}
