package com.cybetra.yami.ui.user.activity.accountcancel;

import android.app.Activity;
import android.content.Intent;

import com.cybetra.yami.common.utils.DialogUtils;

/** "The balance will be cleared, go on?": going on leads to the SMS code step of the cancellation and closes the assets screen. */
class CancelAssetsDialogListener implements DialogUtils.OnDialogClickListener {
    private final Activity activity;

    CancelAssetsDialogListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.startActivity(new Intent(activity, GetAccountCancelCodeActivity.class));
        activity.finish();
    }
}
