/*
 * Handles the quit-union request's result. On success it toasts and has the activity reload its
 * unions; on failure it toasts the message given.
 */
package com.cybetra.yami.ui.user.activity;

import com.cybetra.yami.common.http.ApiSubscriber;
import com.garrolia.pick.core.json.ToastHelper;

/** After leaving a union, the list is loaded again. */
class QuitUnionObserver extends ApiSubscriber<Object> {
    private final QuitUnionActivity activity;

    QuitUnionObserver(QuitUnionActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        ToastHelper.showToast("已退出公会");
        // Reloading asks the server again, so the list shows the memberships as they now stand.
        activity.loadUnions();
    }

    @Override
    protected void onFailure(String msg) {
        ToastHelper.showToast(msg);
    }
}
