/*
 * Plain holder, not a BaseBean, that groups a gift's totals, count, greeting icons and flags, two
 * screen points and the receiver for display.
 */
package com.cybetra.yami.ui.live.model;

import android.graphics.PointF;

public class GiftWrapperBean {
    public long totalAmounts;
    public int number;
    /**
     * Defaults to an empty string, unlike the other String fields.
     */
    public String hitMsgNo = "";
    //礼物图片
    public String staticIcon;
    public String dynamicIcon;
    public int hitFlag;
    public int hitIndex;
    public long hitHeadKeepTime;
    public PointF pointF;
    public PointF pointFHead;
    public int allMacFlag;
    public long animShowTime;
    public ChatRoomReceiverBean chatRoomReceiverBean;
    public boolean isSelfShowTop;
}
