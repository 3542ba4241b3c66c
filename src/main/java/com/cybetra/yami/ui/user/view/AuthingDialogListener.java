/*
 * Holds only the dialog it was built for and dismisses it from both callbacks; the
 * required-verification listener reuses this and adds its own step after onConfirm.
 */
package com.cybetra.yami.ui.user.view;

import com.android.framework.res.fragment.NormalDialogFragment;
import com.android.framework.res.view.DialogNormalView;

/** "Your verification is under review": either button only closes the notice. */
class AuthingDialogListener implements DialogNormalView.OnDialogClickListener {
    private final NormalDialogFragment dialog;

    AuthingDialogListener(UserCenterMenuView menu, NormalDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel() {
        // Cancel and confirm end the same way, so neither button leaves the dialog showing.
        dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        dialog.dismiss();
    }
}
