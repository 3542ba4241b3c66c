/*
 * Shows a cancelable message dialog with centered text and a single confirm button that only
 * dismisses it, styled with fixed color, size and padding resources.
 */
package com.cybetra.yami.ui.chatroom.util;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.dialog.PromptDialog;

/**
 *
 * 确认提示弹窗
 *
 */
public class ConfirmDialogHelper {

    public static void showConfirmDialog(Context context, String text) {
        // Concatenating with "" turns a null text into the literal string "null" instead of
        // passing null on.
        PromptDialog.builder(context)
                .setCancelable(true)
                .setMessage("" + text, R.color.color_262626, R.dimen.dimen_16sp)
                .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp)
                .setMessageGravity(Gravity.CENTER)
                .setPositiveStyle(R.dimen.dimen_18sp, R.color.color_FF5D00, R.color.white)
                .setPositiveButton("确认", (di, which) -> dismissDialog(di, which))
                .build()
                .show();
    }

    /**
     * The index of the pressed button is ignored.
     */
    private static void dismissDialog(DialogInterface di, int which) {
        di.dismiss();
    }

}
