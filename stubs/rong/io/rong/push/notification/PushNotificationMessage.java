// Stand-in for the IM SDK's push part (io.rong.push): what a push notification says.
package io.rong.push.notification;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import io.rong.push.RongPushClient;

/**
 * Does less than the SDK's message: the sender's name and portrait and the extra have no setter
 * here, so a message built in code keeps them null and only reading a parcel through CREATOR fills
 * them.
 */
public class PushNotificationMessage implements Parcelable {
    private RongPushClient.ConversationType conversationType;
    private String targetId;
    private String senderId;
    private String senderName;
    private Uri senderPortrait;
    private String pushData;
    private String pushFlag;
    private String toId;
    private PushSourceType sourceType;
    private String pushId;
    private String extra;

    public enum PushSourceType {
        LOCAL_MESSAGE, FROM_OFFLINE_MESSAGE, FROM_ADMIN
    }

    public PushNotificationMessage() {
    }

    public RongPushClient.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(RongPushClient.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public Uri getSenderPortrait() {
        return senderPortrait;
    }

    public void setPushData(String pushData) {
        this.pushData = pushData;
    }

    public void setPushFlag(String pushFlag) {
        this.pushFlag = pushFlag;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public void setSourceType(PushSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getExtra() {
        return extra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(conversationType == null ? -1 : conversationType.getValue());
        dest.writeString(targetId);
        dest.writeString(senderId);
        dest.writeString(senderName);
        dest.writeString(senderPortrait == null ? null : senderPortrait.toString());
        dest.writeString(pushData);
        dest.writeString(pushFlag);
        dest.writeString(toId);
        dest.writeInt(sourceType == null ? -1 : sourceType.ordinal());
        dest.writeString(pushId);
        dest.writeString(extra);
    }

    public static final Creator<PushNotificationMessage> CREATOR = new Creator<PushNotificationMessage>() {
        @Override
        public PushNotificationMessage createFromParcel(Parcel in) {
            PushNotificationMessage m = new PushNotificationMessage();
            int type = in.readInt();
            m.conversationType = type < 0 ? null : RongPushClient.ConversationType.setValue(type);
            m.targetId = in.readString();
            m.senderId = in.readString();
            m.senderName = in.readString();
            String portrait = in.readString();
            m.senderPortrait = portrait == null ? null : Uri.parse(portrait);
            m.pushData = in.readString();
            m.pushFlag = in.readString();
            m.toId = in.readString();
            int source = in.readInt();
            m.sourceType = source < 0 ? null : PushSourceType.values()[source];
            m.pushId = in.readString();
            m.extra = in.readString();
            return m;
        }

        @Override
        public PushNotificationMessage[] newArray(int size) {
            return new PushNotificationMessage[size];
        }
    };
}
