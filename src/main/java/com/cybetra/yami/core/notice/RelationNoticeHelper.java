package com.cybetra.yami.core.notice;

import com.cybetra.yami.ui.msg.ImMessageManager;
import com.garrolia.pick.im.MessageFactory;
import com.garrolia.pick.im.model.MsgNotifyEntity;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Private notices about a relationship, sent to the partner as a notify message.
 */
public class RelationNoticeHelper {

    /** type 1: the partner is summoned; sent as notify type 20, a system tip showing its text. */
    public static void sendNotice(String targetId, String icon, int type, IRongCallback.ISendMessageCallback callback) {
        MsgNotifyEntity entity = new MsgNotifyEntity();
        entity.content = "Ta召唤了你，快去找Ta吧~";
        entity.type = "20";
        entity.contentExtra = icon;
        ImMessageManager.resendMessage(Message.obtain(targetId, Conversation.ConversationType.PRIVATE,
                MessageFactory.createNotifyMessage(targetId, entity)), callback);
    }
}
