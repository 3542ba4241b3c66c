package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * Every field is a String, age and the status flags included, so compare them as text.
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
}
