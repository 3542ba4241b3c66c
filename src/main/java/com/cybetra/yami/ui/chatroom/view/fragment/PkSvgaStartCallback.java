package com.cybetra.yami.ui.chatroom.view.fragment;

import com.cybetra.yami.ui.live.utils.SVGAPlayUtil;

/** A PK that ended without a winner shows only its animation: the result closes when it has played. */
class PkSvgaStartCallback implements SVGAPlayUtil.PlayCallback {

    private final ChatRoomPkResultFragment fragment;

    PkSvgaStartCallback(ChatRoomPkResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onFinished() {
        if (fragment.isAdded()) {
            fragment.dismissAllowingStateLoss();
        }
    }
}
