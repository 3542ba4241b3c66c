/*
 * Sign-in state as two int flags, read and written only through their getters and setters, which
 * store values unchanged.
 */
package com.cybetra.yami.ui.user.bean;

import com.cybetra.yami.common.base.BaseBean;

public class SignInSwitch extends BaseBean{

    /**
     * 签到开关
     */
    private int signSwitch ;

    /**
     * 当天是否签到
     */
    private int isSign ;

    public int getSignSwitch() {
        return signSwitch;
    }

    public void setSignSwitch(int signSwitch) {
        this.signSwitch = signSwitch;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }
}
