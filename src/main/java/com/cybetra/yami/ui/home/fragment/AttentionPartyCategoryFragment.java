package com.cybetra.yami.ui.home.fragment;

import android.os.Bundle;

import com.cybetra.yami.ui.main.fragment.PartyListFragment;

/**
 * "派对收藏" tab of AttentionCategoryActivity: the party lobby's list of collected rooms (type
 * "50"). The flag says whether the page sits in the home lobby; this list looks the same in both.
 */
public class AttentionPartyCategoryFragment extends PartyListFragment {

    public static AttentionPartyCategoryFragment newInstance(boolean inHomeLobby) {
        AttentionPartyCategoryFragment fragment = new AttentionPartyCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "50");
        bundle.putString("typeName", "派对收藏");
        fragment.setArguments(bundle);
        return fragment;
    }
}
