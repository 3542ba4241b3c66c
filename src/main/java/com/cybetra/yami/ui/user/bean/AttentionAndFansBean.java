package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * Every field is a String, age and the status flags included, so compare them as text; only onlineState (1 online)
 * and roomType (the kind of room the user is in, 1-10) are numbers.
 */
public class AttentionAndFansBean  extends BaseBean{

    public String customerId;
    public String nickName;
    public String headPortraitUrl;
    public String sex;
    public String age;
    public String liveState;
    public String roomId;
    public String headFrameUrl;
    public String eachAttentionStatus;
    public String attentionStatus;
    public String type;
    public int onlineState;
    public int roomType;
}
