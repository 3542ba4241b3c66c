package com.cybetra.yami.ui.user.view;

import android.content.Intent;

import com.android.framework.res.fragment.NormalDialogFragment;
import com.android.framework.res.view.DialogNormalView;
import com.cybetra.yami.ui.user.activity.UserAuthenticationActivity;
import com.cybetra.yami.ui.user.activity.UserAuthenticationCardActivity2;

/** "Verify your real name first": confirming opens the verification, as entering a room does. */
class AuthRequiredDialogListener implements DialogNormalView.OnDialogClickListener {
    private final UserCenterMenuView menu;
    private final NormalDialogFragment dialog;

    AuthRequiredDialogListener(UserCenterMenuView menu, NormalDialogFragment dialog) {
        this.menu = menu;
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
        Intent intent;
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
