/*
 * Carries one entry of a user's track list and is Parcelable, so it can be passed between Android
 * components. The Parcel constructor and writeToParcel must move the same fields in the same
 * order.
 */
package com.cybetra.yami.ui.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MyTrackBean implements Parcelable {

    public String footmarkTime;
    /**
     * id, title, nickName and headPortrait start as empty strings, but unparcelling overwrites
     * them with whatever was written, null included.
     */
    public String id = "";
    public String title = "";
    public String nickName = "";
    public long hotValue;
    public long customerId;
    public String roomId;
    public int liveState;
    public String roomAppId;
    public int fansCount;
    public String uid;
    public int objectSign;
    public String appId;
    public int sex;
    public String headPortrait = "";
    public int itemType;

    public MyTrackBean() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, which differs from the
     * declaration order; a mismatch would shift every later value into the wrong field.
     */
    protected MyTrackBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        nickName = in.readString();
        liveState = in.readInt();
        roomId = in.readString();
        hotValue = in.readLong();
        footmarkTime = in.readString();
        uid = in.readString();
        customerId = in.readLong();
        appId = in.readString();
        fansCount = in.readInt();
        objectSign = in.readInt();
        sex = in.readInt();
        headPortrait = in.readString();
        itemType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(nickName);
        dest.writeInt(liveState);
        dest.writeString(roomId);
        dest.writeLong(hotValue);
        dest.writeString(footmarkTime);
        dest.writeString(uid);
        dest.writeLong(customerId);
        dest.writeString(appId);
        dest.writeInt(fansCount);
        dest.writeInt(objectSign);
        dest.writeInt(sex);
        dest.writeString(headPortrait);
        dest.writeInt(itemType);
    }

    /**
     * Android looks up this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<MyTrackBean> CREATOR = new Creator<MyTrackBean>() {
        @Override
        public MyTrackBean createFromParcel(Parcel in) {
            return new MyTrackBean(in);
        }

        @Override
        public MyTrackBean[] newArray(int size) {
            return new MyTrackBean[size];
        }
    };
}
