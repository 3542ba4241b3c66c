/*
 * Keeps the popup it was built for and dismisses it on each click of the view it is set on.
 */
package com.cybetra.yami.ui.user.view;

import android.view.View;

/** The avatar-type popup's close icon. */
class SearchClickListener implements View.OnClickListener {
    private final AvatarTypePopupView popup;

    SearchClickListener(AvatarTypePopupView popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
