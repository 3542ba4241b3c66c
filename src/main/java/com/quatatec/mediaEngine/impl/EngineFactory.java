/*
 * Chooses the backend class for an engine type. Each backend extends MediaEngine, so it offers the
 * same calls that DefaultMediaEngine forwards to it.
 */
package com.quatatec.mediaEngine.impl;

import com.quatatec.mediaEngine.MediaEngine;
import com.quatatec.mediaEngine.agora.AgoraEngineImpl;
import com.quatatec.mediaEngine.agora.QiNiuAudienceEngine;

/**
 * 引擎工厂
 */

public abstract class EngineFactory extends MediaEngine {

    /**
     * Type 1 gives AgoraEngineImpl, type 2 gives QiNiuAudienceEngine, and any other value gives
     * AgoraEngineImpl. Reuse checks only 1 and 2, so type 5 with an existing AgoraEngineImpl still
     * builds a new instance.
     */
    public static EngineFactory createEngine(int engineType,EngineFactory engineImpl) {
        if (engineImpl != null) {//类型一致时复用已有的 engineImpl 实例
            if (engineImpl instanceof AgoraEngineImpl && engineType ==1) {
                return engineImpl;
            }
            if (engineImpl instanceof QiNiuAudienceEngine && engineType ==2) {
                return engineImpl;
            }
        }

        switch (engineType) {
            case 1:
                engineImpl = new AgoraEngineImpl();
                break;
            case 2:
                engineImpl = new QiNiuAudienceEngine();
                break;
            default:
                engineImpl = new AgoraEngineImpl();
                break;
        }

        return engineImpl;
    }
}
