/*
 * Carries a single int status code on top of BaseBean.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

public class UserTaskNewShowBean extends BaseBean {
    public int status;
}
