/*
 * Treasure detail data: counts kept as strings, send status, the treasure nickname and avatar, the
 * receive list, and a result code and message.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

public class TreasureDetailBean extends BaseBean {
    public String drawNum;
    public String devilSign;
    public String treasureNum;
    public int sendStatus;
    public String treasureNickName;
    public String treasureHeadPortraitUrl;
    public List<TreasureDetailItemBean> receiveList;
    public String resultCode;
    public String resultMsg;
}
