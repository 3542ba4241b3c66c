/*
 * Custom RongCloud IM message content whose wire and parcel form is a JSON object or parcel
 * carrying one content string. Setting content through obtain, the parcel constructor or the
 * byte-array constructor runs setContent, which also parses the content as JSON to refresh type
 * from its type key. encode and writeToParcel write only content, so type is rebuilt from content
 * when the message is read back rather than sent itself. parse maps the same content into any
 * model class through GsonUtil.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.garrolia.pick.core.json.GsonUtil;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The tag value is the type name this content is registered and recognised under in the IM
 * library.
 */
@MessageTag(value = "LiveGift:QYTextMessage", flag = 3)
public class MessageGiftObject extends MessageContent {
    private String content;
    /**
     * Not sent on its own; it is taken from the content JSON's type key, becomes 0 when that key
     * is missing, and stays unchanged when the content cannot be parsed.
     */
    private int type;  // 0 服务器下发消息 1 自己添加的消息

    public static MessageGiftObject obtain(String content) {
        MessageGiftObject textMessage = new MessageGiftObject();
        textMessage.setContent(content);
        return textMessage;
    }

    /**
     * Private, so outside code creates new messages through obtain.
     */
    private MessageGiftObject() {
    }

    public MessageGiftObject(Parcel in) {

        // Reads back the single string that writeToParcel wrote; going through setContent also
        // recomputes type.
        setContent(ParcelUtils.readFromParcel(in));

    }
    private void handlerMessages(String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // optInt gives 0 when the key is absent or not numeric; for example, content
            // {"type":1} gives type 1, and {} gives 0.
            type = jsonObject.optInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public MessageGiftObject(byte[] data) {

        String jsonStr = null;

        try {
            // If decoding failed, jsonStr would stay null, the parse below would throw, and
            // content would stay unset.
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);

            // Content is set only when the key exists; otherwise content stays null and type stays
            // 0.
            if (jsonObj.has("content")) {
                setContent(jsonObj.optString("content"));

            }

        } catch (JSONException e) {
        }

    }

    @Override
    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();
        try {
            // With null content, put stores no mapping, so the encoded bytes are just {}.
            jsonObj.put("content", content);
        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 encoding fails, in which case the caller receives null instead of
        // bytes.
        return null;

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, content);
    }

    public static final Parcelable.Creator<MessageGiftObject> CREATOR = new Parcelable.Creator<MessageGiftObject>() {
        @Override
        public MessageGiftObject createFromParcel(Parcel in) {
            return new MessageGiftObject(in);
        }

        @Override
        public MessageGiftObject[] newArray(int size) {
            return new MessageGiftObject[size];
        }
    };

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        // Keeps type in step with content; a later setType can override it until the next
        // setContent.
        handlerMessages(content);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns null for null or empty content without calling Gson; otherwise it returns whatever
     * GsonUtil.fromJsonToClass gives for this content and class.
     */
    public <T> T parse(Class<T> clz) {
        T t = null;

        if (!TextUtils.isEmpty(getContent())) {
            t = GsonUtil.fromJsonToClass(getContent(), clz);
        }
        return t;

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
