package com.cybetra.yami.ui.msg.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.im.model.UserEntity;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DateUtils;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.MessageSummary;

import io.rong.imlib.model.Conversation;

/**
 * The conversation list: the other user's avatar and name from the IM user cache, a preview of the
 * latest message, its time and the unread count.
 */
public class MsgAdapter extends BaseQuickAdapter<Conversation, BaseViewHolder> {

    public MsgAdapter() {
        super(R.layout.item_msg_conversation);
    }

    @Override
    protected void convert(BaseViewHolder helper, Conversation item) {
        UserEntity user = ImMessageManager.getUserEntity(item.getTargetId());
        helper.setText(R.id.tv_conversation_name, user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : item.getTargetId());
        ImageLoader.loadImageWithPlaceholder((ImageView) helper.getView(R.id.iv_conversation_avatar),
                user != null ? user.getPortrait() : null, R.drawable.iv_default_user);
        String summary = item.getLatestMessage() != null ? MessageSummary.summarize(item.getLatestMessage()) : null;
        helper.setText(R.id.tv_conversation_content, summary != null ? summary : "");
        long time = Math.max(item.getSentTime(), item.getReceivedTime());
        helper.setText(R.id.tv_conversation_time, time > 0 ? formatTime(time) : "");
        int unread = item.getUnreadMessageCount();
        helper.setText(R.id.tv_conversation_unread, unread > 99 ? "99+" : String.valueOf(unread));
        helper.setVisible(R.id.tv_conversation_unread, unread > 0);
    }

    /** A message time as the chat shows it: just now, minutes or hours ago, yesterday, or the date. */
    public static String formatTime(long time) {
        return DateUtils.getSmartTime(time, System.currentTimeMillis());
    }

    public int getDataCount() {
        return getData().size();
    }

    /** Empties the list, as on logout. */
    public void clearData() {
        setNewData(null);
    }
}
