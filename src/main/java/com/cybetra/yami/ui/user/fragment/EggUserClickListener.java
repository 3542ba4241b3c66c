/*
 * Click handler built per row with that row's EggUserBean. A click opens PersonalHomePageActivity
 * for the item's customerId, using the clicked view's context.
 */
package com.cybetra.yami.ui.user.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.live.model.EggUserBean;

/** A row of a room game's ranking: opens that player's home page. */
class EggUserClickListener implements View.OnClickListener {
    private final BaseQuickAdapter<EggUserBean, ?> adapter;
    private final EggUserBean item;

    EggUserClickListener(BaseQuickAdapter<EggUserBean, ?> adapter, EggUserBean item) {
        this.adapter = adapter;
        // The item is fixed when the listener is built, so a listener left on a rebound row still
        // opens the first item's page.
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The value -1 is passed through as the third argument, as it stands.
        PersonalHomePageActivity.start(v.getContext(), item.customerId, -1);
    }
}
