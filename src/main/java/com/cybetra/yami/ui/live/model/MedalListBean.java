/*
 * Serializable list of fan medals, each a ListBean row with the medal, its anchor and intimacy
 * values, plus nested TaskBean progress entries. Fields are public and mirrored by getters; only
 * userState and isWear also have setters, so those two are the values that can be changed in place
 * on an existing row. Intimacy values and task progress are strings, so any arithmetic on them
 * needs parsing first.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;
import java.util.List;

public class MedalListBean implements Serializable {
    public List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One medal row; code and userState are plain ints with no named constants in this class.
     */
    public static class ListBean implements Serializable {
        public int code;
        public boolean isWear;
        public String name;
        public int userState;
        public String medalUrl;
        public String todayIntimacyValue;
        public String intimacyValue;
        public String currentLevelIntimacyValue;
        public List<TaskBean> task;
        public String anchorAvatar;
        public String anchorNickname;
        public String roomId;
        public String anchorCustomerId;

        public int getCode() {
            return code;
        }

        /**
         * The getter name follows the field isWear, so it reads isIsWear; setIsWear below writes
         * the same field.
         */
        public boolean isIsWear() {
            return isWear;
        }

        public String getName() {
            return name;
        }

        public int getUserState() {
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

        public List<TaskBean> getTask() {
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

        public void setUserState(int userState) {
            this.userState = userState;
        }

        public void setIsWear(boolean isWear) {
            this.isWear = isWear;
        }

        public String getAnchorCustomerId() {
            return anchorCustomerId;
        }

        /** One task towards the medal: its name, progress and target. */
        public static class TaskBean implements Serializable {
            /**
             * value and maxValue are strings, so a progress ratio such as 30 of 100 needs both
             * parsed to numbers first.
             */
            public String name;
            public String value;
            public String maxValue;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }

            public String getMaxValue() {
                return maxValue;
            }
        }
    }
}
