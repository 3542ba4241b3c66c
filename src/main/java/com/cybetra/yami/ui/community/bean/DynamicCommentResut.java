/*
 * Holds a page of post comments together with a commentNum total. Each comment implements
 * MultiItemEntity, so an adapter for that library can pick a layout per item from itemType. Three
 * setters let the like flag, like count and reply count change after loading without rebuilding
 * the list.
 */
package com.cybetra.yami.ui.community.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * commentNum is stored separately from comments.size(), so the two can differ.
 */
public class DynamicCommentResut implements Serializable {
    public List<CommentsBean> comments;
    public int commentNum;

    /**
     * Serializable for passing between screens, and MultiItemEntity so a multi-type adapter can
     * call getItemType.
     */
    public static class CommentsBean implements Serializable, MultiItemEntity {

        @Override
        public int getItemType() {
            return itemType;
        }
        public String nickName;
        public String id;
        public String content;
        public String customerId;
        public long createTime;
        /**
         * subCommentNum is an int here, unlike the text count in DynamicComment.CommentsBean.
         */
        public int subCommentNum;
        public String uid;
        public List<SubCommentBean> subComments;
        public int itemType;
        public String headImage;
        public int goodNum;
        public int customerLevel;
        public int identityStatus;
        public int sex;
        public String age;
        public int vStatus;
        public int isGood;
        public String dyId;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public List<SubCommentBean> getSubComments() {
            return subComments;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getNickName() {
            return nickName;
        }

        public int getGoodNum() {
            return goodNum;
        }

        public int getCustomerLevel() {
            return customerLevel;
        }

        public int getIdentityStatus() {
            return identityStatus;
        }

        public int getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public int getVStatus() {
            return vStatus;
        }

        public int getIsGood() {
            return isGood;
        }

        public String getContent() {
            return content;
        }

        public int getSubCommentNum() {
            return subCommentNum;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getDyId() {
            return dyId;
        }

        /**
         * Together with setIsGood, this lets the like count and flag be updated in place. Neither
         * setter changes the other field.
         */
        public void setGoodNum(int goodNum) {
            this.goodNum = goodNum;
        }

        public void setIsGood(int isGood) {
            this.isGood = isGood;
        }

        /**
         * Updating the count leaves the subComments list untouched.
         */
        public void setSubCommentNum(int subCommentNum) {
            this.subCommentNum = subCommentNum;
        }
    }
}
