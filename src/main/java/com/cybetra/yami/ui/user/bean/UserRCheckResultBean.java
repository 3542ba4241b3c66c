/*
 * The result of a real-name check for a customer, made Parcelable so it can pass between Android
 * components. Its four fields are written and read in the same order.
 */
package com.cybetra.yami.ui.user.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserRCheckResultBean implements Parcelable {
    //身份认证状态
    public interface AuthStatus {
        int NO = 0;
        int ING = 1;
        int OK = 2;
        int refuse = 3;
    }

    public long customerId;
    public String uid;
    public int authMethod;
    public int identityStatus;

    public UserRCheckResultBean() {
    }

    /**
     * Must read customerId, uid, authMethod and identityStatus in writeToParcel's order, or the
     * values land in the wrong fields.
     */
    protected UserRCheckResultBean(Parcel in) {
        customerId = in.readLong();
        uid = in.readString();
        authMethod = in.readInt();
        identityStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(customerId);
        dest.writeString(uid);
        dest.writeInt(authMethod);
        dest.writeInt(identityStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserRCheckResultBean> CREATOR = new Creator<UserRCheckResultBean>() {
        @Override
        public UserRCheckResultBean createFromParcel(Parcel in) {
            return new UserRCheckResultBean(in);
        }

        @Override
        public UserRCheckResultBean[] newArray(int size) {
            return new UserRCheckResultBean[size];
        }
    };
}
