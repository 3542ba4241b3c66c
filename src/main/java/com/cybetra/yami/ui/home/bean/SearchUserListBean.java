/*
 * Holds search results split into users, rooms, anchors and voice actors, and flattens them into
 * one typed list for display. The lists start empty and are parceled in field order.
 * bulidCollection then walks them in room, anchor, voice, user order and wraps each non-empty
 * group in a title row and a footer row. getSizeCount gives the number of result rows before
 * titles and footers are added.
 */
package com.cybetra.yami.ui.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SearchUserListBean implements Parcelable {
    public List<SearchUserBean> userList = new ArrayList<>();
    public List<SearchUserBean> roomList = new ArrayList<>();
    public List<SearchUserBean> anchorList = new ArrayList<>();
    public List<SearchUserBean> voiceList = new ArrayList<>();

    public SearchUserListBean() {
    }

    /**
     * Reads the lists in the order writeToParcel writes them; createTypedArrayList rebuilds each
     * element through SearchUserBean.CREATOR.
     */
    protected SearchUserListBean(Parcel in) {
        userList = in.createTypedArrayList(SearchUserBean.CREATOR);
        roomList = in.createTypedArrayList(SearchUserBean.CREATOR);
        anchorList = in.createTypedArrayList(SearchUserBean.CREATOR);
        voiceList = in.createTypedArrayList(SearchUserBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(userList);
        dest.writeTypedList(roomList);
        dest.writeTypedList(anchorList);
        dest.writeTypedList(voiceList);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SearchUserListBean> CREATOR = new Creator<SearchUserListBean>() {
        @Override
        public SearchUserListBean createFromParcel(Parcel in) {
            return new SearchUserListBean(in);
        }

        @Override
        public SearchUserListBean[] newArray(int size) {
            return new SearchUserListBean[size];
        }
    };

    /**
     * Counts result rows only, so for 2 rooms and 1 user it returns 3, even though the flattened
     * list has 7 rows.
     */
    public int getSizeCount() {
        return userList.size() + roomList.size() + anchorList.size() + voiceList.size();
    }

    // itemType: -2 title, -1 footer, 0 room, 1 anchor, 2 voice, 3 user
    public static List<SearchUserBean> bulidCollection(SearchUserListBean searchUserListBean) {
        List<SearchUserBean> result = new ArrayList<>();
        // Assumes all four lists are non-null; they start as empty lists.
        if (searchUserListBean.roomList.size() > 0) {
            SearchUserBean titleRoom = new SearchUserBean();
            titleRoom.itemType = -2;
            titleRoom.itemTitle = "相关直播间";
            result.add(titleRoom);
            for (SearchUserBean bean : searchUserListBean.roomList) {
                bean.itemType = 0;
                result.add(bean);
            }
            SearchUserBean footerEnd = new SearchUserBean();
            footerEnd.itemType = -1;
            result.add(footerEnd);
        }
        if (searchUserListBean.anchorList.size() > 0) {
            SearchUserBean titleAnchor = new SearchUserBean();
            titleAnchor.itemType = -2;
            titleAnchor.itemTitle = "相关主播";
            result.add(titleAnchor);
            for (SearchUserBean bean : searchUserListBean.anchorList) {
                bean.itemType = 1;
                result.add(bean);
            }
            SearchUserBean footerEnd = new SearchUserBean();
            footerEnd.itemType = -1;
            result.add(footerEnd);
        }
        if (searchUserListBean.voiceList.size() > 0) {
            SearchUserBean titleVoice = new SearchUserBean();
            titleVoice.itemType = -2;
            titleVoice.itemTitle = "相关声优";
            result.add(titleVoice);
            for (SearchUserBean bean : searchUserListBean.voiceList) {
                bean.itemType = 2;
                result.add(bean);
            }
            SearchUserBean footerEnd = new SearchUserBean();
            footerEnd.itemType = -1;
            result.add(footerEnd);
        }
        if (searchUserListBean.userList.size() > 0) {
            SearchUserBean titleUser = new SearchUserBean();
            titleUser.itemType = -2;
            titleUser.itemTitle = "相关用户";
            result.add(titleUser);
            for (SearchUserBean bean : searchUserListBean.userList) {
                bean.itemType = 3;
                result.add(bean);
            }
            SearchUserBean footerEnd = new SearchUserBean();
            footerEnd.itemType = -1;
            result.add(footerEnd);
        }
        return result;
    }
}
