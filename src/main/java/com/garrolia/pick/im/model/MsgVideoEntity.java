/*
 * Describes an audio or video call for display as a chat message: media type, call status, caller
 * or callee side, and call time. It implements Parcelable with a fixed field order shared by
 * writeToParcel and the Parcel constructor. buildEntity is a static shortcut over the public
 * constructor, and there is no no-argument constructor.
 */
package com.garrolia.pick.im.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgVideoEntity implements Parcelable {

    /**
     * ACTION_* and MEDIA_* reuse the values 1 and 2, so the field an int sits in decides its
     * meaning: 1 in callAction is the caller, while 1 in mediaType is audio.
     */
    public static final int ACTION_OUT = 0x01;//呼出
    public static final int ACTION_IN = 0x02;//呼入
    public static final int MEDIA_AUDIO = 0x01;//音频
    public static final int MEDIA_VIDEO = 0x02;//视频

    private int mediaType;//额外数据 1=音频，2=视频
    private int callStatus;//通话结果
    private int callAction;//1为呼叫方，2为接收方
    private long callTime;//通话时间

    /**
     * Stores the values unchecked; nothing limits mediaType or callAction to the constants above.
     */
    public MsgVideoEntity(int mediaType, int callStatus, int callAction, long callTime) {
        this.mediaType = mediaType;
        this.callStatus = callStatus;
        this.callAction = callAction;
        this.callTime = callTime;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public int getCallAction() {
        return callAction;
    }

    public void setCallAction(int callAction) {
        this.callAction = callAction;
    }

    public long getCallTime() {
        return callTime;
    }

    public void setCallTime(long callTime) {
        this.callTime = callTime;
    }

    /**
     * Reads int, int, int, long in the order writeToParcel writes them. Changing one side alone
     * misaligns every later field.
     */
    protected MsgVideoEntity(Parcel in) {
        mediaType = in.readInt();
        callStatus = in.readInt();
        callAction = in.readInt();
        callTime = in.readLong();
    }

    public static final Creator<MsgVideoEntity> CREATOR = new Creator<MsgVideoEntity>() {
        @Override
        public MsgVideoEntity createFromParcel(Parcel in) {
            return new MsgVideoEntity(in);
        }

        @Override
        public MsgVideoEntity[] newArray(int size) {
            return new MsgVideoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mediaType);
        dest.writeInt(callStatus);
        dest.writeInt(callAction);
        dest.writeLong(callTime);
    }

    /**
     * @param mediaType  额外数据 1=音频，2=视频
     * @param callStatus 通话结果
     * @param callAction 1为呼叫方，2为接收方
     * @param callTime   通话时间
     */
    public static MsgVideoEntity buildEntity(int mediaType, int callStatus, int callAction, long callTime) {
        // Gives the same result as the public constructor called with the same four arguments in
        // the same order.
        return new MsgVideoEntity(mediaType, callStatus, callAction, callTime);
    }
}
