package com.cybetra.yami.ui.msg.bean;

import com.cybetra.yami.common.base.BaseBean;
import java.util.List;

/**
 * One page of my blacklist and its total count.
 */
public class BlackListBean extends BaseBean {
    public int count;
    public List<BlackUserBean> list;
}
