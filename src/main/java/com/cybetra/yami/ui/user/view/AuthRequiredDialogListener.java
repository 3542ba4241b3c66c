/*
 * Extends the under-review listener, so the notice is dismissed first. It then picks a
 * verification screen from the menu's customer-center identity status and starts it from the
 * menu's context, so menu.customerCenter must be set before the user confirms.
 */
package com.cybetra.yami.ui.user.view;

import android.content.Intent;

import com.android.framework.res.fragment.NormalDialogFragment;
import com.cybetra.yami.ui.user.activity.UserAuthenticationActivity;
import com.cybetra.yami.ui.user.activity.UserAuthenticationCardActivity2;

/** "Verify your real name first": confirming opens the verification, as entering a room does. */
class AuthRequiredDialogListener extends AuthingDialogListener {
    private final UserCenterMenuView menu;

    AuthRequiredDialogListener(UserCenterMenuView menu, NormalDialogFragment dialog) {
        super(menu, dialog);
        this.menu = menu;
    }

    @Override
    public void onConfirm() {
        // The parent dismisses the dialog before the next screen opens.
        super.onConfirm();
        Intent intent;
        // Status 0 opens the card verification screen with params_type 2; any other status opens
        // the general screen with params_refer_url 1.
        if (menu.customerCenter.identityStatus == 0) {
            intent = new Intent(menu.context, UserAuthenticationCardActivity2.class);
            intent.putExtra("params_type", 2);
        } else {
            intent = new Intent(menu.context, UserAuthenticationActivity.class);
            intent.putExtra("params_refer_url", 1);
        }
        menu.context.startActivity(intent);
    }
}
