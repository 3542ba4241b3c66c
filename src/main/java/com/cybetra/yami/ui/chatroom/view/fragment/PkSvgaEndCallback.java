package com.cybetra.yami.ui.chatroom.view.fragment;

import com.cybetra.yami.ui.live.utils.SVGAPlayUtil;

/** A PK with a winner keeps its result (the winning team, confirm and share) open after the animation. */
class PkSvgaEndCallback implements SVGAPlayUtil.PlayCallback {

    PkSvgaEndCallback(ChatRoomPkResultFragment fragment) {
    }

    @Override
    public void onPrepared() {
    }

    @Override
    public void onFinished() {
    }
}
