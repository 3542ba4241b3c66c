package com.cybetra.yami.ui.home.hotchat.giftuser;

import com.cybetra.yami.common.base.BaseBean;

/**
 * A user who can receive a gift in the hot-chat square, and whether the list has them selected.
 */
public class GiftUserBean extends BaseBean {
    private String customerId;
    private String uid;
    private String nickName;
    private String headPortraitUrl;
    private int sex;
    private int age;
    private boolean checked;

    public String getCustomerId() {
        return customerId;
    }

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadPortraitUrl() {
        return headPortraitUrl;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
