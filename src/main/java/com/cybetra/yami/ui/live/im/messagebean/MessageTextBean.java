/*
 * Defines a RongCloud message content tagged ChatRoom:QYTextMessage, counted and persisted, whose
 * payload is one content string. It travels as UTF-8 JSON {"content": ...} through encode and the
 * byte[] constructor, and as a single string through writeToParcel and the Parcel constructor via
 * CREATOR. Every path that sets content calls setContent, which also reads a "type" key from the
 * string, so type is never written out and is rebuilt from content on the receiving side.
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

// 上行消息，用于构造出站消息
@MessageTag(value = "ChatRoom:QYTextMessage", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class MessageTextBean extends MessageContent {
    private int type;
    private String content;

    /**
     * Factory for outbound messages; because the no-arg constructor is private, this is how
     * callers build one, and setContent fills type as well.
     */
    public static MessageTextBean obtain(String content) {

        MessageTextBean model = new MessageTextBean();
        model.setContent(content);
        return model;
    }

    private MessageTextBean() {
    }

    public MessageTextBean(Parcel in) {
        // 这里可继续增加你消息的属性
        setContent(ParcelUtils.readFromParcel(in));

    }

    /**
     * Reads the optional "type" key from content. If content is not a JSON object, such as plain
     * text or null, the exception is caught and printed, and type keeps its previous value, 0 on a
     * new object. For example, {"type":3} sets type to 3, while "hello" leaves it at 0.
     */
    private void handlerMessages(String messages){

        try {
            JSONObject jsonObj = new JSONObject(messages);
            type = jsonObj.optInt("type");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decodes received bytes; if the JSON cannot be parsed or lacks "content", both content and
     * type stay unset.
     */
    public MessageTextBean(byte[] data) {

        String jsonStr = null;
        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("content"))
                setContent(jsonObj.optString("content"));
        } catch (JSONException e) {
        }
    }

    /**
     * 将对象转换为byte数组
     */
    @Override
    public byte[] encode() {
        // Only content is written, so type survives the round trip only when it is inside the
        // content string.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("content", content);

        } catch (JSONException e) {
            Log.e("JSONException", e.getMessage());
        }
        try {
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Reached only if UTF-8 encoding throws; every Java platform must support UTF-8.
        return null;
    }

    public static final Parcelable.Creator<MessageTextBean> CREATOR = new Parcelable.Creator<MessageTextBean>() {

        @Override
        public MessageTextBean createFromParcel(Parcel source) {
            return new MessageTextBean(source);
        }

        @Override
        public MessageTextBean[] newArray(int size) {
            return new MessageTextBean[size];
        }
    };

    /**
     * 描述了包含在 Parcelable 对象排列信息中的特殊对象的类型。
     *
     * @return 一个标志位，表明Parcelable对象特殊对象类型集合的排列。
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 将类的数据写入外部提供的 Parcel 中。
     *
     * @param dest  对象被写入的 Parcel。
     * @param flags 对象如何被写入的附加标志。
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // 这里可继续增加你消息的属性
        ParcelUtils.writeToParcel(dest, content);

    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
        handlerMessages(content);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 将消息内容解析为指定类型，内容为空时返回 null
     */
    public <T> T parse(Class<T> bean) {
        if (!TextUtils.isEmpty(getContent())) {
            return GsonUtil.fromJsonToClass(getContent(), bean);
        }
        return null;
    }
}
