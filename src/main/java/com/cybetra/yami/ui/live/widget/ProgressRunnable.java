package com.cybetra.yami.ui.live.widget;

/** Sets the progress bar of a CustomViewSwitcher, posted after the current message. */
class ProgressRunnable implements Runnable {
    private final CustomViewSwitcher switcher;
    private final int progress;

    ProgressRunnable(CustomViewSwitcher switcher, int progress) {
        this.switcher = switcher;
        this.progress = progress;
    }

    @Override
    public void run() {
        switcher.progressBar.setProgress(progress);
    }
}
