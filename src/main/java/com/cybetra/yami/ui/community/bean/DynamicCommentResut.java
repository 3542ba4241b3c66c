package com.cybetra.yami.ui.community.bean;

import java.io.Serializable;
import java.util.List;

public class DynamicCommentResut implements Serializable {
    public List<CommentsBean> comments;
    public int commentNum;

    public static class CommentsBean implements Serializable {
        public String nickName;
        public String id;
        public String content;
        public String customerId;
        public long createTime;
        public String subCommentNum;
        public String uid;
        public List subComments;
        public String headImage;
        public String goodNum;
        public String customerLevel;
        public String identityStatus;
        public String sex;
        public String age;
        public String vStatus;
        public String isGood;
        public String dyId;

        public String getId() {
            return id;
        }

        public String getUid() {
            return uid;
        }

        public List getSubComments() {
            return subComments;
        }

        public String getHeadImage() {
            return headImage;
        }

        public String getNickName() {
            return nickName;
        }

        public String getGoodNum() {
            return goodNum;
        }

        public String getCustomerLevel() {
            return customerLevel;
        }

        public String getIdentityStatus() {
            return identityStatus;
        }

        public String getSex() {
            return sex;
        }

        public String getAge() {
            return age;
        }

        public String getVStatus() {
            return vStatus;
        }

        public String getIsGood() {
            return isGood;
        }

        public String getContent() {
            return content;
        }

        public String getSubCommentNum() {
            return subCommentNum;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getDyId() {
            return dyId;
        }

        public void setGoodNum(String goodNum) {
            this.goodNum = goodNum;
        }

        public void setIsGood(String isGood) {
            this.isGood = isGood;
        }

        public void setSubCommentNum(String subCommentNum) {
            this.subCommentNum = subCommentNum;
        }
    }
}
