package com.cybetra.yami.ui.live.view.livegame;

/** The players' join screen closes after its three seconds. */
class JoinTimeoutTask implements Runnable {
    private final LiveGameJoinDialogFragment fragment;

    JoinTimeoutTask(LiveGameJoinDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.dismiss();
    }
}
