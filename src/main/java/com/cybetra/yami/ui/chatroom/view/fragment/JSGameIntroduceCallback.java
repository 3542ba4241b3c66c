package com.cybetra.yami.ui.chatroom.view.fragment;

import com.cybetra.yami.common.http.ApiSubscriber;

/** The introduction request of JSGameIntroduceFragment: the text that arrives fills the dialog. */
class JSGameIntroduceCallback extends ApiSubscriber<String> {
    private final JSGameIntroduceFragment fragment;

    JSGameIntroduceCallback(JSGameIntroduceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(String content) {
        if (fragment.contentText != null) {
            fragment.contentText.setText(content);
        }
        fragment.showContent(content);
    }
}
