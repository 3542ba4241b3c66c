/*
 * Static helpers for a chat room built on the Rong IM message model: they build and send outgoing
 * room messages, inject local-only notices, and turn incoming Message objects back into typed
 * BaseBean objects. Outgoing messages are built by ChatRoomMessageBuilder as MessageTextBean or
 * MessageGiftObject content and go out through ChatRoomManager.sendRoomMessage. Local-only notices
 * are wrapped by ChatRoomManager.buildTextMessage and passed straight to
 * ChatRoomManager.receiveListener.onReceived, so they reach the same handling path as received
 * messages without leaving the device. Incoming parsing relies on getMessageType and
 * getMessageText; each parse method maps the integer type code to a bean class and deserializes
 * the JSON text with GsonUtil, so the codes used when sending must match the switch tables here.
 */
package com.cybetra.yami.ui.chatroom.view.im;

import android.text.TextUtils;

import com.garrolia.pick.core.json.GsonUtil;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.chatroom.model.CRRankInfoBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageAnchorMicBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageCardImgBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageClearHeadStyleBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageCourseRankBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageEffectsBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageMicListBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageUpdateRoomBean;
import com.cybetra.yami.ui.chatroom.view.im.model.MessageUserMicBean;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageEntity;
import com.cybetra.yami.ui.live.im.messagebean.ChatRoomMessageGiftBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageADBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageAdminBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageChooseUserBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageFansUpgradeBean;
import com.quatatec.lib_component_common.im.MessageGiftAnimationBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBalloonBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBannerBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBoxBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftMarqueeBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftObject;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedEndPacketGetBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftRedPacketBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageGiftSendEndBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineRemoveBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHotRoomCloseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHotWordBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageImageBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageKickOutBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageKickOutMicListBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageLikeValueBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageLoveInfoBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageMicBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageOpenEggBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageQuestionBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageRankListBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageRoomHotBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageShutupBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageSwitchRoomTypeBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageSystamKickOutBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageSystemBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageSystemNobleBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageTextBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageTopicBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUpdateRoomBgBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserMateBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageVoiceNumberBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageWelcomeBean;
import com.cybetra.yami.ui.live.im.utils.ChatRoomManager;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageBuilder;
import com.cybetra.yami.ui.live.im.utils.ChatRoomMessageType;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Holds no state; every member is static, so callers need no instance and no setup order beyond
 * ChatRoomManager being ready to send and having a receiveListener.
 */
public class ChatRoomMessageHelper {

    /**
     * Sends a user mic message as gift-style content with the CHAT_ROOM_USER_MIC type, and also
     * posts its text on the event bus under "ON_RECEIVE_AGORA_ROOM_MESSAGE". The event is posted
     * before the room send is attempted, so subscribers see the text even if the send later fails.
     */
    public static void sendUserMicMessage(MessageUserMicBean bean){
        // The timestamp is set before createGiftMessage so the built message is made from the
        // already stamped bean.
        bean.setTimeFlag(System.currentTimeMillis());
        MessageGiftObject giftObject = ChatRoomMessageBuilder.createGiftMessage(bean, ChatRoomMessageType.CHAT_ROOM_USER_MIC.getType());
        String messageText = giftObject.getContent();
        // An empty or null content string skips only the event bus post; the room send below still
        // happens.
        if(!TextUtils.isEmpty(messageText)){
            EventBusUtils.postObjectEvent("ON_RECEIVE_AGORA_ROOM_MESSAGE",messageText);
        }
        ChatRoomManager.sendRoomMessage(giftObject);
    }

    /**
     * Same flow as sendUserMicMessage, but with the CHAT_ROOM_Anchor_MIC type, so a receiver's
     * parseMessage or parseBaseBean can tell the two apart by code.
     */
    public static void sendAnchorMicMessage(MessageAnchorMicBean bean){
        bean.setTimeFlag(System.currentTimeMillis());
        MessageGiftObject giftObject = ChatRoomMessageBuilder.createGiftMessage(bean, ChatRoomMessageType.CHAT_ROOM_Anchor_MIC.getType());
        String messageText = giftObject.getContent();
        if(!TextUtils.isEmpty(messageText)){
            EventBusUtils.postObjectEvent("ON_RECEIVE_AGORA_ROOM_MESSAGE",messageText);
        }
        ChatRoomManager.sendRoomMessage(giftObject);
    }

    /**
     * Builds a card image bean with playMethod 0 and the logged-in customer id as sender, and
     * sends it as type 306, which parseMessage decodes back into MessageCardImgBean.
     */
    public static void sendCardImageMessage(String dynamicUrl){
        MessageCardImgBean bean = new MessageCardImgBean();
        bean.dynamicUrl = dynamicUrl;
        bean.playMethod = 0;
        bean.senderId = UserSession.getCustomerId();
        ChatRoomManager.sendRoomMessage(ChatRoomMessageBuilder.createBeanMessage(bean, 306));
    }

    /**
     * 上传当前的礼物排行
     */
    public static void sendCourseRankMessage(CRRankInfoBean bean){
        // Only gift and rank are copied from the source bean. The message goes out as code 103,
        // which parseMessage decodes as MessageCourseRankBean only when the receiver passes
        // rankRoomType 2; with 1 it becomes MessageRankListBean.
        MessageCourseRankBean rankBean=new MessageCourseRankBean();
        rankBean.gift=bean.gift;
        rankBean.rank=bean.rank;
        ChatRoomManager.sendRoomMessage(ChatRoomMessageBuilder.createBeanMessage(rankBean, 103));
    }

    /**
     * 发送系统文本消息
     */
    public static void sendSystemNoticeMessage(String systemMsg){
        // Null or empty text does nothing. Otherwise the notice is delivered only to the local
        // receiveListener with 0 as the second argument and is never sent to the room.
        if (!TextUtils.isEmpty(systemMsg)) {
            MessageTextBean digestTextMsg = ChatRoomMessageBuilder.createTextMessage(systemMsg, ChatRoomMessageType.SYSTEMNOTICE_TYPE.getType());
            Message message = ChatRoomManager.buildTextMessage(digestTextMsg);
            ChatRoomManager.receiveListener.onReceived(message, 0);
        }
    }

    /**
     * 发送关注成功消息
     */
    public static void sendAttentionMessages(){
        // Two messages are produced in this order: the first, prefixed with the current user's
        // name, is sent to the room; the second is only delivered locally. getCurrentUserBean() is
        // dereferenced directly, so it must be non-null here.
        MessageTextBean digestTextMsg = ChatRoomMessageBuilder.createTextMessage(UserInfoHolder.getCurrentUserBean().getName() + "关注了你", ChatRoomMessageType.ATTENTION_ANCHOR_TYPE.getType());
        ChatRoomManager.sendRoomMessage(digestTextMsg);

        MessageTextBean successTextMsg = ChatRoomMessageBuilder.createTextMessage("我关注了房主", ChatRoomMessageType.ATTENTION_SUCCEED_TYPE.getType());
        Message message = ChatRoomManager.buildTextMessage(successTextMsg);
        ChatRoomManager.receiveListener.onReceived(message, 0);
    }

    /**
     * 发送游戏结束主动下麦
     */
    public static void sendGameEndNotice(){
        // Code 68 is in the group parseMessage decodes as ChatRoomMessageEntity, so the local
        // listener can decode this notice like a chat line.
        MessageTextBean textMsg = ChatRoomMessageBuilder.createTextMessage("本轮游戏已结束,你已下麦", 68);
        Message message = ChatRoomManager.buildTextMessage(textMsg);
        ChatRoomManager.receiveListener.onReceived(message, 0);
    }

    /**
     * A room message the IM client could not send; the room's listeners have already been told
     * and resend it, so this only records it.
     */
    public static void onSendError(Message message){
        // A null message logs the text "null"; content other than MessageTextBean or
        // MessageGiftObject also logs null, because getMessageText returns null for it.
        AppLogger.error("chat room message not sent: " + (message == null ? null : getMessageText(message)));
    }

    /**
     * Resends while getResendTime() is at most 5, incrementing the counter first; once the count
     * is above 5 the bean is dropped without sending or logging. The bean is serialized again with
     * GsonUtil, and the wrapper is chosen by code: 212, 309 and 240 go out as MessageGiftObject,
     * every other code as MessageTextBean, matching how getMessageText reads each content class.
     */
    public static void resendMessage(BaseBean messageBean){
        if(messageBean.getResendTime()<=5) {
            messageBean.addResendTime();
            if (messageBean.getType() == 212 || messageBean.getType() == 309 || messageBean.getType() == 240) {
                ChatRoomManager.sendRoomMessage(MessageGiftObject.obtain(GsonUtil.toJson(messageBean)));
            } else {
                ChatRoomManager.sendRoomMessage(MessageTextBean.obtain(GsonUtil.toJson(messageBean)));
            }
        }
    }

    /**
     * Sent with code 322, which parseMessage maps to MessageChooseUserBean, so receivers get the
     * name, gift type and target id back in that bean.
     */
    public static void sendChooseUserMessage(String toUserName, int giftType, long toUserId){
        MessageChooseUserBean chooseUserBean = new MessageChooseUserBean(toUserName,giftType,toUserId);
        ChatRoomMessageBuilder.sendBeanMessage(chooseUserBean,322);
    }

    /**
     * 派对切换模式通知
     * @param isChatState 0 普通模式 1交友模式
     * 切换成功广播
     */
    public static void sendPairSwitchNotice(int isChatState) {
        // Any value other than 0 or 1 leaves the text empty, and an empty notice is still built
        // and delivered below.
        String text = "";
        switch (isChatState){
            case 0:
                text = "当前派对切换为普通模式";
                break;
            case 1:
                text = "当前派对切换为交友模式";
                break;
        }

        // Code 66 is decoded by parseMessage as ChatRoomMessageEntity; the notice is delivered
        // locally only.
        Message message = ChatRoomManager.buildTextMessage(ChatRoomMessageBuilder.createTextMessage(text, 66));
        ChatRoomManager.receiveListener.onReceived(message, 0);
    }

    /**
     * Returns the JSON body for the two content classes this helper sends and null for any other
     * content, including null content, since instanceof is false for null. The message itself must
     * be non-null.
     */
    public static String getMessageText(Message message){
        MessageContent content = message.getContent();
        if(content instanceof MessageTextBean){
            return ((MessageTextBean)message.getContent()).getContent();
        }else if (content instanceof MessageGiftObject){
            return ((MessageGiftObject)message.getContent()).getContent();
        }
        return null;
    }

    /**
     * Returns 0 for unrecognised or null content; every parse method treats 0 as "no message" and
     * returns null for it.
     */
    public static int getMessageType(Message message){
        MessageContent content = message.getContent();
        if(content instanceof MessageTextBean){
            return ((MessageTextBean)message.getContent()).getType();
        }else if (content instanceof MessageGiftObject){
            return ((MessageGiftObject)message.getContent()).getType();
        }
        return 0;
    }


    /**
     * 排麦、下麦消息
     */
    public static BaseBean parseBaseBean(Message message){
        // Narrow decoder that handles only the mic-related codes 302, 303 and 311; any other code
        // gives null.
        int type = getMessageType(message);
        String text = getMessageText(message);

        // Both checks are needed: a known content class with an empty body still returns a
        // non-null text, while unknown content gives type 0 and null text.
        if(type != 0 && text != null){
            Class clazz = null;
            switch (type){
                case 302:
                    clazz = MessageUserMicBean.class;
                    break;
                case 311:
                    clazz = BaseBean.class;
                    break;
                case 303:
                    clazz = MessageAnchorMicBean.class;
                    break;

            }
            if(clazz != null){
                // GsonUtil may return null for malformed text; that null is passed back to the
                // caller unchanged.
                BaseBean baseBean = (BaseBean) GsonUtil.fromJsonToType(text,(Type) clazz);
                if(baseBean != null){
                    // The decoded bean's type is overwritten with the message-level code, so
                    // callers can switch on getType() whatever the JSON held.
                    baseBean.setType(type);
                }
                return baseBean;
            }
        }
        return null;
    }

    /**
     * 礼物消息
     */
    public static BaseBean parseGiftBean(Message message){
        // Decodes gift codes only. Unlike parseBaseBean and parseMessage it does not call setType,
        // so the returned bean's type is whatever the JSON carried. Codes 401 and 402, which
        // isGiftType and cloneGiftBean accept, are not mapped here and give null.
        int type = getMessageType(message);
        String text = getMessageText(message);

        if(type != 0 && text != null){
            Class clazz = null;
            switch (type){
                case 201:
                case 211:
                    clazz = MessageGiftMarqueeBean.class;
                    break;
                case 202:
                    clazz = MessageGiftBannerBean.class;
                    break;
                case 203:
                    clazz = MessageGiftAnimationBean.class;
                    break;
                case 205:
                    clazz = MessageGiftRedPacketBean.class;
                    break;
                case 206:
                    clazz = MessageGiftRedEndPacketGetBean.class;
                    break;
                case 208:
                    clazz = MessageGiftRedPacketBean.class;
                    break;
                case 210:
                    clazz = MessageGiftBean.class;
                    break;
                case 212:
                    clazz = MessageGiftBean.class;
                    break;
                case 308:
                    clazz = ChatRoomMessageGiftBean.class;
                    break;
                case 309:
                    clazz = ChatRoomMessageGiftBean.class;
                    break;
                case 405:
                    clazz = MessageGiftBoxBean.class;
                    break;

            }
            if(clazz != null){
                return (BaseBean) GsonUtil.fromJsonToType(text,(Type) clazz);
            }
        }
        return null;
    }

    /**
     * 复制礼物消息对象
     */
    public static BaseBean cloneGiftBean(BaseBean bean){
        // Picks the concrete class to clone from getType(), so the bean's runtime class must match
        // its code; for example, a bean with type 202 that is not a MessageGiftBannerBean throws
        // ClassCastException. Codes outside the list return null. The handled codes are the same
        // fourteen that isGiftType accepts.
        BaseBean copy = null;
        switch (bean.getType()){
            case 201:
            case 211:
            case 401:
                copy =((MessageGiftMarqueeBean)bean).clone();
                break;
            case 202:
            case 402:
                copy =((MessageGiftBannerBean)bean).clone();
                break;
            case 203:
                copy = ((MessageGiftAnimationBean)bean).clone();
                break;
            case 205:
            case 208:
                copy = ((MessageGiftRedPacketBean)bean).clone();
                break;
            case 206:
                copy = ((MessageGiftRedEndPacketGetBean)bean).clone();
                break;
            case 210:
            case 212:
                copy = ((MessageGiftBean)bean).clone();
                break;
            case 308:
            case 309:
                copy = ((ChatRoomMessageGiftBean)bean).clone();
                break;
            case 405:
                copy = ((MessageGiftBoxBean)bean).clone();
                break;
        }
        return copy;
    }
    /**
     * 解析rc消息生成对象
     */
    public static BaseBean parseMessage(Message message,int rankRoomType){
        // Main decoder for received room messages. rankRoomType matters only for code 103: 1
        // selects MessageRankListBean, 2 selects MessageCourseRankBean, and any other value leaves
        // no class. For example, type 103 with rankRoomType 0 returns null without the debug log.
        int type = getMessageType(message);
        String text = getMessageText(message);

        if(type != 0 && text != null){
            Class clazz = null;
            switch (type){
                case 1:  //聊天
                    clazz = ChatRoomMessageEntity.class;
                    break;
                case 2:
                    clazz = MessageWelcomeBean.class;
                    break;
                case 21:
                case 22:
                case 24:
                case 25:
                    clazz = ChatRoomMessageEntity.class;
                    break;
                case 23:  //聊天图片
                    clazz = MessageImageBean.class;
                    break;
                case 27:
                    // Codes 27, 62, 108, 109, 118 and 311 decode into plain BaseBean, so only the
                    // fields BaseBean declares survive deserialization.
                    clazz = BaseBean.class;
                    break;
                case 54:
                case 55:
                case 60:
                case 61:
                case 63:
                case 66:
                case 68:
                    clazz = ChatRoomMessageEntity.class;
                    break;
                case 62:
                    clazz = BaseBean.class;
                    break;
                case 64:
                case 65:
                    clazz = MessageTopicBean.class;
                    break;
                case 102:
                    clazz = MessageVoiceNumberBean.class;
                    break;
                case 103:
                    // The same code 103 carries two different payloads, and the caller's room kind
                    // decides which one to read.
                    if(rankRoomType == 1){
                        clazz = MessageRankListBean.class;
                    }else if(rankRoomType == 2){
                        clazz = MessageCourseRankBean.class;
                    }
                    break;
                case 104:
                    clazz = MessageRoomHotBean.class;
                    break;
                case 106:
                    clazz = MessageHotWordBean.class;
                    break;
                case 107:
                    clazz = MessageTopicBean.class;
                    break;
                case 108:
                case 109:
                    clazz = BaseBean.class;
                    break;
                case 110:
                    clazz = MessageSystemBean.class;
                    break;
                case 111:
                case 112:
                case 115:
                case 116:
                    clazz = MessageShutupBean.class;
                    break;
                case 113:
                case 114:
                    clazz = MessageAdminBean.class;
                    break;
                case 118:
                    clazz = BaseBean.class;
                    break;
                case 119:
                    clazz = MessageMicBean.class;
                    break;
                case 201:
                case 211:
                    clazz = MessageGiftMarqueeBean.class;
                    break;
                case 202:
                    clazz = MessageGiftBannerBean.class;
                    break;
                case 203:
                    clazz = MessageGiftAnimationBean.class;
                    break;
                case 204:
                    clazz = MessageGiftBalloonBean.class;
                    break;
                case 205:
                case 208:
                    clazz = MessageGiftRedPacketBean.class;
                    break;
                case 206:
                    clazz = MessageGiftRedEndPacketGetBean.class;
                    break;
                case 210:
                case 212:
                    clazz = MessageGiftBean.class;
                    break;
                case 220:
                    clazz = MessageEffectsBean.class;
                    break;
                case 221:
                    clazz = MessageClearHeadStyleBean.class;
                    break;
                case 230:
                    clazz = MessageLoveInfoBean.class;
                    break;
                case 235:
                    clazz = MessageQuestionBean.class;
                    break;
                case 240:
                    clazz = MessageGiftSendEndBean.class;
                    break;
                case 301:
                    clazz = MessageWelcomeBean.class;
                    break;
                case 302:
                    clazz = MessageUserMicBean.class;
                    break;
                case 303:
                    clazz = MessageAnchorMicBean.class;
                    break;
                case 306:
                case 307:
                    clazz = MessageCardImgBean.class;
                    break;
                case 308:
                case 309:
                    clazz = ChatRoomMessageGiftBean.class;
                    break;
                case 311:
                    clazz = BaseBean.class;
                    break;
                case 312:
                    clazz = MessageUpdateRoomBean.class;
                    break;
                case 313:
                    clazz = MessageMicListBean.class;
                    break;
                case 314:
                    clazz = MessageUpdateRoomBgBean.class;
                    break;
                case 315:
                    clazz = MessageOpenEggBean.class;
                    break;
                case 317:
                    clazz = MessageLikeValueBean.class;
                    break;
                case 318:
                    clazz = MessageSystamKickOutBean.class;
                    break;
                case 319:
                    clazz = MessageKickOutBean.class;
                    break;
                case 320:
                    clazz = MessageSwitchRoomTypeBean.class;
                    break;
                case 321:
                    clazz = MessageUserMateBean.class;
                    break;
                case 322:
                    clazz = MessageChooseUserBean.class;
                    break;
                case 323:
                    clazz = MessageKickOutMicListBean.class;
                    break;
                case 330:
                    clazz = MessageFansUpgradeBean.class;
                    break;
                case 340:
                    clazz = MessageHeadLineBean.class;
                    break;
                case 341:
                    clazz = MessageHeadLineRemoveBean.class;
                    break;
                case 342:
                    clazz = MessageHotRoomCloseBean.class;
                    break;
                case 401:
                    clazz = MessageGiftMarqueeBean.class;
                    break;
                case 402:
                    clazz = MessageGiftBannerBean.class;
                    break;
                case 403:
                    clazz = MessageSystemNobleBean.class;
                    break;
                case 405:
                    clazz = MessageGiftBoxBean.class;
                    break;
                case 1105:
                    clazz = MessageADBean.class;
                    break;
                // Unlisted codes leave clazz null, and the method returns null without decoding or
                // logging.
                default:
                    break;
            }
            if(clazz != null){
                // Logs the full message body at debug level before decoding, together with the
                // code and the sent time.
                AppLogger.debug("disposeMessage  type  "+type+" sentTime  "+message.getSentTime()+" "+ text);
                BaseBean baseBean = (BaseBean) GsonUtil.fromJsonToType(text,(Type) clazz);
                if(baseBean != null){
                    // The message-level code replaces any type in the JSON, so later checks such
                    // as isGiftType or cloneGiftBean see the code the message was routed by.
                    baseBean.setType(type);
                }
                return baseBean;
            }
        }
        return null;
    }

    /**
     * 判断消息是否已存在
     */
    public static boolean containsMessage(List<BaseBean> mArrays,BaseBean msgIdentifier){
        //只遍历最后300条消息
        for(int i = mArrays.size()-1,j=0;i>0;i--,j++){
            // Scans from the newest entry backwards and stops with false once the counter j passes
            // 300. With 1000 entries, indices 999 down to 698 are compared. If the query bean's
            // identifier is null or empty, nothing can match, and the scan runs until that limit
            // or the start of the list.
            if(mArrays.get(i) != null && !TextUtils.isEmpty(msgIdentifier.getMsgIdentifier())){
                if(TextUtils.equals(mArrays.get(i).getMsgIdentifier(),msgIdentifier.getMsgIdentifier())){
                    return true;
                }
            }
            // The limit check comes after the comparison, so the entry at j equal to 301 is still
            // compared before returning false.
            if(j > 300){
                return false;
            }
        }
        return false;
    }

    /**
     * 匹配拒绝聊天消息
     */
    public static boolean refuseMatchingMessages(List<BaseBean> mArrays,String uid){
        // Matching is done only for a logged-in session; otherwise false is returned without
        // touching the list.
        boolean isContainsUser = false;
        if(UserSession.isLoggedIn()){
            // Unlike containsMessage, this loop has no window limit and does not stop at the first
            // match: it marks every matching entry.
            for(int i = mArrays.size()-1;i>0;i--){
                BaseBean mm = mArrays.get(i);
                // Only type 1 entries are checked; the cast below relies on parseMessage decoding
                // code 1 as ChatRoomMessageEntity.
                if(mm != null && mm.getType()==1){
                    // An entry matches when its content equals uid and its sender's customer id
                    // equals the cached channel id; getSendUser() must be non-null for type 1
                    // entries.
                    if(TextUtils.equals(uid,((ChatRoomMessageEntity)mm).getContent()) && TextUtils.equals(mm.getSendUser().getCustomerId(), UserInfoHolder.getCachedChannelId())){
                        ((ChatRoomMessageEntity)mm).setRefuse(true);
                        isContainsUser = true;
                    }
                }
            }
        }
        return isContainsUser;
    }


    /**
     * 只在本地发送消息
     */
    public static void sendLocalTextMessage(String content){
        // Uses the normal TEXT_TYPE code but is delivered only to the local receiveListener, so
        // other room members never see it.
        MessageTextBean textMessage = ChatRoomMessageBuilder.createTextMessage(content, ChatRoomMessageType.TEXT_TYPE.getType());
        Message message = ChatRoomManager.buildTextMessage(textMessage);
        ChatRoomManager.receiveListener.onReceived(message, 0);
    }

    /**
     * Sent to the room only; nothing here delivers it to the local listener.
     */
    public static void sendTextMessage(String content){
        ChatRoomManager.sendRoomMessage(ChatRoomMessageBuilder.createTextMessage(content, ChatRoomMessageType.TEXT_TYPE.getType()));
    }
    /**
     * 发送爱意值切换成功通知
     */
    public static void sendLoveValueSwitchMessage(boolean isOpen,String senderTimeStamp) {
        // The notice text joins the current user's name with an opened or closed wording chosen by
        // isOpen. The timestamp string is stored exactly as the caller passed it. Code 317 is
        // decoded by parseMessage as MessageLikeValueBean.
        MessageLikeValueBean messageLikeValueBean = new MessageLikeValueBean();
        messageLikeValueBean.loveValueSwitch = isOpen;
        messageLikeValueBean.sendTimestamp  = senderTimeStamp;
        messageLikeValueBean.notice = "管理员"+ UserInfoHolder.getCurrentUserBean().getName() + (isOpen ? "已开启" : "已关闭") + "爱意值";
        ChatRoomMessageBuilder.sendGiftMessage(messageLikeValueBean, 317);
    }

    /**
     * 发送礼物盒子。
     */
    public static void sendGiftBoxMessage(MessageGiftBoxBean messageGiftBoxBean) {
        // Code 405 is accepted by isGiftType, decoded by parseGiftBean and parseMessage as
        // MessageGiftBoxBean, and handled by cloneGiftBean.
        ChatRoomMessageBuilder.sendGiftMessage(messageGiftBoxBean,405);
    }

    /**
     * 是否是礼物消息
     */
    public static boolean isGiftType(int type){
        // Accepts exactly the fourteen codes that cloneGiftBean handles, so any code that passes
        // here can be cloned; balloon code 204 and send-end code 240 are not counted as gifts.
        return type == 211 || type == 201 || type == 202
            || type == 203 || type == 205 || type == 206 ||
                type == 208 || type == 210 || type == 212 ||
                type == 308 || type == 309 || type == 401
            || type == 402 || type == 405;
    }

}
