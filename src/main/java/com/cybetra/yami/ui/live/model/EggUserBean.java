package com.cybetra.yami.ui.live.model;

import java.util.List;

/**
 * One row of a room game's ranking: the player and what they won.
 */
public class EggUserBean {
    public String headUrl;
    public String userName;
    public String customerId;
    public List<EggBean> outPutUserInfoList;

    public EggUserBean(String headUrl, String userName, String customerId, List<EggBean> outPutUserInfoList) {
        this.headUrl = headUrl;
        this.userName = userName;
        this.customerId = customerId;
        this.outPutUserInfoList = outPutUserInfoList;
    }
}
