package com.cybetra.yami.ui.user.module.skill;

import com.garrolia.pick.core.json.ToastHelper;

import io.reactivex.functions.Consumer;

/** The recorder's permission answer: when refused, the given message tells the user why recording needs it. */
class PermissionConsumer implements Consumer<Boolean> {
    private final AuthVoiceRecordView view;
    private final String message;

    PermissionConsumer(AuthVoiceRecordView view, String message) {
        this.view = view;
        this.message = message;
    }

    @Override
    public void accept(Boolean granted) {
        if (!granted) {
            ToastHelper.showToast(message);
        }
    }
}
