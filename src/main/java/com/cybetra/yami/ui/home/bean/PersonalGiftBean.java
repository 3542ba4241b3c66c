package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

/**
 * One kind of gift a user has received, with how many.
 */
public class PersonalGiftBean extends BaseBean {
    public String giftName;
    public String giftIcon;
    public int giftNum;
}
