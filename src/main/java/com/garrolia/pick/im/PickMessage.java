/*
 * Holds a content and extra string pair, turns them into UTF-8 JSON bytes in encode, and reads
 * them back in the byte-array constructor, which obtain and the Parcel creator both use. The
 * MessageTag registers the type under "Pick:TxtMsg" with the counted and persisted flags, so the
 * Rong IM library counts it as unread and keeps it in storage.
 */
package com.garrolia.pick.im;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.imlib.MessageTag;
import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The private-chat message: its content is the JSON of a MessageEntity (see MessageFactory), its extra
 * a free marker such as "intercept". Encoded as {"content":..., "extra":...}.
 */
@MessageTag(value = "Pick:TxtMsg", flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED)
public class PickMessage extends TextMessage {
    private String content;
    private String extra;

    public static PickMessage obtain(String content) {
        // An empty array fails to parse, so the constructor's catch leaves content null before it
        // is set here.
        PickMessage message = new PickMessage(new byte[0]);
        message.setContent(content);
        return message;
    }

    public PickMessage(byte[] data) {
        super(data);
        try {
            JSONObject json = new JSONObject(new String(data, StandardCharsets.UTF_8));
            // optString with a null fallback gives null for a missing key instead of throwing.
            content = json.optString("content", null);
            extra = json.optString("extra", null);
        } catch (JSONException e) {
            // Unparsable bytes leave content null, and extra keeps its default null.
            content = null;
        }
    }

    @Override
    public byte[] encode() {
        JSONObject json = new JSONObject();
        try {
            // Putting a null value removes the key, so a null content or extra is left out of the
            // bytes and reads back as null.
            json.put("content", content);
            json.put("extra", extra);
        } catch (JSONException e) {
            // A failed encode returns an empty array instead of throwing.
            return new byte[0];
        }
        return json.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public static final Parcelable.Creator<PickMessage> CREATOR = new Parcelable.Creator<PickMessage>() {
        @Override
        public PickMessage createFromParcel(Parcel source) {
            // Rebuilds the message from the parcel's byte array through the same JSON parsing as
            // the byte constructor.
            return new PickMessage(source.createByteArray());
        }

        @Override
        public PickMessage[] newArray(int size) {
            return new PickMessage[size];
        }
    };
}
