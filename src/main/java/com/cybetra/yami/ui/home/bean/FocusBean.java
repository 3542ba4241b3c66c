/*
 * Follow result that carries only a needPush flag, which callers can only read.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class FocusBean extends BaseBean {
    private int needPush;

    public int getNeedPush() {
        return needPush;
    }
}
