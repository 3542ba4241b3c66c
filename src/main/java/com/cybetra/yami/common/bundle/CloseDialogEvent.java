package com.cybetra.yami.common.bundle;

import android.os.Bundle;

/**
 * Event asking open room dialogs to close; data names the user tapped (view_user_uid,
 * view_customer_id).
 */
public class CloseDialogEvent {

    private Bundle data;

    public Bundle getData() {
        return data;
    }

    public void setData(Bundle data) {
        this.data = data;
    }
}
