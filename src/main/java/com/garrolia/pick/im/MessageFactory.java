/*
 * Builds outgoing chat messages and decodes incoming ones. Each create method starts from
 * createBaseMessage, which fills the conversation, direction, timestamp and sender fields, then
 * sets a type code and a payload, serializes the whole MessageEntity to JSON with GsonUtil and
 * wraps that string via PickMessage.obtain. Overloads without a sender parameter use the static
 * currentUser, so setCurrentUser should run before them. parseEntity goes the other way: it pulls
 * the JSON back out of a PickMessage or TextMessage, reads its type code and deserializes into a
 * MessageEntity whose generic payload class matches that code.
 */
package com.garrolia.pick.im;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.NonNull;
import android.util.Log;

import com.google.gson.internal.$Gson$Types;
import com.garrolia.pick.core.json.GsonUtil;
import com.garrolia.pick.im.data.OrderStatusHelper;
import com.garrolia.pick.im.model.MessageEntity;
import com.garrolia.pick.im.model.MessageType;
import com.garrolia.pick.im.model.MsgBaseOrderEntity;
import com.garrolia.pick.im.model.MsgGiftEntity;
import com.garrolia.pick.im.model.MsgImageEntity;
import com.garrolia.pick.im.model.MsgNotifyEntity;
import com.garrolia.pick.im.model.MsgOrderStateEntity;
import com.garrolia.pick.im.model.MsgOrderStatusEntity;
import com.garrolia.pick.im.model.MsgServiceEntity;
import com.garrolia.pick.im.model.MsgVideoEntity;
import com.garrolia.pick.im.model.UserEntity;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import org.json.JSONObject;

import java.lang.reflect.Type;

public class MessageFactory {
    /**
     * Sender for every overload that takes no explicit sender; it stays null until setCurrentUser
     * is called, and while null those messages carry no sender fields at all.
     */
    private static UserEntity currentUser;

    public static void setCurrentUser(UserEntity user) {
        MessageFactory.currentUser = user;
    }

    /**
     * Plain text is stored directly as the content string with no payload object, so parseEntity
     * later leaves the generic parameter as Object.
     */
    public static PickMessage createTextMessage(String targetId, UserEntity sender, String mText) {
        MessageEntity<String> msg = createBaseMessage(targetId, sender);
        msg.setContent(mText);
        msg.setType(MessageType.TYPE_TEXT.getValue());
        PickMessage curMessage = PickMessage.obtain(GsonUtil.toJson(msg));
        return curMessage;
    }

    public static PickMessage createTextMessage(String targetId, String mText) {
        return createTextMessage(targetId, currentUser, mText);
    }

    /**
     * Same as a text message from currentUser plus the match marker string; parseEntity treats it
     * as plain text because its type code is still TYPE_TEXT.
     */
    public static PickMessage createMatchTextMessage(String userId, String contentStr, String matchMsg) {
        MessageEntity<String> msg = createBaseMessage(userId, currentUser);
        msg.setIsMatchMsg(matchMsg);
        msg.setContent(contentStr);
        msg.setType(MessageType.TYPE_TEXT.getValue());
        PickMessage curMessage = PickMessage.obtain(GsonUtil.toJson(msg));
        return curMessage;
    }

    /**
     * The same local path is recorded as both the local URI and the image URI, and full is carried
     * through unchanged.
     */
    public static PickMessage createImageMessage(String targetId, String path, boolean full) {
        MessageEntity<MsgImageEntity> msg = createBaseMessage(targetId, currentUser);
        MsgImageEntity content = new MsgImageEntity();
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Bounds-only decoding reads just the image header without allocating pixels, so even a
        // large photo costs no bitmap memory here.
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inDither = true;
        BitmapFactory.decodeFile(path, opts);
        // 只解码了边界，尺寸从 options 中读取
        if (opts.outWidth > 0 && opts.outHeight > 0) {
            // Reached only when the header gave positive sizes; a missing or unreadable file
            // leaves the entity's width and height unset.
            content.setHeight(opts.outHeight);
            content.setWidth(opts.outWidth);
        }
        content.setLocalUri(path);
        content.setImageUri(path);
        content.setFull(full);
        // The payload is kept twice, as its JSON string in content and as the typed object in
        // msgContent, so both end up in the serialized message.
        msg.setContent(GsonUtil.toJson(content));
        msg.setType(MessageType.TYPE_PIC.getValue());
        msg.setMsgContent(content);
        PickMessage curMessage = PickMessage.obtain(GsonUtil.toJson(msg));
        return curMessage;
    }

    public static PickMessage createVoiceMessage(String targetId, String filePath, int seconds) {
        MessageEntity<String> msg = createBaseMessage(targetId, currentUser);
        // The duration goes into extra as text, e.g. 15 seconds becomes "15", while content holds
        // the given file path.
        msg.setExtra(String.valueOf(seconds));
        msg.setContent(filePath);
        msg.setType(MessageType.TYPE_VOICE.getValue());
        PickMessage curMessage = PickMessage.obtain(GsonUtil.toJson(msg));
        return curMessage;
    }

    /**
     * Video, gift, evaluation and notify builders share one pattern: store the given payload
     * object and its JSON form, then set the type code.
     */
    public static PickMessage createVideoMessage(String targetId, MsgVideoEntity videoEntity) {
        MessageEntity<MsgVideoEntity> msg = createBaseMessage(targetId, currentUser);
        msg.setMsgContent(videoEntity);
        msg.setContent(GsonUtil.toJson(videoEntity));
        msg.setType(MessageType.TYPE_VIDEO.getValue());
        PickMessage curMessage = PickMessage.obtain(GsonUtil.toJson(msg));
        return curMessage;
    }

    public static PickMessage createGiftMessage(String targetId, MsgGiftEntity giftEntity) {
        MessageEntity<MsgGiftEntity> msg = createBaseMessage(targetId, currentUser);
        msg.setMsgContent(giftEntity);
        msg.setContent(GsonUtil.toJson(giftEntity));
        msg.setType(MessageType.TYPE_GIFT.getValue());
        PickMessage curMessage = PickMessage.obtain(GsonUtil.toJson(msg));
        return curMessage;
    }

    public static PickMessage createEvaluateMessage(String targetId, MsgNotifyEntity notifyEntity) {
        return createEvaluateMessage(targetId, currentUser, notifyEntity);
    }

    /**
     * Evaluation and plain notify messages share the MsgNotifyEntity payload and differ only in
     * type code; parseEntity maps both codes back to MsgNotifyEntity.
     */
    public static PickMessage createEvaluateMessage(String targetId, UserEntity sender, MsgNotifyEntity notifyEntity) {
        MessageEntity<MsgNotifyEntity> msg = createBaseMessage(targetId, sender);
        msg.setMsgContent(notifyEntity);
        msg.setContent(GsonUtil.toJson(notifyEntity));
        msg.setType(MessageType.TYPE_NOTIFY_EVALUATE.getValue());
        PickMessage curMessage = PickMessage.obtain(GsonUtil.toJson(msg));
        return curMessage;
    }

    public static PickMessage createNotifyMessage(String targetId, MsgNotifyEntity notifyEntity) {
        return createNotifyMessage(targetId, currentUser, notifyEntity);
    }

    public static PickMessage createNotifyMessage(String targetId, UserEntity sender, MsgNotifyEntity notifyEntity) {
        MessageEntity<MsgNotifyEntity> msg = createBaseMessage(targetId, sender);
        msg.setMsgContent(notifyEntity);
        msg.setContent(GsonUtil.toJson(notifyEntity));
        msg.setType(MessageType.TYPE_NOTIFY.getValue());
        PickMessage curMessage = PickMessage.obtain(GsonUtil.toJson(msg));
        return curMessage;
    }

    /**
     * Stored as a raw string like a text message but under its own type code, which parseEntity
     * does not list, so it decodes with an Object payload.
     */
    public static PickMessage createSubscribeMessage(String targetId, String subContent) {
        MessageEntity<String> msg = createBaseMessage(targetId, currentUser);
        msg.setContent(subContent);
        msg.setType(MessageType.TYPE_SUBSCRIBE.getValue());
        PickMessage curMessage = PickMessage.obtain(GsonUtil.toJson(msg));
        return curMessage;
    }

    /**
     * Unlike the other builders, the type code comes from the caller, so one order payload can go
     * out under any order message type. The status text follows state: state 2 yields the
     * received-order text, any other value the unrecognised-status text.
     */
    public static PickMessage createOrderMessage(String targetId, String category, int state, int messageType) {
        String statusText = OrderStatusHelper.getOrderStatusText(state);
        MsgBaseOrderEntity msgServiceEntity = new MsgBaseOrderEntity(state, category, statusText);
        MessageEntity<MsgBaseOrderEntity> msg = createBaseMessage(targetId, currentUser);
        msg.setMsgContent(msgServiceEntity);
        msg.setContent(GsonUtil.toJson(msg.getMsgContent()));
        msg.setType(messageType);
        PickMessage curMessage = PickMessage.obtain(GsonUtil.toJson(msg));
        return curMessage;
    }

    /**
     * Fills the fields every outgoing message shares: conversation type is always private,
     * direction is always send, and send time is the moment of creation in epoch milliseconds. A
     * null sender is tolerated and leaves sendUser and senderId unset.
     */
    @NonNull
    private static <T> MessageEntity<T> createBaseMessage(String nsTargetId, UserEntity sender) {
        MessageEntity<T> msg = new MessageEntity<T>();
        msg.setCategoryId(Conversation.ConversationType.PRIVATE.getValue());
        msg.setTargetId(nsTargetId);
        msg.setDirection(Message.MessageDirection.SEND.getValue());
        msg.setSendTime(System.currentTimeMillis());
        if (sender != null) {
            msg.setSendUser(sender);
            msg.setSenderId(sender.getUserId());
        }
        return msg;
    }

    /**
     * 格式化 content Entity对象
     */
    public static MessageEntity parseEntity(MessageContent content) {
        if (content == null) {
            return null;
        }
        // 先按 PickMessage 取值，取不到再按 TextMessage 取值
        PickMessage curMessage = null;
        TextMessage textMessage;
        String jsonString = "";
        try {
            curMessage = (PickMessage) content;
        } catch (Exception se) {
            try {
                textMessage = (TextMessage) content;
                jsonString = textMessage.getContent();
            } catch (Exception e) {
                // Content that is neither a PickMessage nor a TextMessage fails both casts and
                // ends here with null.
                Log.d("ClassCastException", "parseEntity: ");
                return null;
            }
        }
        // On the TextMessage path jsonString was already set inside the catch; this only fills it
        // for the PickMessage path.
        if (curMessage != null) {
            jsonString = curMessage.getContent();
        }
        // Object is the fallback payload class for every type code not listed in the switch, such
        // as text or subscribe messages.
        Class mCls = Object.class;
        try {
            JSONObject object = new JSONObject(jsonString);
            // A missing type key reads as 0 rather than throwing.
            int type = object.optInt("type");
            switch (MessageType.getMessageType(type)) {
                case TYPE_PIC:
                    mCls = MsgImageEntity.class;
                    break;
                case TYPE_VOICE:
                    mCls = MsgVideoEntity.class;
                    break;
                case TYPE_VIDEO:
                    mCls = MsgVideoEntity.class;
                    break;
                case TYPE_GIFT:
                    mCls = MsgGiftEntity.class;
                    break;
                case TYPE_NOTIFY:
                case TYPE_NOTIFY_EVALUATE:
                    mCls = MsgNotifyEntity.class;
                    break;
                case TYPE_ORDER_SERVICE:
                    mCls = MsgServiceEntity.class;
                    break;
                case TYPE_ORDER_STATE:
                    mCls = MsgOrderStateEntity.class;
                    break;
                case TYPE_ORDER_STATUS:
                    mCls = MsgOrderStatusEntity.class;
                    break;
            }
        } catch (Exception e) {
            // Content that is not a JSON object, such as a TextMessage holding ordinary text,
            // lands here and yields an empty MessageEntity instead of null, so callers see two
            // different failure results.
            return new MessageEntity();
        }
        // Builds the runtime type MessageEntity<mCls>, e.g. MessageEntity<MsgGiftEntity> for a
        // gift code, so Gson deserializes the generic payload as that class instead of as untyped
        // maps.
        Type entityType = $Gson$Types.newParameterizedTypeWithOwner(null, MessageEntity.class, mCls);
        return (MessageEntity) GsonUtil.fromJsonToType(jsonString, entityType);
    }
}
