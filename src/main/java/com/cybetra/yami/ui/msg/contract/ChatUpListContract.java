/*
 * Callbacks the chat-up list presenter uses to report loaded greeting users, cleared unread counts
 * and deleted records back to its screen.
 */
package com.cybetra.yami.ui.msg.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.msg.bean.ChatupUserBean;

import java.util.List;

public interface ChatUpListContract {

    interface View extends BaseView {

        void onGetChatupList(List<ChatupUserBean> list);

        void onClearUnreadSuccess(int position, String userId);

        void onClearAllUnreadSuccess();

        void onDelChatUpRecordSuccess(int position, ChatupUserBean userBean);
    }
}
