// Stand-in for the IM SDK (io.rong.*): tells the peer up to which sent time its messages were read.
package io.rong.message;

import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:ReadNtf", flag = MessageTag.NONE)
public class ReadReceiptMessage extends MessageContent {
    private final long lastMessageSendTime;

    public ReadReceiptMessage(long lastMessageSendTime) {
        this.lastMessageSendTime = lastMessageSendTime;
    }

    public ReadReceiptMessage(byte[] data) {
        this(Long.parseLong(new String(data, StandardCharsets.UTF_8)));
    }

    public long getLastMessageSendTime() {
        return lastMessageSendTime;
    }

    /**
     * Encodes the bare decimal time, such as "1700", where the SDK's class writes a JSON object.
     */
    @Override
    public byte[] encode() {
        return String.valueOf(lastMessageSendTime).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(lastMessageSendTime);
    }
}
