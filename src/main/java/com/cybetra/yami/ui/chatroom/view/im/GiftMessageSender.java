/*
 * Sends chat-room gift messages on a pool of three worker threads, so the caller never waits for
 * the send. fillAndSend stamps the chat-room category, the current user as sender and an
 * identifier, then wraps the bean's JSON as a gift message for ChatRoomManager. With three
 * workers, sends may finish in a different order from the calls.
 */
package com.cybetra.yami.ui.chatroom.view.im;

import android.text.TextUtils;

import com.garrolia.pick.core.json.GsonUtil;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftObject;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;

import io.rong.imlib.model.Conversation;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 礼物消息发送器
 */
public class GiftMessageSender {

    private ExecutorService executor;

    private static volatile GiftMessageSender instance;

    private GiftMessageSender() {
        executor = Executors.newFixedThreadPool(3);
    }

    public static GiftMessageSender getInstance() {
        if (instance == null) {
            synchronized (GiftMessageSender.class) {
                if (instance == null) {
                    instance = new GiftMessageSender();
                }
            }
        }
        return instance;
    }

    public void send(BaseBean bean) {
        executor.execute(() -> fillAndSend(bean));
    }

    private static void fillAndSend(BaseBean bean) {
        // A null bean, or one whose type is 0, is dropped without any send.
        if (bean == null || bean.type == 0) {
            return;
        }

        bean.setCategoryId(Conversation.ConversationType.CHATROOM.getValue());
        bean.setSendUser(UserInfoHolder.getCurrentUserBean());
        bean.setType(bean.type);
        if (TextUtils.isEmpty(bean.getMsgIdentifier())) {
            // An identifier that is already set is kept; otherwise it is "A" + host id + current
            // millis, e.g. host 42 at 1000 ms gives "A421000".
            bean.setMsgIdentifier("A" + UserInfoHolder.getCachedHostId() +
                    System.currentTimeMillis());
        }

        ChatRoomManager.sendRoomMessage(MessageGiftObject.obtain(GsonUtil.toJson(bean)));
    }
}
