package com.cybetra.yami.ui.home.hotchat.giftuser;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cybetra.yami.common.utils.EventBusUtils;

/**
 * A tap on a search result hands that user to the gift-user list, which puts it first and selects
 * it, and closes the search.
 */
public class RankClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final GiftUserSearchDialogFragment dialog;

    public RankClickListener(GiftUserSearchDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GiftUserBean user = (GiftUserBean) adapter.getItem(position);
        if (user != null) {
            EventBusUtils.postObjectEvent("EVENT_SEARCH_USER_FOR_HOT_CHAT_GIFT", user);
            dialog.dismiss();
        }
    }
}
