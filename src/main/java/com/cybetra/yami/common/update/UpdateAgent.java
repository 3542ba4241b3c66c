package com.cybetra.yami.common.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.cybetra.yami.common.update.callback.UpdateAction;
import com.cybetra.yami.ui.home.bean.AppVersion;

/**
 * Offers a newer app version: "更新" opens its download link. An optional update can be put off,
 * which closes the prompt and runs the action; a forced one cannot be closed.
 */
public class UpdateAgent {

    private final Activity activity;
    private final AppVersion version;
    private final UpdateAction action;
    private AlertDialog dialog;

    public UpdateAgent(Activity activity, AppVersion version, UpdateAction action) {
        this.activity = activity;
        this.version = version;
        this.action = action;
    }

    /** Shows the prompt. */
    public void check() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        boolean forced = "1".equals(version.forcedUpdate);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle("发现新版本 " + version.versionNumber)
                .setCancelable(!forced)
                .setPositiveButton("更新", null);
        if (!forced) {
            builder.setNegativeButton("以后再说", (d, which) -> d.dismiss())
                    .setOnDismissListener(d -> action.execute());
        }
        dialog = builder.show();
        // Set after show so that the button does not close a forced prompt.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.downloadUrl))));
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
