/*
 * In the private conversation list, the presenter loads and deletes conversations. The view shows
 * them or an empty page, replaces the top entry, adds an entry, or removes one by index.
 */
package com.cybetra.yami.ui.live.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.live.model.PrivateConversation;

import java.util.List;

public interface PrivateChatContract {

    interface PrivateChatView extends BaseView {

        void refreshAdapter();

        /**
         * 显示空页面
         */
        void showEmpty();

        void removeConversationAt(int idx);

        /**
         * 显示列表
         */
        void showConversations(List<PrivateConversation> conversationInfos);

        /**
         * 更新首个会话
         */
        void replaceTopConversation(PrivateConversation conversationInfo);

        /**
         * 添加新会话
         */
        void addConversation(PrivateConversation conversationInfo);

        /**
         * Both removeConversationAt and removeConversationSafely take an int index, and their
         * signatures do not distinguish what each does.
         */
        void removeConversationSafely(int index);

    }


    interface PrivateChatPresenter {

        void deleteConversation(int code,String roomId);

        void loadConversations();
    }


}
