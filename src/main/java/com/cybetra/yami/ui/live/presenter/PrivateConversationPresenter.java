package com.cybetra.yami.ui.live.presenter;

import android.text.TextUtils;

import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.model.UserEntity;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.live.contract.PrivateChatContract;
import com.cybetra.yami.ui.live.model.PrivateConversation;
import com.cybetra.yami.ui.msg.ImMessageManager;

import com.cybetra.yami.common.base.BaseResponse;
import rx.Observable;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the private conversation list and keeps it current as IM messages arrive.
 */
public class PrivateConversationPresenter extends BasePresenter<PrivateChatContract.PrivateChatView> implements PrivateChatContract.PrivateChatPresenter {

    /**
     * 当前用户的会话数据集合
     */
    private List<PrivateConversation> conversations = new ArrayList<>();

    /**
     * 正在加载会话数据
     */
    private boolean loading;

    @Override
    public void loadConversations() {
        // The loading flag stops overlapping loads. Both callbacks clear it, so one of them must
        // always run or later loads are blocked.
        if (loading) return;
        loading = true;
        notifyUnreadChanged();
        ImMessageManager.getConversationsPage(0L, 40, new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversationList) {
                // Conversations without a latest message or a target id are left out, as are the
                // fixed ids below.
                if (conversationList != null) {
                    for (Conversation m : conversationList) {
                        if (m.getLatestMessage() == null) continue;
                        String targetId = m.getTargetId();
                        if (TextUtils.isEmpty(targetId)) continue;
                        // 系统会话不显示在列表中
                        if (TextUtils.equals("1810201521499459795", targetId) ||
                                TextUtils.equals("1810231739254693242", targetId) ||
                                TextUtils.equals("1810231738121684156", targetId) ||
                                TextUtils.equals("1809282012067564328", targetId) ||
                                TextUtils.equals("1809282012067564327", targetId)) {
                            continue;
                        }
                        PrivateConversation privateConversation = new PrivateConversation();
                        privateConversation.conversation = m;
                        privateConversation.isSelect = false;
                        // Entries are appended to the list the presenter already holds.
                        conversations.add(privateConversation);
                    }
                }
                view.showConversations(conversations);
                loading = false;
                // User info is refreshed after the view has the list, on both the success and the
                // error path.
                refreshUserInfo();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                // On error the view still receives whatever list is currently held.
                view.showConversations(conversations);
                loading = false;
                refreshUserInfo();
            }
        });
    }

    /**
     * Sends one profile request per conversation whose user is not cached or is cached under the
     * placeholder name "未知用户".
     */
    private void refreshUserInfo(){
        for (int i = 0; i < conversations.size(); i++) {
            PrivateConversation privateConversation = conversations.get(i);
            String targetId = privateConversation.conversation.getTargetId();
            UserEntity userEntity = ImMessageManager.getUserEntity(targetId);
            if (userEntity == null || "未知用户".equals(userEntity.getName())) {
                // Both ids default to an empty string, so the request is still sent when the
                // session id or target id is empty.
                String loginCustomerId = "";
                String viewCustomerId = "";
                try{
                    if (!TextUtils.isEmpty(UserSession.getCustomerId())) {
                        loginCustomerId = UserSession.getCustomerId();
                    }

                    if (!TextUtils.isEmpty(targetId)) {
                        viewCustomerId = targetId;
                    }
                }catch(Exception e){
                }
                Observable<BaseResponse<CustomerHomeBean>> result = RetrofitClient.getDefaultApi().getCustomerHome(viewCustomerId, loginCustomerId, 1);
                bindLifecycle(result, new ApiSubscriber<CustomerHomeBean>() {
                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onSuccess(CustomerHomeBean data) {
                        if (data != null) {
                           // The profile is saved under viewCustomerId, so later getUserEntity
                           // lookups for that id find it. The view refreshes after each profile
                           // arrives.
                           ImMessageManager.saveUserEntity(new UserEntity("" + data.viewCustomerId, data.nickName, "",
                                   data.headPortraitUrl, data.headFrameUrl, data.sex, data.age));
                        }
                        view.refreshAdapter();
                    }

                    @Override
                    protected void onFailure(String msg) {

                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                });
            }
        }
    }

    @Override
    public void deleteConversation(final int ix, final String typeId) {
        ImMessageManager.deleteMessages(typeId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ret) {
                // The view and the unread state change only after deletion succeeds; a failure
                // shows the IM error message.
                view.removeConversationAt(ix);
                ImMessageManager.clearUnreadStatus(typeId);
                notifyUnreadChanged();
            }

            @Override
            public void onError(RongIMClient.ErrorCode e) {
                ToastHelper.showToast(e.getMessage());
            }
        });
    }

    private void notifyUnreadChanged() {
        EventBusUtils.postEvent("update_unread_msg");
    }

    /**
     * 接收到新消息,更新当前会话
     */
    public void onNewMessage(Message message) {
        String targetId = message.getTargetId();
        // Messages without a target id or from the fixed ids are ignored, the same as in the
        // initial load.
        if (TextUtils.isEmpty(targetId)) return;
        if (TextUtils.equals("1810201521499459795", targetId) ||
                TextUtils.equals("1810231739254693242", targetId) ||
                TextUtils.equals("1810231738121684156", targetId) ||
                TextUtils.equals("1809282012067564328", targetId) ||
                TextUtils.equals("1809282012067564327", targetId)) {
            return;
        }

        // ix ends at the position of the matching conversation, or at the list size when nothing
        // matches.
        int ix = 0;
        Conversation conversation = null;
        if (!conversations.isEmpty()) {
            for (PrivateConversation p : conversations) {
                if (!TextUtils.equals(message.getTargetId(), p.conversation.getTargetId())) {
                    ix++;
                    continue;
                }
                conversation = p.conversation;
                // A match already at the top is updated in place, and the method returns without
                // reordering.
                if (ix == 0) {
                    updateConversation(conversation, message);
                    view.replaceTopConversation(p);
                    notifyUnreadChanged();
                    return;
                }
                // A match lower down is removed and re-added as the same Conversation object, so
                // it keeps its unread count.
                conversations.remove(conversation);
                break;
            }
            // ix here is the removed position, or the list size when there was no match. For
            // example, with 3 entries and no match, ix is 3.
            view.removeConversationSafely(ix);
        }
        if (conversation == null) {
            // A message for an unknown target starts a fresh Conversation, so its unread count
            // goes from 0 to 1.
            conversation = new Conversation();
        }
        updateConversation(conversation, message);
        PrivateConversation privateConversation = new PrivateConversation();
        privateConversation.conversation = conversation;
        view.addConversation(privateConversation);
        notifyUnreadChanged();
    }

    private void updateConversation(Conversation conversation, Message message) {
        conversation.setTargetId(message.getTargetId());
        conversation.setLatestMessage(message.getContent());
        // Each message adds one to the unread count, so 2 becomes 3.
        conversation.setUnreadMessageCount(conversation.getUnreadMessageCount() + 1);
        conversation.setLatestMessageId(message.getMessageId());
        // Received time is the local clock when the message is handled.
        conversation.setReceivedTime(System.currentTimeMillis());
        // The content must carry user info, because getUserInfo() is dereferenced directly.
        conversation.setSenderUserName(message.getContent().getUserInfo().getName());
        conversation.setSenderUserId(message.getTargetId());
    }

}
