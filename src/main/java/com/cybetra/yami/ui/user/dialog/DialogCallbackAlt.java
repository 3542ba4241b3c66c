package com.cybetra.yami.ui.user.dialog;

import android.app.Dialog;

/**
 * Has the same single-method shape as DialogCallback but is a separate type, so neither can be
 * passed where the other is expected.
 */
public interface DialogCallbackAlt {
    void handleDialog(Dialog dialog);
}
