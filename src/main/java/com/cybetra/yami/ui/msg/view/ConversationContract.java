package com.cybetra.yami.ui.msg.view;

import android.view.ViewGroup;

import com.garrolia.pick.im.plugin.InputComponent;
import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.msg.adapter.ConversationAdapter;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;

import java.util.List;

/**
 *
 * 会话
 **************************************************/
public interface ConversationContract {

  /**
   * 会话监听接口
   */
  interface Listener {
    /**
     * 会话目标改变
     */
    void onTargetChanged(String newTarget);
  }

  /**
   * View side of a conversation screen. The presenter reads the adapter and input component from
   * it and drives list changes through it.
   */
  interface View2 extends BaseView{
      /**
       * Input component the presenter works with.
       */
      InputComponent getInputComponent();
      /**
       * 准备输入
       */
      void onInputReady();

      /**
       * 获取消息列表的Adapter
       */
      ConversationAdapter getAdapter();


      /**
       * 刷新列表
       */
      void refreshList();

      /**
       * 隐藏输入
       */
      void hideKeyboard();


      /**
       * 滑动底部
       */
      void scrollToBottom();

      /**
       * 替换消息
       */
      void replaceMessage(ConversationMessage conversationMessage);

      /**
       * 更新消息
       */
      void updateMessage(ConversationMessage conversationMessage);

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
       * Toggles the refreshing state shown by the list.
       */
      void setRefreshing(boolean b);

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
       * 显示消息
       */
      void showMessages(List<ConversationMessage> messages);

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
       * 显示消息状态
       */
      void showMessageStatus(boolean activeMessage, ConversationMessage message);

      /**
       * 显示状态
       */
      void showStatus(boolean clear, String... message);

      /**
       * 替换消息
       */
      void replaceMessageAt(int position, ConversationMessage message);

      /**
       * 添加消息
       */
      void addMessage(ConversationMessage message);
      /**
       * 添加消息
       */
      void addMessageAt(ConversationMessage message, int position);

      /**
       * Redraws itemCount rows starting at positionStart; for example (5, 3) covers rows 5 to 7.
       */
      void notifyRangeChanged(int positionStart, int itemCount);

      /**
       * Takes an explicit list position, where updateMessage takes the message alone.
       */
      void updateMessageAt(int position, ConversationMessage message);

      /**
       * Reloads the order cards above the messages.
       */
      void refreshOrderStatus();

      /**
       * The order cards have come in for the first time.
       */
      void onFirstOrdersLoaded();


    }
}
