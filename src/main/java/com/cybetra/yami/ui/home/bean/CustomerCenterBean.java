package com.cybetra.yami.ui.home.bean;

import java.io.Serializable;

/**
 * The personal-centre data the server returns for the logged-in user; cached by UserSession.
 */
public class CustomerCenterBean implements Serializable {
    public long customerId;
    public String customerAppId;
    public String nickName;
    public String headPortraitUrl;
    public String headFrameUrl;
    public String signName;
    public int sex;
    public int age;
    public int customerLevel;
    public int fansNum;
    public int attentionNum;
    public int identityStatus;
    public int anchorStatus;
    public int vStatus;
    public int applyBigvStatus;
    public int isPp;
    public int state;
    public int taskNum;
    public int couponNum;
    public int couponStatus;
    public int visitNum;
    public int uvNum;
    public int enterRoomAuthOn;
    public int dressRedPoint;
    public String rechargeAmounts;
}
