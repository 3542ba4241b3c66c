/*
 * Declares the conversation-list contract: an empty listener and a view that exposes its
 * MsgAdapter and takes position-based deletes, whole-list and top-item updates, unread counts, and
 * empty-state changes.
 */
package com.cybetra.yami.ui.msg.view;

import android.view.ViewGroup;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.msg.adapter.MsgAdapter;

import io.rong.imlib.model.Conversation;

import java.util.List;
import java.util.Map;

/**
 *
 *
 * 会话列表
 **************************************************/
public interface ConversationListContract {

  /**
   * Declares no methods, so implementing it adds no obligations.
   */
  interface Listener{

  }

  /**
   * Positions passed to deleteAt and removeConversationAt refer to rows of the adapter returned by
   * getAdapter.
   */
  interface View2 extends BaseView {
    /**
     * 会话列表适配器
     */
    MsgAdapter getAdapter();

    /**
     * 删除项目
     */
    void deleteAt(int position);
    /**
     * 移除会话
     */
    void removeConversationAt(int position);
    /**
     * 刷新列表
     */
    void refreshList();
    /**
     * 获取容器
     */
    ViewGroup getContainer();

    /**
     * 显示加载更多
     */
    void setLoadingMore(boolean enable);
    /**
     * 通知列表数据已变
     */
    void notifyConversationsChanged();
    /**
     * 更新首个会话
     */
    void replaceTopConversation(Conversation conversation);
    /**
     * 加载头条消息
     */
    void scheduleReload();
    /**
     * 会话为空
     */
    void showEmptyView(boolean b);
    /**
     * 显示未读消息数量
     */
    void showUnreadCounts(Map<String,Integer> counts);
    /**
     * 显示会话
     */
    void showConversations(List<Conversation> conversations, boolean isSwipe);
    /**
     * 添加会话
     */
    void addConversation(Conversation conversation);

  }
}
