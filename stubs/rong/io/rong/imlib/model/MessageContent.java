// Stand-in for the IM SDK (io.rong.*): base of every message content; subclasses carry @MessageTag,
// encode() to bytes and a constructor taking those bytes back.
package io.rong.imlib.model;

import android.os.Parcelable;

public abstract class MessageContent implements Parcelable {
    private UserInfo userInfo;

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
