/*
 * Lifecycle steps an engine exposes; restart appears only here.
 */
package com.quatatec.mediaEngine.api;

/**
 * 引擎的生命周期管理
 */

public interface EngineLifecycle {

    int start();

    int stop();

    int pause();

    int resume();

    int release();

    int restart();

}
