/*
 * Wraps an IM library Message so a multi-item list can pick a row layout for it. The constructor
 * copies the source message's fields into this instance. Unless the content is a recall command,
 * it also parses the content into a MessageEntity through MessageFactory. getItemType then maps
 * that entity's send status, type and the message direction to one of the integer view-type
 * constants. A per-instance flag records whether the message falls in the same minute as the
 * previous one; callers set and read it.
 */
package com.cybetra.yami.ui.msg.bean;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.garrolia.pick.im.MessageFactory;
import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.MessageType;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.RecallCommandMessage;

/**
 * 消息实体的一层封装
 * 对外提供获取消息类型，以供消息列表展示
 */
public class ConversationMessage extends Message implements MultiItemEntity {

    /**
     * Every constant must keep a distinct value, because the list adapter tells row layouts apart
     * by the int that getItemType returns.
     */
    public static final int RECALL_TYPE = 0x1210;//拉回消息
    //发送方-图片
    public static final int IMAGE_SENT_TYPE = 0x1212;
    //接收方-图片
    public static final int IMAGE_RECEIVE_TYPE = 0x1213;
    //发送方-文本
    public static final int TEXT_SENT_TYPE = 0x1214;
    //接收方-文本
    public static final int TEXT_RECEIVE_TYPE = 0x1215;
    //发送方-音频
    public static final int VOICE_SENT_TYPE = 0x1216;
    //接收方-音频
    public static final int VOICE_RECEIVE_TYPE = 0x1217;
    //发送方-视频
    public static final int MEDIA_SENT_TYPE = 0x1218;
    //接收方-视频
    public static final int MEDIA_RECEIVE_TYPE = 0x1219;
    //发送方-礼物
    public static final int GIFT_SENT_TYPE = 0x1220;
    //接收方-礼物
    public static final int GIFT_RECEIVE_TYPE = 0x1221;
    //系统通知
    public static final int NOTIFY_TYPE = 0x1222;
    //评价通知
    public static final int NOTIFY_TYPE_EVALUATE = 0x1224;
    //接收方-评价通知
    public static final int NOTIFY_TYPE_RECEIVE_EVALUATE = 0x1225;
    //服务
    public static final int SERVICE_TYPE = 0x1223;

    //收费提醒
    public static final int SERVICE_MATCH_CHARGE_TIPS = 0x1226;

    /**
     * Left null when the content is a RecallCommandMessage; getItemType treats a null entity as a
     * recalled message.
     */
    private MessageEntity mEntity;
    /**
     * Only set from outside through setSameReceiveTimeWithBefore; nothing in this class computes
     * it.
     */
    private boolean mSameMinute;

    /**
     * Content is copied first, so the parse below reads the copied content through getContent().
     */
    public ConversationMessage(Message message) {

        this.setContent(message.getContent());
        this.setConversationType(message.getConversationType());
        this.setMessageDirection(message.getMessageDirection());
        this.setReceivedTime(message.getReceivedTime());
        this.setSentStatus(message.getSentStatus());
        this.setTargetId(message.getTargetId());
        this.setMessageId(message.getMessageId());
        this.setObjectName(message.getObjectName());
        this.setUId(message.getUId());
        this.setExtra(message.getExtra());
        this.setReadReceiptInfo(message.getReadReceiptInfo());
        this.setSentTime(message.getSentTime());
        this.setSenderUserId(message.getSenderUserId());
        this.setReceivedStatus(message.getReceivedStatus());
        // Recall commands are never parsed, so mEntity keeps its default null for them.
        if (!(message.getContent() instanceof RecallCommandMessage)) {
            this.mEntity = MessageFactory.parseEntity(this.getContent());
        }
    }

    @Override
    public int getItemType() {
        // Every branch below assigns a value, so -1 is never returned once mEntity is non-null.
        int mItemType = -1;
        if (mEntity == null) {
            return RECALL_TYPE;
        }

        // Status 70 is checked before the type, so a picture or gift with status 70 still renders
        // as a recall row.
        if (mEntity.getSendStatus() == 70) {  //发送状态为70时 为收回消息类型
            mItemType = RECALL_TYPE;
        } else {

            // Each media type splits on direction: SEND gives the sent constant, and anything else
            // gives the receive constant. For example, a received voice message yields
            // VOICE_RECEIVE_TYPE (0x1217).
            if (mEntity.getType() == MessageType.TYPE_PIC.getValue()) {
                if (getMessageDirection().getValue() == MessageDirection.SEND.getValue()) {
                    mItemType = IMAGE_SENT_TYPE;
                } else {
                    mItemType = IMAGE_RECEIVE_TYPE;
                }
            } else if (mEntity.getType() == MessageType.TYPE_VOICE.getValue()) {
                if (getMessageDirection().getValue() == MessageDirection.SEND.getValue()) {
                    mItemType = VOICE_SENT_TYPE;
                } else {
                    mItemType = VOICE_RECEIVE_TYPE;
                }
            } else if (mEntity.getType() == MessageType.TYPE_VIDEO.getValue()) {
                if (getMessageDirection().getValue() == MessageDirection.SEND.getValue()) {
                    mItemType = MEDIA_SENT_TYPE;
                } else {
                    mItemType = MEDIA_RECEIVE_TYPE;
                }
            } else if (mEntity.getType() == MessageType.TYPE_GIFT.getValue()) {
                if (getMessageDirection().getValue() == MessageDirection.SEND.getValue()) {
                    mItemType = GIFT_SENT_TYPE;
                } else {
                    mItemType = GIFT_RECEIVE_TYPE;
                }
            } else if (mEntity.getType() == MessageType.TYPE_NOTIFY.getValue()) {
                // System notifications use one layout whatever the direction.
                mItemType = NOTIFY_TYPE;
            } else if (mEntity.getType() == MessageType.TYPE_NOTIFY_EVALUATE.getValue()) {
                if (getMessageDirection().getValue() == MessageDirection.SEND.getValue()) {
                    mItemType = NOTIFY_TYPE_EVALUATE;
                } else {
                    mItemType = NOTIFY_TYPE_EVALUATE;
                }
            }else if (mEntity.getType() == MessageType.TYPE_ORDER_SERVICE.getValue()) {
                // Order-service messages also ignore direction.
                mItemType = SERVICE_TYPE;
            }else if(mEntity.getType() == MessageType.TYPE_MATCH_CHARGE.getValue()){
                mItemType = SERVICE_MATCH_CHARGE_TIPS;
            } else {
                // Any type not listed above falls through to a text row; a null direction counts
                // as received.
                if (getMessageDirection() != null && getMessageDirection().getValue() == MessageDirection.SEND.getValue()) {
                    mItemType = TEXT_SENT_TYPE;
                } else {
                    mItemType = TEXT_RECEIVE_TYPE;
                }
            }
        }
        return mItemType;
    }

    public MessageEntity getEntity() {
        return mEntity;
    }

    /**
     * Two content classes count as the same type when their MessageTag value strings match. Both
     * the content's class and mClazz must carry MessageTag, or value() is called on null and
     * throws.
     */
    public boolean equalsType(Class<? extends MessageContent> mClazz) {
        MessageTag messageTag1 = getContent().getClass().getAnnotation(MessageTag.class);
        MessageTag messageTag2 = mClazz.getAnnotation(MessageTag.class);
        return TextUtils.equals(messageTag1.value(), messageTag2.value());
    }

    /**
     * Stores the flag that isSameMinuteWithBefore returns.
     */
    public void setSameReceiveTimeWithBefore(boolean sameMinute) {
        mSameMinute = sameMinute;
    }

    public boolean isSameMinuteWithBefore() {
        return mSameMinute;
    }

}
