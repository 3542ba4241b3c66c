package com.cybetra.yami.ui.home.hotchat;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

/**
 * A page of the richest-gift ranking with the server's clock.
 */
public class GiftRankListReusltBean extends BaseBean {
    private long serverCurrentTimestamp;
    private List<GiftRankItemBean> waters;

    public long getServerCurrentTimestamp() {
        return serverCurrentTimestamp;
    }

    public List<GiftRankItemBean> getWaters() {
        return waters;
    }
}
