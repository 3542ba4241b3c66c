/*
 * Holds one blacklist row as the server sends it, read straight from its public fields.
 */
package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * A user on my blacklist.
 */
public class BlackUserBean extends BaseBean {
    public String id;
    public String customerId;
    public String blackCustomerId;
    public String nickName;
    public String headPortraitUrl;
}
