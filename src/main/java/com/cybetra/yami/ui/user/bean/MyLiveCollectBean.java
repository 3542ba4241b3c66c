/*
 * Describes one entry in a multi-type list, with room, anchor and notice fields. The adapter picks
 * the row layout from itemType through getItemType, and the other public fields carry display
 * text, colours and counters.
 */
package com.cybetra.yami.ui.user.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MyLiveCollectBean implements MultiItemEntity {
    public int itemType;
    public int titleIcon;
    public int totalCount;
    public String customerId;
    public String roomId;
    public String nickName;
    public String headPortraitUrl;
    public String signName;
    public String roomTitle;
    public String imgUrl;
    public String chatTypeName;
    public String label;
    public String labelLeftColor;
    public String labelRightColor;
    /**
     * This is a boxed Long, unlike the other numbers, so it can be null, and unboxing a null
     * throws NullPointerException.
     */
    public Long hotValue;
    public int findHis;
    public int noticeState;
    public long noticeTime;

    @Override
    public int getItemType() {
        return itemType;
    }
}
