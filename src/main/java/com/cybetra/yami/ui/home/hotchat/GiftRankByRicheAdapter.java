package com.cybetra.yami.ui.home.hotchat;

import java.util.List;

/**
 * The richest-gift ranking rows: the same row as the newest records.
 */
public class GiftRankByRicheAdapter extends GiftRankByNewAdapter {

    public GiftRankByRicheAdapter(List<GiftRankItemBean> items) {
        super(items);
    }

    public void setRankList(boolean replace, List<GiftRankItemBean> list) {
        updateData(replace, list);
    }

    public interface CallBack extends GiftRankByNewAdapter.CallBack {
    }
}
