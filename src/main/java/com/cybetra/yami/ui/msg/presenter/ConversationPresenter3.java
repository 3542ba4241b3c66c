/*
 * Builds the conversation list screen from the Rong IM client's conversations and keeps it current
 * through EventBus events. loadConversations pulls the first 40 conversations and drops those
 * without a parseable latest message. It deletes conversations whose latest sender has the
 * SNATH_HALL remark name and reloads once the last deletion reports back. It then fetches profiles
 * for targets the IM cache cannot name. Incoming order-state messages are merged into the
 * adapter's list in place, which moves the matching conversation to the top. Loads, deletions and
 * merged messages also post an unread-refresh event.
 */
package com.cybetra.yami.ui.msg.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.MessageFactory;
import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.UserEntity;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.msg.bean.ConversationMessage;
import com.cybetra.yami.ui.msg.view.ConversationListContract;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.Subscriber;

@com.jess.arms.di.scope.FragmentScope
public class ConversationPresenter3 extends BasePresenter<ConversationListContract.View2> implements ConversationListContract.Listener {

    /**
     * Reloads from the start. It is the completion step after hall conversations are removed and
     * after logout.
     */
    public void refresh() {
        loadConversations(0);
    }

    /**
     * since only shapes the refresh flag passed to the view; the IM query itself always asks for
     * offset 0 and 40 items.
     */
    public void loadConversations(final int since) {
        refreshUnreadFlag();
        ImMessageManager.getConversationsPage(0, 40, new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                handleConversations(conversations);
            }

            public void handleConversations(List<Conversation> conversations) {
                List<Conversation> hasMsg = new ArrayList<>();
                int index = 0;
                if (conversations != null) {
                    List<Conversation> hallList = new ArrayList<>();
                    for (Conversation c : conversations) {
                        // Conversations without a latest message are skipped entirely, so they are
                        // neither shown nor checked for missing user names.
                        if (c.getLatestMessage() == null) {
                            continue;
                        }
                        MessageEntity entity = MessageFactory.parseEntity(c.getLatestMessage());

                        if (entity != null) {
                            UserEntity user = entity.getSendUser();
                            // Hall conversations are still added to hasMsg, but hasMsg is shown
                            // only when no hall conversation was found.
                            if (user != null && TextUtils.equals("SNATH_HALL", user.getRemarkName())) {
                                hallList.add(c);
                            }
                            hasMsg.add(c);
                        }

                    }

                    //删除大厅
                    if (hallList.size() > 0) {
                        // Only the last removal waits for a result, and its callback reloads on
                        // both success and error. Earlier removals pass a null callback and are
                        // not awaited.
                        for (; index < hallList.size(); index++) {
                            Conversation conversation = hallList.get(index);
                            if (index == hallList.size() - 1) {
                                ImMessageManager.removeConversation(conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        handleCleared(aBoolean);
                                    }

                                    public void handleCleared(Boolean flag) {
                                        refresh();
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode e) {
                                        refresh();
                                    }
                                });
                            } else {
                                ImMessageManager.removeConversation(conversation.getTargetId(), null);
                            }

                        }
                    } else {
                        // index is still 0 here because the removal loop did not run, so the flag
                        // reduces to since == 0. For example, since 0 gives true and any other
                        // value gives false.
                        view.showConversations(hasMsg, since == 0 ? true : (index == 0 ? false : true));
                    }


                } else {
                    // A null result keeps what the adapter already shows by passing its own data
                    // back in. If nothing is shown, null is passed instead.
                    if (view != null && view.getAdapter() != null && view.getAdapter().getItemCount() > 0) {
                        view.showConversations(view.getAdapter().getData(), since == 0 ? true : (index == 0 ? false : true));
                    } else {
                        view.showConversations(null, since == 0 ? true : (index == 0 ? false : true));
                    }

                }
                // Profile lookups run even when halls are being removed; hasMsg then also contains
                // the hall conversations.
                fetchMissingUsers(hasMsg);
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // On error the view gets null with the flag since == 0, and fetchMissingUsers
                // returns at once for the null list.
                view.showConversations(null, since == 0 ? true : false);
                fetchMissingUsers(null);
            }
        });
    }

    @Subscriber(tag = "update_fragment_unread_msg")
    public void getUnreadMsg(Bundle bundle) {
        // Counts are read from UserSession when the tagged event arrives, not from the bundle.
        Map<String, Integer> unreadMsgCount = UserSession.getUnreadMsgCount();
        view.showUnreadCounts(unreadMsgCount);
    }

    private void refreshUnreadFlag() {
        // Posts the update_unread_msg event; the recount is done by whichever subscriber handles
        // that tag.
        EventBusUtils.postObjectEvent("update_unread_msg", "Refresh UnRead Message");
    }

    @Subscriber(tag = "login_out_refresh")
    public void loginOutRefresh(String data) {
        if (view != null && view.getAdapter() != null) {
            // The adapter is emptied before the reload, so rows of the logged-out account are not
            // shown while it runs.
            view.getAdapter().clearData();
        }
        refresh();
    }

    /**
     * Rewrites a conversation from an incoming message. The unread count grows by one, and the
     * received time is the device clock rather than the message's own time. The message content
     * must carry user info, because the sender name is read from it.
     */
    private void updateConversation(Conversation conversation, Message message) {
        conversation.setTargetId(message.getTargetId());
        conversation.setLatestMessage(message.getContent());
        int unreadMessageCount = conversation.getUnreadMessageCount() + 1;
        conversation.setUnreadMessageCount(unreadMessageCount);
        conversation.setLatestMessageId(message.getMessageId());
        conversation.setReceivedTime(System.currentTimeMillis());
        conversation.setSenderUserName(message.getContent().getUserInfo().getName());
        conversation.setSenderUserId(message.getTargetId());

    }

    /**
     * Reloads from offset 0, the same way refresh does.
     */
    public void reload(String data) {
        loadConversations(0);
    }

    private void fetchMissingUsers(List<Conversation> conversations) {
        // A null list, as passed from the error path, means there is nothing to look up.
        if (conversations == null) {
            return;
        }

        for (int index = 0; index < conversations.size(); index++) {
            String targetId = conversations.get(index).getTargetId();
            UserEntity entity = ImMessageManager.getUserEntity(targetId);
            // Only a missing entity or an empty name triggers a lookup. A null name counts as
            // present, since "".equals(null) is false.
            if (entity != null && !"".equals(entity.getName())) {
                //不处理
            } else {
                String local = "";
                String target = "";
                try {
                    if (!TextUtils.isEmpty(UserSession.getCustomerId())) {
                        local = UserSession.getCustomerId();
                    }
                    if (!TextUtils.isEmpty(targetId)) {
                        target = targetId;
                    }
                } catch (Exception e) {
                }
                // One request is sent per unnamed target, and each request's onRequestFinished
                // notifies the view, so names fill in as responses arrive.
                bindLifecycle(RetrofitClient.getDefaultApi().getCustomerHome(target, local, 1), new ApiSubscriber<CustomerHomeBean>() {
                    @Override
                    protected void onSuccess(CustomerHomeBean customerHomeBean) {

                        if (customerHomeBean != null) {
                            // The saved entity takes its id from viewCustomerId in the response,
                            // not from the conversation's targetId.
                            ImMessageManager.saveUserEntity(new UserEntity(customerHomeBean.viewCustomerId + "", customerHomeBean.nickName, "", customerHomeBean.headPortraitUrl, customerHomeBean.headFrameUrl, customerHomeBean.sex, customerHomeBean.age));
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                    }

                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onRequestFinished() {
                        if (view != null) {
                            view.notifyConversationsChanged();
                        }
                    }
                });
            }
        }
    }

    /**
     * position must still match the adapter row for conversationId when the deletion succeeds,
     * because the view removes the row by index.
     */
    public void deleteConversation(final int position, final String conversationId) {
        ImMessageManager.deleteMessages(conversationId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                handleDeleted(aBoolean);
            }

            public void handleDeleted(Boolean flag) {
                view.removeConversationAt(position);
                // Unread state is cleared only after the messages are deleted. On error only a
                // toast is shown, and the row stays.
                ImMessageManager.clearUnreadStatus(conversationId);
                refreshUnreadFlag();

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                ToastHelper.showToast(errorCode.getMessage());
            }
        });


    }

    @Subscriber(tag = "msg_order_state_changed")
    public void insertOrderStatus(Message message) {
        insertOrderMessage(message);
    }

    public void insertOrderMessage(Message message) {
        ConversationMessage item = new ConversationMessage(message);
        MessageEntity entity = item.getEntity();

        // Messages whose entity carries any match-message value are not merged into the list.
        if (!TextUtils.isEmpty(entity.getIsMatchMsg())) {
            return;
        }


        UserEntity user = entity.getSendUser();
        Conversation updated = null;
        // A hall message removes its conversation from IM storage instead of listing it, matching
        // the filter in loadConversations. The adapter and the unread flag are left untouched.
        if (user != null && TextUtils.equals("SNATH_HALL", entity.getSendUser().getRemarkName())) {
            ImMessageManager.removeConversation(item.getTargetId(), null);
            return;
        }


        // The adapter's own data list is edited in place, and notifyDataSetChanged then redraws
        // it.
        if (view.getAdapter() != null && view.getAdapter().getData() != null) {
            List<Conversation> conversations = view.getAdapter().getData();
            for (int index = 0; index < conversations.size(); index++) {
                Conversation c = conversations.get(index);
                // The first conversation with the same targetId is updated and reinserted at index
                // 0, and the loop then stops. For example, a message for the row at index 3 moves
                // that row to index 0.
                if (!TextUtils.equals(message.getTargetId(), c.getTargetId())) {
                    continue;
                } else {
                    //直接删除
                    conversations.remove(c);
                    //然后再添加
                    updateConversation(c, message);
                    conversations.add(0, c);
                    view.getAdapter().notifyDataSetChanged();
                    updated = c;
                    break;
                }
            }

            // With no match, a new Conversation is built from the message and placed at the top.
            if (updated == null) {
                Conversation c = new Conversation();
                updateConversation(c, message);
                conversations.add(0, c);
                view.getAdapter().notifyDataSetChanged();
            }

            refreshUnreadFlag();
        }

    }
}
