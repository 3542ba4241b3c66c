/*
 * Serializable result of a successful daily sign-in, carried in a Bundle from SignInDialogFragment
 * to SignInSuccessFragment. That fragment reads three things from it: the award list, to build one
 * item view per award; seriesDay, for the title; and experience, for the experience text. DataBean
 * holds one award.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SignInSuccessEntity extends BaseBean implements Serializable {
    /**
     * Kept as a String and shown with a suffix appended; the per-award experience in DataBean is
     * an int instead.
     */
    private String experience;
    /**
     * Items are laid out in list order by SignInSuccessFragment.addRewardViews, which calls size()
     * on this list, so it must not be null.
     */
    private List<DataBean> awardList;
    /**
     * Consecutive sign-in day count, put into the success dialog's title.
     */
    private int seriesDay;

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public List<DataBean> getAwardList() {
        return awardList;
    }

    public void setAwardList(List<DataBean> awardList) {
        this.awardList = awardList;
    }

    public int getSeriesDay() {
        return seriesDay;
    }

    public void setSeriesDay(int seriesDay) {
        this.seriesDay = seriesDay;
    }

    /**
     * Serializable as well, so the award list can be serialized along with the outer entity when
     * it goes into the Bundle.
     */
    public static class DataBean implements Serializable {
        /**
         * In the success dialog, type 3 shows the image_days icon and any other value shows
         * image_multiply.
         */
        private int awardType;
        private String awardNo;
        private String awardName;
        /**
         * Drawn as up to three digit images by setNumberImages.
         */
        private int num;
        private String awardImageUrl;
        private int experience;
        private int day;

        public int getDay()
        {
            return day;
        }

        public void setDay(int day)
        {
            this.day = day;
        }

        public int getAwardType() {
            return awardType;
        }

        public void setAwardType(int awardType) {
            this.awardType = awardType;
        }

        public String getAwardNo() {
            return awardNo;
        }

        public void setAwardNo(String awardNo) {
            this.awardNo = awardNo;
        }

        public String getAwardName() {
            return awardName;
        }

        public void setAwardName(String awardName) {
            this.awardName = awardName;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getAwardImageUrl() {
            return awardImageUrl;
        }

        public void setAwardImageUrl(String awardImageUrl) {
            this.awardImageUrl = awardImageUrl;
        }

        public int getExperience() {
            return experience;
        }

        public void setExperience(int experience) {
            this.experience = experience;
        }
    }
}
