/*
 * Carries a single chat display switch, isShow, where 0 hides and 1 shows.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class ChatRuleBean extends BaseBean {
    public int isShow;// 0不展示，1展示
}
