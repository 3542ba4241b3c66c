/*
 * Overrides the start, stop, pause, resume and release lifecycle calls, each simply returning
 * whatever the corresponding NoOpEngine base method returns.
 */
package com.quatatec.mediaEngine.agora;

import com.quatatec.mediaEngine.adapter.NoOpEngine;

/**
 * 声网
 */
public class AgoraEngine extends NoOpEngine {

    @Override
    public int start() {
        return super.start();
    }

    @Override
    public int stop() {
        return super.stop();
    }

    @Override
    public int pause() {
        return super.pause();
    }

    @Override
    public int resume() {
        return super.resume();
    }

    @Override
    public int release() {
        return super.release();
    }
}
