/*
 * Opens UserRankChatPreviousActivity with an explicit intent built from the fragment's context;
 * nothing is passed in the intent, so that page has to find the previous hour on its own.
 */
package com.cybetra.yami.ui.user.fragment;

import android.content.Intent;
import android.view.View;

import com.cybetra.yami.ui.user.activity.UserRankChatPreviousActivity;

/** "Previous hour" in the ranking header opens the last hour's rankings. */
class PreviousRankClickListener implements View.OnClickListener {
    private final PartyChatRoomRankingListFragment fragment;

    PreviousRankClickListener(PartyChatRoomRankingListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The launch goes through the fragment's startActivity, so the fragment must still be
        // attached to its host when the header is tapped.
        fragment.startActivity(new Intent(fragment.context, UserRankChatPreviousActivity.class));
    }
}
