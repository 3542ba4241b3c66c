package com.cybetra.yami.ui.chatroom.view.view;

import android.content.Context;

/** The right avatar of the relation card: does what the left one does, for the right user. */
class RightAvatarClickListener extends LeftAvatarClickListener {

    RightAvatarClickListener(ShowRelationPopupView popup, Context context, String customerId) {
        super(popup, context, customerId);
    }
}
