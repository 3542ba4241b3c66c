/*
 * Carries daily sign-in state: whether the user has signed in, the streak length, whether to show
 * the sign-in popup, and two reward lists. DataBean describes one reward and, through
 * MultiItemEntity from BaseRecyclerViewAdapterHelper, reports itemType so a multi-type adapter can
 * choose its layout. MultiItemBean holds the award entries nested in a DataBean's lists. Every
 * class here implements Serializable, so an instance can travel in an Intent or Bundle.
 */
package com.cybetra.yami.ui.home.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.cybetra.yami.common.base.BaseBean;

import java.io.Serializable;
import java.util.List;

public class SignInEntity extends BaseBean implements Serializable {

    private int isSign;//0：未签到, 1：已签到
    private int seriesDay;//连续签到天数
    private int isPop;//0：不展示签到弹窗,签到,1：展示签到弹窗，0：不展示签到弹窗，2：展示签到弹窗，并且是签到成功后弹出
    /**
     * Both reward lists are null until set, so check them before iterating.
     */
    private List<DataBean> baseReward;
    private List<DataBean> eatraReward;

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public List<DataBean> getEatraReward() {
        return eatraReward;
    }

    public void setEatraReward(List<DataBean> eatraReward) {
        this.eatraReward = eatraReward;
    }

    public List<DataBean> getBaseReward() {
        return baseReward;
    }

    public void setBaseReward(List<DataBean> baseReward) {
        this.baseReward = baseReward;
    }

    public int getIsPop() {
        return isPop;
    }

    public void setIsPop(int isPop) {
        this.isPop = isPop;
    }

    public int getSeriesDay() {
        return seriesDay;
    }

    public void setSeriesDay(int seriesDay) {
        this.seriesDay = seriesDay;
    }

    public static class DataBean implements MultiItemEntity, Serializable {
        private int type;//类型；1:余额, 2:礼物，3:礼物兑换码 4:折扣卡，5:用户免费拨打话费，6.会员体验时长，7.等级加速卡，8.访客数量增加
        private int day;
        private String awardNo;
        private String awardName;//奖励名称
        private int awardNum;//奖励数量
        private String awardImageUrl;//奖励图片路径
        private int experience;//经验
        /**
         * Starts at 1, so each reward uses the evenly shared width unless setItemType changes it,
         * for example to 2 for a last item of fixed width.
         */
        private int itemType = 1;//1:默认宽度平均， 2：最后一个条目宽度固定
        /**
         * Null until set; each entry is a MultiItemBean carrying its own count, type and image.
         */
        private List<MultiItemBean> lists;

        public List<MultiItemBean> getLists() {
            return lists;
        }

        public void setLists(List<MultiItemBean> lists) {
            this.lists = lists;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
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

        public int getAwardNum() {
            return awardNum;
        }

        public void setAwardNum(int awardNum) {
            this.awardNum = awardNum;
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

        /**
         * Returns itemType to the adapter, so the value passed to setItemType decides which layout
         * the row gets.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }

    /**
     * A slimmer award entry with count, type and image, matching the same-named fields of
     * DataBean.
     */
    public static class MultiItemBean implements Serializable{
        private int awardNum;
        private int type;
        private String awardImageUrl;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getAwardNum() {
            return awardNum;
        }

        public void setAwardNum(int awardNum) {
            this.awardNum = awardNum;
        }

        public String getAwardImageUrl() {
            return awardImageUrl;
        }

        public void setAwardImageUrl(String awardImageUrl) {
            this.awardImageUrl = awardImageUrl;
        }
    }
}
