/*
 * Wraps a list of UserAccessAttrBean visitor entries in one field.
 */
package com.cybetra.yami.ui.user.dto;

import com.cybetra.yami.ui.user.bean.UserAccessAttrBean;

import java.util.List;

public class UserAccessAttrDTO {
    public List<UserAccessAttrBean> list;
}
