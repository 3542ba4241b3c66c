package com.cybetra.yami.ui.home.hotchat;

import android.view.View;

/**
 * The riches headline in the private-chat header opens the riches ranking.
 */
public class RicheRankBannerClickListener implements View.OnClickListener {
    private final PrivateChatFragment2 fragment;

    public RicheRankBannerClickListener(PrivateChatFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        new RicheRankDialogFragment().show(fragment.getChildFragmentManager(), "RicheRankDialogFragment");
    }
}
