/*
 * A Parcelable row in the search results that can stand for a room, anchor, voice actor, user,
 * group title or group footer, told apart by itemType. Room fields and user fields share one
 * class, so each row fills only what its type needs.
 */
package com.cybetra.yami.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchUserBean implements Parcelable {
    /**
     * SearchUserListBean.bulidCollection sets this on every row it builds, overwriting any earlier
     * value.
     */
    public int itemType;//-2:标题item,-1:脚布局item；0：直播间，1：主播，2：声优，3：用户
    public String itemTitle;

    public String nickName = "";
    public String headPortrait = "";
    public String uid;
    public int sex;
    //主播ID
    public long customerId;
    public int fansCount;
    //直播间状态 0:关闭, 1:直播中
    public int liveState;
    //有值表示直播间上了人气榜,单位（w,kw）
    public long hotValue;//直播间人气（声优热度）
    public String title = "";
    public String roomId = "";
    public String roomAppId = "";

    public long nowTime;
    public long noticeTime;
    public String forecastTime;
    public String appId;

    public SearchUserBean() {
    }

    /**
     * Reads in the same order writeToParcel writes. Only the fields written there survive the
     * round trip; the others keep their initial values.
     */
    protected SearchUserBean(Parcel in) {
        nickName = in.readString();
        uid = in.readString();
        sex = in.readInt();
        customerId = in.readLong();
        headPortrait = in.readString();
        title = in.readString();
        roomId = in.readString();
        hotValue = in.readLong();
        forecastTime = in.readString();
        appId = in.readString();
        fansCount = in.readInt();
        liveState = in.readInt();
        // itemType and itemTitle are parceled, so title and footer rows keep their role after
        // being passed on.
        itemType = in.readInt();
        itemTitle = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(nickName);
        dest.writeString(uid);
        dest.writeInt(sex);
        dest.writeLong(customerId);
        dest.writeString(headPortrait);
        dest.writeString(title);
        dest.writeString(roomId);
        dest.writeLong(hotValue);
        dest.writeString(forecastTime);
        dest.writeString(appId);
        dest.writeInt(fansCount);
        dest.writeInt(liveState);
        dest.writeInt(itemType);
        dest.writeString(itemTitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchUserBean> CREATOR = new Creator<SearchUserBean>() {
        @Override
        public SearchUserBean createFromParcel(Parcel in) {
            return new SearchUserBean(in);
        }

        @Override
        public SearchUserBean[] newArray(int size) {
            return new SearchUserBean[size];
        }
    };
}
