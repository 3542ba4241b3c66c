package com.cybetra.yami.ui.msg.dto;

import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.ui.msg.bean.UserMsgDynamicBean;

import java.util.List;

/**
 * One page of notices about my posts and their total count.
 */
public class UserMsgDynamicDTO extends BaseBean {
    public int total;
    public List<UserMsgDynamicBean> cmtMsgvoList;
}
