/*
 * Keeps the popup it was built for and dismisses it on each click of the view it is set on.
 */
package com.cybetra.yami.ui.user.view;

import android.view.View;

/** The dynamic-avatar popup's cancel button. */
class JoinTimeoutTask implements View.OnClickListener {
    private final DynamicAlbumPopupView popup;

    JoinTimeoutTask(DynamicAlbumPopupView popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
