/*
 * A relationship card between two users: a deal time plus a left and a right user, each with id,
 * nickname, avatar and resIcon. CardRightBean adds nothing to CardLeftBean, so both sides share
 * one shape and one set of getters. Having two classes only lets each side keep its own type.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class RelationShipCardBean extends BaseBean {
    private long dealTime;
    private CardLeftBean left;
    private CardRightBean right;

    public long getDealTime() {
        return dealTime;
    }

    public CardLeftBean getLeft() {
        return left;
    }

    public CardRightBean getRight() {
        return right;
    }

    public static class CardLeftBean extends BaseBean {
        private String customerId;
        private String nickName;
        private String headPortraitUrl;
        private String resIcon;

        public String getCustomerId() {
            return customerId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadPortraitUrl() {
            return headPortraitUrl;
        }

        public String getResIcon() {
            return resIcon;
        }
    }

    public static class CardRightBean extends CardLeftBean {
    }
}
