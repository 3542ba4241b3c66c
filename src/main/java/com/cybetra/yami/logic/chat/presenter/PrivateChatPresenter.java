/*
 * Drives the home private-message list. It hands conversation work to a
 * PrivateConversationPresenter, and the inner ListView turns that presenter's calls into calls on
 * this presenter's view. attachView must run before loadConversations, handleReceivedMessage or
 * deleteConversation, since the inner presenter gets its view only there. The two headline banners
 * are fetched on their own, and only their successes reach the view.
 */
package com.cybetra.yami.logic.chat.presenter;

import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.logic.chat.contract.PrivateChatContract;
import com.cybetra.yami.ui.home.hotchat.RicheHeadLineBean;
import com.cybetra.yami.ui.live.contract.PrivateChatContract.PrivateChatView;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;
import com.cybetra.yami.ui.live.model.PrivateConversation;
import com.cybetra.yami.ui.live.presenter.PrivateConversationPresenter;

import io.rong.imlib.model.Message;

import java.util.List;

/**
 * Loads the private conversations through the live rooms' conversation presenter, which keeps the
 * list current as messages arrive, and the hot-chat and riches headlines from the backend.
 */
public class PrivateChatPresenter extends BasePresenter<PrivateChatContract.View> {

    /**
     * One inner presenter per list presenter. It holds the conversation list work, and this class
     * only forwards to it.
     */
    private final PrivateConversationPresenter conversations = new PrivateConversationPresenter();

    @Override
    public void attachView(PrivateChatContract.View view) {
        super.attachView(view);
        // Each attach wraps the given view in a new ListView, so the inner presenter reports to
        // the view attached last.
        conversations.attachView(new ListView(view));
    }

    public void loadConversations() {
        conversations.loadConversations();
    }

    public void handleReceivedMessage(Message message) {
        // The received message goes to the inner presenter, and any list change it makes comes
        // back through ListView.
        conversations.onNewMessage(message);
    }

    public void deleteConversation(int position, String targetId) {
        conversations.deleteConversation(position, targetId);
    }

    public void loadHeadLine() {
        bindLifecycle(RetrofitClient.getQuaternaryApi().getHeadLine(), new ApiSubscriber<MessageHeadLineBean>() {
            @Override
            protected void onSuccess(MessageHeadLineBean data) {
                // The bean goes to the view as received, with no null check.
                view.updateHeadLineBanner(data);
            }
        });
    }

    public void loadRicheHeadLine() {
        bindLifecycle(RetrofitClient.getQuaternaryApi().queryRicheTopInfo(), new ApiSubscriber<RicheHeadLineBean>() {
            @Override
            protected void onSuccess(RicheHeadLineBean data) {
                view.updateRicheHeadLineBanner(data);
            }
        });
    }

    /** The conversation presenter's view calls, passed on under this list's names. */
    private static class ListView implements PrivateChatView {
        private final PrivateChatContract.View view;

        ListView(PrivateChatContract.View view) {
            this.view = view;
        }

        @Override
        public void refreshAdapter() {
            view.refreshAdapter();
        }

        @Override
        public void showEmpty() {
        }

        @Override
        public void removeConversationAt(int idx) {
            view.removeConversationAt(idx);
        }

        @Override
        public void showConversations(List<PrivateConversation> conversationInfos) {
            view.onConversationsLoaded(conversationInfos);
        }

        @Override
        public void replaceTopConversation(PrivateConversation conversationInfo) {
            view.replaceTopConversation(conversationInfo);
        }

        @Override
        public void addConversation(PrivateConversation conversationInfo) {
            view.addConversation(conversationInfo);
        }

        @Override
        public void removeConversationSafely(int index) {
            view.removeConversationSafely(index);
        }

        /**
         * The BaseView calls pass straight through to the same view, so toasts and dialogs raised
         * by the inner presenter show on the home list.
         */
        @Override
        public void showToast(String msg) {
            view.showToast(msg);
        }

        @Override
        public String getSourcePage() {
            return view.getSourcePage();
        }

        @Override
        public void dismissLoading() {
            view.dismissLoading();
        }

        @Override
        public void showDialog(String title, String msg) {
            view.showDialog(title, msg);
        }
    }
}
