package com.cybetra.yami.ui.live.model;

import java.io.Serializable;
import java.util.List;

/** One category of the gift panel with its gifts. */
public class GiftBean implements Serializable {
    public String categoryNo;
    public String categoryName;
    public List<GiftListBean> giftList;
}
