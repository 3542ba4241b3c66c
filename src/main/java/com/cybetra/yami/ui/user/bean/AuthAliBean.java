/*
 * Wraps a single string, data, used for Ali authorization.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

public class AuthAliBean extends BaseBean {

    public String data;
}
