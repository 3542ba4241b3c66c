/*
 * Combines the highest gift sender with a list of ranking photo entries.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.ui.live.model.LiveRankPhotosBean;

import java.io.Serializable;
import java.util.List;

public class CRRankInfoBean implements Serializable {
    public GiftHighestUserBean gift;
    public List<LiveRankPhotosBean> rank;
}
