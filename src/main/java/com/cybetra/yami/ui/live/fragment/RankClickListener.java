package com.cybetra.yami.ui.live.fragment;

/** A tap on a room ranking row: the row's live state, its customer id and its room id. */
public interface RankClickListener {
    void onRankClick(int state, String customerId, String roomId);
}
