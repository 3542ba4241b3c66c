/*
 * One measurement, triggered by SamplerManager on each SampleThread tick.
 */
package com.cybetra.yami.common.cpu;

public interface Sampler {
    void sample();
}
