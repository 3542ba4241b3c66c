/*
 * Describes the view side of a private message list. Messages are added, inserted, replaced,
 * updated, and removed by object or by position, ranges are refreshed, and loading of earlier
 * messages is started, stopped or disabled. The presenter interface declares no methods, so all
 * interaction goes through the view and the adapter it exposes.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.privatechat.PrivateConversationAdapter;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;

import java.util.List;

public interface PrivateMsgContract {

    interface PrivateMsgView extends BaseView {

        void disableUpFetch();

        /**
         * 设置指定位置的消息
         */
        void setMessageAt(int position, ConversationMessage extra);

        /**
         * 带片段刷新
         */
        void notifyRangeChanged(int positionStart, int itemCount);

        /**
         * 刷新列表
         */
        void startUpFetching();

        void addMessage(ConversationMessage msg);

        void stopUpFetching();

        void removeMessage(ConversationMessage msg);

        /**
         * 获取最后一条消息
         */
        ConversationMessage getLastMessage();

        /**
         * 滑到底部
         */
        void scrollToBottom();

        void removeMessageAt(int position);

        /**
         * 状态文字
         */
        void showStatus(boolean showStatus, String... text);

        /**
         *插入消息
         * @param b
         * @param message
         */
        void insertMessage(boolean addLast, ConversationMessage message);

        /**
         * Exposes the PrivateConversationAdapter itself, so callers can change the list without
         * going through this view's other methods.
         */
        PrivateConversationAdapter getAdapter();

        void updateMessage(ConversationMessage message);

        void addMessages(List<ConversationMessage> messageList);

        void setLoading(boolean isShow);

        void replaceMessage(ConversationMessage item);
    }

    interface PrivateMsgPresenter {
    }

}
