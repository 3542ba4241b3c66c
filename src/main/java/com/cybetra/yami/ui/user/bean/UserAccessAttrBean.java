/*
 * One visitor entry: the visitor's id, profile display fields, level, visit count and visit time
 * as text.
 */
package com.cybetra.yami.ui.user.bean;

public class UserAccessAttrBean {
    public long customerId;
    public String nickName;
    public String headPortraitUrl;
    public String headFrameUrl;
    public String age;
    public int sex;
    public int customerLevel;
    public long visitCount;
    public String visitTime;
}
