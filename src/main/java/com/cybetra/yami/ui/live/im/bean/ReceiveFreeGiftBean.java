/*
 * Carries a count and a static icon string for a received free gift, through plain getters and
 * setters with no validation or logic.
 */
package com.cybetra.yami.ui.live.im.bean;

import com.cybetra.yami.common.base.BaseBean;

public class ReceiveFreeGiftBean extends BaseBean {
    private int num;
    private String staticIcon;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getStaticIcon() {
        return staticIcon;
    }

    public void setStaticIcon(String staticIcon) {
        this.staticIcon = staticIcon;
    }
}
