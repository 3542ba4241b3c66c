package com.cybetra.yami.ui.chatroom.view.view;

import android.content.Context;
import android.view.View;

import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;

/** An avatar of the relation card (the left one; the right one extends it): opens that user's home page and closes the popup. */
class LeftAvatarClickListener implements View.OnClickListener {
    private final ShowRelationPopupView popup;
    private final Context context;
    private final String customerId;

    LeftAvatarClickListener(ShowRelationPopupView popup, Context context, String customerId) {
        this.popup = popup;
        this.context = context;
        this.customerId = customerId;
    }

    @Override
    public void onClick(View v) {
        PersonalHomePageActivity.start(context, customerId, 17);
        popup.dismiss();
    }
}
