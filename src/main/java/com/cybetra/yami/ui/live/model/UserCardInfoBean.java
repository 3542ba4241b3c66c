/*
 * Serializable user card row with profile, level, ban and release fields, shown in a multi-type
 * list.
 */
package com.cybetra.yami.ui.live.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class UserCardInfoBean implements Serializable, MultiItemEntity {
    public String customerId;
    public String headPortraitUrl;
    public int itemType;
    public boolean canRelease;
    public String timeRange;
    public String operate;
    public String nickName;
    public String age;
    public int customerLevel;
    public int sex;
    public int viewState;
    public String uid;
    public int manageLevel;
    public String banEndTime;

    /**
     * Returns itemType for MultiItemEntity, which the adapter uses to pick the row's layout; left
     * unset, it is 0.
     */
    public int getItemType() {
        return itemType;
    }
}
