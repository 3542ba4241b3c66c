/*
 * A bound Ali account record: a numeric id and an accountId string.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

public class BindAliAccountBean extends BaseBean {

    public int id;
    public String accountId;
}
