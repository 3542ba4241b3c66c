/*
 * Abstract Sampler base; each subclass keeps its own listener reference.
 */
package com.cybetra.yami.common.cpu;

public  abstract class BaseSampler implements Sampler {
    public BaseSampler(SampleListener listener) {
    }
}
