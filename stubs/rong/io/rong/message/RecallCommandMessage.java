// Stand-in for the IM SDK (io.rong.*): command sent to the peer to recall the message with the given uid.
package io.rong.message;

import android.os.Parcel;

import java.nio.charset.StandardCharsets;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

@MessageTag(value = "RC:RcCmd", flag = MessageTag.NONE)
public class RecallCommandMessage extends MessageContent {
    private final String messageUId;

    public RecallCommandMessage(String messageUId) {
        this.messageUId = messageUId;
    }

    public RecallCommandMessage(byte[] data) {
        this(new String(data, StandardCharsets.UTF_8));
    }

    public String getMessageUId() {
        return messageUId;
    }

    @Override
    public byte[] encode() {
        return messageUId.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageUId);
    }
}
