// Stand-in for the IM SDK (io.rong.*): plain text message content.
package io.rong.message;

import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:TxtMsg", flag = MessageTag.ISPERSISTED | MessageTag.ISCOUNTED)
public class TextMessage extends MessageContent {
    private String content;

    public TextMessage(byte[] data) {
        content = new String(data, StandardCharsets.UTF_8);
    }

    public static TextMessage obtain(String text) {
        return new TextMessage(text.getBytes(StandardCharsets.UTF_8));
    }

    public String getContent() {
        return content;
    }

    /**
     * Encodes raw UTF-8 text, where the SDK's TextMessage encodes a JSON object with a content
     * field.
     */
    @Override
    public byte[] encode() {
        return content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(encode());
    }
}
