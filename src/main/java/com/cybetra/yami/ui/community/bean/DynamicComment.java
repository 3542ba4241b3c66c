/*
 * Holds a list of comments from a community post. Each comment carries its author's profile,
 * counts and nested replies as public fields with getters. The comments are Serializable, so a
 * whole list can pass through a Bundle or Intent.
 */
package com.cybetra.yami.ui.community.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicComment implements Serializable {
    /**
     * May be null when the data lacks comments. getComments returns the list as it is.
     */
    public List<CommentsBean> comments;

    public List<CommentsBean> getComments() {
        return comments;
    }

    /**
     * One comment and its author. Fields are public, so callers may bypass the getters.
     */
    public static class CommentsBean implements Serializable {
        public String id;
        public String content;
        public String customerId;
        public String uid;
        public String nickName;
        public String dyId;
        public String headImage;
        public int vStatus;
        public int anchorStatus;
        public int customerLevel;
        public int sex;
        /**
         * age is kept as text rather than a number.
         */
        public String age;
        /**
         * goodNum is text here, while isGood is an int. Arithmetic on the count needs a parse
         * first.
         */
        public String goodNum;
        public int isGood;
        public long createTime;
        /**
         * subComments holds the replies, while subCommentNum is text and is not updated when the
         * list changes.
         */
        public List<SubCommentBean> subComments;
        public String subCommentNum;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public String getNickName() {
            return nickName;
        }

        public String getDyId() {
            return dyId;
        }

        public String getHeadImage() {
            return headImage;
        }

        public int getVStatus() {
            return vStatus;
        }

        public int getAnchorStatus() {
            return anchorStatus;
        }

        public int getCustomerLevel() {
            return customerLevel;
        }

        public int getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getGoodNum() {
            return goodNum;
        }

        public String getContent() {
            return content;
        }

        public int getIsGood() {
            return isGood;
        }

        public long getCreateTime() {
            return createTime;
        }

        public List<SubCommentBean> getSubComments() {
            return subComments;
        }

        public String getSubCommentNum() {
            return subCommentNum;
        }

        public String getCustomerId() {
            return customerId;
        }

        /**
         * The only setter in the class, so isGood is the one field meant to be changed after
         * loading. goodNum is left as it was.
         */
        public void setIsGood(int isGood) {
            this.isGood = isGood;
        }
    }
}
