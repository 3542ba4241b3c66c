/*
 * A Parcelable voice actor entry from search, holding name, avatar, uid, sex and id so it can pass
 * between Android components.
 */
package com.cybetra.yami.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchHotVoice implements Parcelable {
    public String nickName = "";
    public String headPortrait = "";
    public String uid;
    public int sex;
    //声优id
    public long customerId;

    public SearchHotVoice() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: nickName, uid, headPortrait,
     * sex, customerId. Reordering either side shifts every later value.
     */
    protected SearchHotVoice(Parcel in) {
        nickName = in.readString();
        uid = in.readString();
        headPortrait = in.readString();
        sex = in.readInt();
        customerId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(uid);
        dest.writeString(headPortrait);
        dest.writeInt(sex);
        dest.writeLong(customerId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<SearchHotVoice> CREATOR = new Creator<SearchHotVoice>() {
        @Override
        public SearchHotVoice createFromParcel(Parcel in) {
            return new SearchHotVoice(in);
        }

        @Override
        public SearchHotVoice[] newArray(int size) {
            return new SearchHotVoice[size];
        }
    };
}
