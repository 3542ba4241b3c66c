/*
 * Turns message content into a one-line preview string. The content is parsed through
 * MessageFactory into a MessageEntity, then mapped by send status and type to either the message's
 * own text or a fixed bracketed label. Null is returned for types not listed, for recalled
 * messages when no current user is set, and when an order notify's content is not a
 * MsgNotifyEntity.
 */
package com.cybetra.yami.ui.msg;

import android.text.TextUtils;

import com.garrolia.pick.im.MessageFactory;
import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.MessageType;
import com.garrolia.pick.im.model.MsgNotifyEntity;
import com.garrolia.pick.im.model.MsgVideoEntity;
import com.garrolia.pick.im.model.UserEntity;

import io.rong.imlib.model.MessageContent;

/**
 *
 * Summary for message.
 ****************************************************/
public class MessageSummary {

    /**
     * Parses the content and hands the entity to the other overload.
     */
    public static String summarize(MessageContent messageContent) {
        final MessageEntity messageEntity = MessageFactory.parseEntity(messageContent);
        return summarize(messageEntity);
    }

    public static String summarize(MessageEntity messageEntity) {
        UserEntity sendUser = messageEntity.getSendUser();
        // 70: 撤回的消息
        if (messageEntity.getSendStatus() == 70) {
            if (ImMessageManager.currentUser != null) {
                // Compares sender and current user ids, so a message the current user recalled
                // reads "[你撤回一条消息]", while one recalled by a user named A reads "[A撤回一条消息]".
                return (TextUtils.equals(sendUser.getUserId(), ImMessageManager.currentUser.getUserId()) ?
                        "[你" : "[" + sendUser.getName())+ "撤回一条消息]";
            }
        } else {
            if (messageEntity.getType() == MessageType.TYPE_TEXT.getValue()) {
                String content = messageEntity.getContent();
                // Text equal to the sender's name followed by "关注了你" is shown as the same fixed
                // follow text that the subscribe handler stores.
                if (TextUtils.equals(content,sendUser.getName()+ "关注了你")) {
                        content = "我关注了你哦~";
                }
                return content;
            } else if (messageEntity.getType() == MessageType.TYPE_PIC.getValue()) {
                return "[图片]";
            } else if (messageEntity.getType() == MessageType.TYPE_VOICE.getValue()) {
                return "[语音]";
            } else if (messageEntity.getType() == MessageType.TYPE_VIDEO.getValue()) {
                MsgVideoEntity videoEntity = (MsgVideoEntity) messageEntity.getMsgContent();
                // Media type 1 is labelled a voice call; every other media type is labelled a
                // video call.
                if (videoEntity.getMediaType() == 1) {
                    return "[语音通话]";
                }
                return "[视频通话]";
            } else if (messageEntity.getType() == MessageType.TYPE_GIFT.getValue()) {
                return "[礼物]";
            } else if (messageEntity.getType() == MessageType.TYPE_NOTIFY.getValue()) {
                MsgNotifyEntity notifyEntity = (MsgNotifyEntity) messageEntity.getMsgContent();
                // Notify types "1" and "2", the types the subscribe handler sets, both preview as
                // the follow text; any other notify shows the system prefix plus its content, or
                // the bare prefix when the content is empty.
                if (TextUtils.equals("1", notifyEntity.type)) {
                    return "我关注了你哦~";
                }
                if (TextUtils.equals("2", notifyEntity.type)) {
                    return "我关注了你哦~";
                }
                return "[系统提示]" + (!TextUtils.isEmpty(notifyEntity.content) ? notifyEntity.content : "");
            } else if (messageEntity.getType() == MessageType.TYPE_ORDER_SERVICE.getValue()
                    || messageEntity.getType() == MessageType.TYPE_ORDER_STATE.getValue()) {
                // If the content is not a MsgNotifyEntity, the cast exception is swallowed and the
                // method falls through to return null.
                try {
                    MsgNotifyEntity notifyEntity = (MsgNotifyEntity) messageEntity.getMsgContent();
                    return "[系统提示]" + (!TextUtils.isEmpty(notifyEntity.content) ? notifyEntity.content : "");
                } catch (Exception e) {
                }
            } else if (messageEntity.getType() == MessageType.TYPE_NOTIFY_EVALUATE.getValue()) {
                return "订单已完成,给个评价吧~";
            }
        }
        return null;
    }

}
