/*
 * Builds the JSON payloads for chat-room messages and hands them to ChatRoomManager or the gift
 * dispatcher. The text, bean and gift builders pass their entity through prepareMessage. It stamps
 * the current anchor uid as target and room, the chat-room conversation category, the caller's
 * type and the current user as sender. The result is serialised with GsonUtil into a
 * MessageTextBean or, for gifts, a MessageGiftObject. Each send* method pairs a builder with
 * ChatRoomManager.sendRoomMessage, so UserInfoHolder must already hold the room's anchor and user
 * before a call.
 */
package com.cybetra.yami.ui.live.im.utils;

import android.text.TextUtils;

import com.garrolia.pick.im.model.MsgImageEntity;
import com.garrolia.pick.core.json.GsonUtil;
import com.cybetra.yami.common.utils.UserCache;
import com.cybetra.yami.ui.chatroom.view.im.GiftMessageSender;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageEntity;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftObject;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftSendEndBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageImageBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageTextBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageWelcomeBean;
import com.cybetra.yami.ui.user.bean.UserVcarBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;

public class ChatRoomMessageBuilder {

    public static MessageTextBean createTextMessage(String message, int type) {
        ChatRoomMessageEntity messageEntity = new ChatRoomMessageEntity();
        messageEntity.setContent(message);
        // The rank-top flag is set only when a current user exists and the noble name held by
        // UserInfoHolder equals that user's customer id; otherwise the entity keeps its default.
        if (UserInfoHolder.getCurrentUserBean() != null) {
            if (TextUtils.equals(UserInfoHolder.getNobleName(), UserInfoHolder.getCurrentUserBean().getCustomerId())) {
                messageEntity.setRankTop(true);
            }
        }
        return MessageTextBean.obtain(GsonUtil.toJson(prepareMessage(messageEntity, type)));
    }

    /**
     * Fills the welcome fields directly instead of using prepareMessage, so no room id is set
     * here; days, type and nobleApproach are copied as given.
     */
    public static MessageTextBean createWelcomeMessage(int days, int type, String nobleApproach) {
        MessageWelcomeBean messageEntity = new MessageWelcomeBean();
        messageEntity.setTargetId(UserInfoHolder.currentAnchorUid);
        messageEntity.setCategoryId(Conversation.ConversationType.CHATROOM.getValue());
        messageEntity.setContinuousDay(days);
        messageEntity.setNobleApproach(nobleApproach);
        messageEntity.setType(type);
        messageEntity.setSendUser(UserInfoHolder.getCurrentUserBean());
        UserVcarBean car = UserCache.getInstance().getUserVcar();
        // Vehicle name and URL are added only if a car is cached, its URL is non-empty, and its
        // end time plus the cached timestamp is later than the current clock in milliseconds; e.g.
        // end 1000 plus timestamp 5000 against a clock of 5500 gives 6000 > 5500, so the car is
        // included.
        if (car != null && !TextUtils.isEmpty(car.getVcarUrl()) &&
                car.getEndTime() + UserCache.getInstance().getTimestamp() > System.currentTimeMillis()) {
            messageEntity.setVcarName(car.getVcarName());
            messageEntity.setVcarUrl(car.getVcarUrl());
        }
        return MessageTextBean.obtain(GsonUtil.toJson(messageEntity));
    }

    /**
     * Unlike the send* room methods, this skips ChatRoomManager and prepareMessage, so the caller
     * must set the bean's type and room itself.
     */
    public static void sendToDispatcher(BaseBean messageEntity) {
        GiftMessageSender.getInstance().send(messageEntity);
    }

    public static void sendImageMessage(MsgImageEntity messageEntity, int type) {
        MessageContent mMsg = createImageMessage(messageEntity, type);
        ChatRoomManager.sendRoomMessage(mMsg);
    }

    public static MessageTextBean createImageMessage(MsgImageEntity messageEntity, int type) {
        MessageImageBean messageBean = new MessageImageBean();
        messageBean.setTargetId(UserInfoHolder.currentAnchorUid);
        messageBean.setCategoryId(Conversation.ConversationType.CHATROOM.getValue());
        messageBean.setMsgContent(messageEntity);
        messageBean.setType(type);
        // The sender here is the current anchor info, whereas prepareMessage uses the current user
        // bean.
        messageBean.setSendUser(UserInfoHolder.getCurrentAnchorInfo());
        return MessageTextBean.obtain(GsonUtil.toJson(messageBean));
    }

    public static void sendBeanMessage(BaseBean messageEntity, int type) {
        MessageContent mMsg = createBeanMessage(messageEntity, type);
        ChatRoomManager.sendRoomMessage(mMsg);

    }

    /**
     * Shows the message in this room's own list without sending it: listeners get it as a sent message.
     */
    public static void sendLocalMessage(BaseBean messageEntity, int type) {
        android.os.Message msg = android.os.Message.obtain();
        msg.what = 2;
        // createBeanMessage stamps the bean exactly as sendBeanMessage would, so the local copy
        // carries the same fields as a real send.
        msg.obj = ChatRoomManager.buildTextMessage(createBeanMessage(messageEntity, type));
        ChatRoomManager.handler.sendMessage(msg);
    }

    public static MessageTextBean createBeanMessage(BaseBean messageEntity, int type) {
        return MessageTextBean.obtain(GsonUtil.toJson(prepareMessage(messageEntity, type)));
    }

    public static void sendGiftMessage(BaseBean messageEntity, int type) {
        MessageContent mMsg = createGiftMessage(messageEntity, type);
        ChatRoomManager.sendRoomMessage(mMsg);
    }

    /**
     * Same stamping as createBeanMessage, but wrapped as a MessageGiftObject instead of a
     * MessageTextBean.
     */
    public static MessageGiftObject createGiftMessage(BaseBean messageEntity, int type) {
        return MessageGiftObject.obtain(GsonUtil.toJson(prepareMessage(messageEntity, type)));
    }

    /**
     * Mutates and returns the same instance, overwriting any target, room, category, type and
     * sender already on it; target and room both become the current anchor uid.
     */
    private static BaseBean prepareMessage(BaseBean messageEntity, int type) {
        messageEntity.setTargetId(UserInfoHolder.currentAnchorUid);
        messageEntity.setRoomId(UserInfoHolder.currentAnchorUid);
        messageEntity.setCategoryId(Conversation.ConversationType.CHATROOM.getValue());
        messageEntity.setType(type);
        messageEntity.setSendUser(UserInfoHolder.getCurrentUserBean());

        return messageEntity;
    }

    /**
     * Builds the end-of-send notice from the parsed count and gift name, tags it with the gift
     * pack id group, uses full as its room id and dispatches it without prepareMessage stamping.
     */
    public static void sendGiftSendEnd(String full, String num, String giftName, String giftPackIdGroup) {
        MessageGiftSendEndBean messageGiftSendEndBean = new MessageGiftSendEndBean(NumberFormatUtils.parseIntSafe(num), giftName);

        messageGiftSendEndBean.setType(240);
        messageGiftSendEndBean.setMsgIdentifier(giftPackIdGroup);
        messageGiftSendEndBean.setRoomId(full);
        sendToDispatcher(messageGiftSendEndBean);
    }
}
