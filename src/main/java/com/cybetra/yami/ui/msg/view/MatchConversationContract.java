/*
 * Declares the matching-chat contract between a listener and a view. The listener loads topics by
 * type and baseline, loads a user card by uid and sends a match request id. The view mirrors the
 * ordinary conversation view: position-based add, replace, update and remove of
 * ConversationMessage rows, older-history fetch control, plus topic display and user-card display
 * specific to matching.
 */
package com.cybetra.yami.ui.msg.view;

import android.view.ViewGroup;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.MatchingTopicBean;
import com.cybetra.yami.ui.home.bean.UserCardBean;
import com.cybetra.yami.ui.msg.adapter.MatchConversationAdapter;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.msg.plugins.MatchInputComponent;

import java.util.List;

/**
 *
 * 匹配对话
 **************************************************/
public interface MatchConversationContract {

  /**
   * 匹配监听接口
   */
  interface Listener{
    /**
     * 加载话题
     */
    void loadMatchingTopic(int type, int baseline);
    /**
     * 加载用户卡片
     */
    void loadUserCard(String uid);
    /**
     * 通知匹配请求
     */
    void notifyMatchRequest(String requestId);
  }

  /**
   * Positions passed to its methods refer to rows of the adapter returned by getAdapter, and
   * notifyRangeChanged covers itemCount rows starting at positionStart.
   */
  interface View2 extends BaseView{
    /**
     * 获取输入组件
     */
    MatchInputComponent getInputComponent();
    /**
     * 输入准备
     */
    void showUserCardDialog();
    /**
     * 获取适配器
     */
    MatchConversationAdapter getAdapter();

    /**
     * 移动到底部
     */
    void scrollToBottom();

    /**
     * 刷新列表
     */
    void refreshList();

    /**
     * 隐藏键盘
     */
    void hideKeyboard();
    /**
     * 显示主题
     */
    void showTopic(int position,MatchingTopicBean matchingBeanInfo);
    /**
     * 显示用户卡片
     */
    void showUserCard(UserCardBean userCardBean);
    /**
     * 显示列表范围
     */
    void notifyRangeChanged(int positionStart, int itemCount);

    /**
     * 获取容器
     */
    ViewGroup getContainer();

    /**
     * 关闭弹出菜单
     */
    void dismissMenu();
    /**
     * 设置标题
     */
    void setTitle(String title);
    /**
     * 显示状态
     */
    void showStatus(boolean clear, String... message);
    /**
     * 添加消息
     */
    void addMessage(ConversationMessage message);
    /**
     * 添加消息
     */
    void addMessageAt(ConversationMessage message, int position);

    /**
     * 显示消息
     */
    void showMessages(List<ConversationMessage> messages);
    /**
     * 显示消息状态
     */
    void showMessageStatus(boolean activeMessage, ConversationMessage message);

    /**
     * 设置消息
     */
    void replaceMessageAt(int position, ConversationMessage message);

    /**
     * 移除消息
     */
    void removeMessage(ConversationMessage conversationMessage);

    /**
     * 更新消息
     */
    void updateMessage(ConversationMessage conversationMessage);

    /**
     * 更新消息
     */
    void updateMessageAt(int position, ConversationMessage message);

    /**
     * 评论被删除
     */
    void removeMessageAt(int position);

    /**
     * The failed row that a resend has replaced.
     */
    void removeResentMessage(ConversationMessage entity);

    /**
     * History has no older page left; stops fetching older messages.
     */
    void disableUpFetch();

    /**
     * 获取最后消息
     */
    ConversationMessage getLastMessage();

    /**
     * 开始加载更早的消息
     */
    void startUpFetching();

    /**
     * 结束加载更早的消息
     */
    void stopUpFetching();

    /**
     * Takes no arguments, so any topic state it needs must already be held by the view.
     */
    void loadReadingTopic();

    /**
     * Hides the progress display without taking any arguments.
     */
    void hideProgress();

  }



}
