/*
 * A user's identity record, all as strings: real name, document type and number, front and back
 * photo URLs, and verification status.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

public class BindCardInfoBean extends BaseBean {

    public String customerId;
    public String realName;
    public String frontPortraitUrl;
    public String backPortraitUrl;
    public String credentialsType;
    public String credentialsNum;
    public String identityStatus;
}
