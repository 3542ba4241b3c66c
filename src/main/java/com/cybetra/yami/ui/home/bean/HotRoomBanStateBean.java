/*
 * An integer ban state, with its end time held as a string.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class HotRoomBanStateBean extends BaseBean {
    public int banState;
    public String banEndTimeStr;
}
