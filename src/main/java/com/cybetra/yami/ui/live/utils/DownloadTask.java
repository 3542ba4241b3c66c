package com.cybetra.yami.ui.live.utils;

import com.cybetra.yami.common.utils.file.svga.SvgaFileUtil;

import java.io.File;

/** Stores a copy of an SVGA animation in the svga folder so the next play reads it from disk. */
class DownloadTask implements Runnable, DownloadManager.DownloadListener {

    private final SVGAPlayUtil owner;
    private final String url;

    DownloadTask(SVGAPlayUtil owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void run() {
        DownloadManager.getInstance().download(url, SvgaFileUtil.getSvgaDir(), url.substring(url.lastIndexOf("/") + 1), this);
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
