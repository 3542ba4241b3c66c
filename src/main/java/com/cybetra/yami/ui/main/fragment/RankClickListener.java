package com.cybetra.yami.ui.main.fragment;

import android.view.View;

import com.cybetra.yami.ui.user.activity.UserRankingListActivity;

/**
 * The live lobby's ranking entry opens the rankings on the live tab.
 */
public class RankClickListener implements View.OnClickListener {

    public RankClickListener(MainLiveFragment fragment) {
    }

    @Override
    public void onClick(View v) {
        UserRankingListActivity.start(v.getContext(), 1, 1, 1);
    }
}
