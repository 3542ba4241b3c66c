/*
 * A callback that hands a Dialog to the implementer to act on.
 */
package com.cybetra.yami.ui.user.dialog;

import android.app.Dialog;

public interface DialogCallback {
    void handleDialog(Dialog dialog);
}
