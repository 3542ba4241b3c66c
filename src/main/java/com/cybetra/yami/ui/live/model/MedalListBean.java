package com.cybetra.yami.ui.live.model;

import java.io.Serializable;
import java.util.List;

public class MedalListBean implements Serializable {
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean implements Serializable {
        public int code;
        public boolean isWear;
        public String name;
        public String userState;
        public String medalUrl;
        public String todayIntimacyValue;
        public String intimacyValue;
        public String currentLevelIntimacyValue;
        public List task;
        public String anchorAvatar;
        public String anchorNickname;
        public String roomId;

        public int getCode() {
            return code;
        }

        public boolean isIsWear() {
            return isWear;
        }

        public String getName() {
            return name;
        }

        public String getUserState() {
            return userState;
        }

        public String getMedalUrl() {
            return medalUrl;
        }

        public String getTodayIntimacyValue() {
            return todayIntimacyValue;
        }

        public String getIntimacyValue() {
            return intimacyValue;
        }

        public String getCurrentLevelIntimacyValue() {
            return currentLevelIntimacyValue;
        }

        public List getTask() {
            return task;
        }

        public String getAnchorAvatar() {
            return anchorAvatar;
        }

        public String getAnchorNickname() {
            return anchorNickname;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setUserState(String userState) {
            this.userState = userState;
        }
    }
}
