/*
 * Data for a user card: ids and profile, age and levels, anchor and v statuses, the follow status
 * toward this user, and the follow and fan counts.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class UserCardBean extends BaseBean {
    public long customerId;
    public String appId;
    public String nickName;
    public String headPortraitUrl;
    public String headFrameUrl;
    public String signName;
    public int sex;
    public int age;
    public int customerLevel;
    public int anchorLevel;
    public int anchorStatus;
    public int vStatus;
    public int attentionStatus;
    public int attentionNum;
    public int fansNum;
}
