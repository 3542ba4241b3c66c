/*
 * One user row in search results; every value, including age and the type code 0, 1 or 2, is a
 * String.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class SearchListBean extends BaseBean {
    public String appId;
    public String customerId;
    public String headPortraitUrl;
    public String nickName;
    public String sex;
    public String age;
    public String attentionStatus;
    public String eachAttentionStatus;
    public String type;//0未关注，1单方关注，2互相关注
}
