package com.cybetra.yami.ui.live.utils.svgautils;

import com.cybetra.yami.ui.live.utils.DownloadManager;

import java.io.File;

/** Listens to the background copy of an animation file; the file on disk is all that is kept. */
class TabSelectListener implements DownloadManager.DownloadListener {

    private final ParserSvga parserSvga;

    TabSelectListener(ParserSvga parserSvga) {
        this.parserSvga = parserSvga;
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onComplete(File file) {
    }

    @Override
    public void onError(Exception e) {
    }
}
