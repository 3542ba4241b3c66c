/*
 * Receives each sampler reading as a tag, its text and a status flag.
 */
package com.cybetra.yami.common.cpu;

public interface SampleListener {
    void onSample(String tag, String info, boolean success);

    void onSampleSkipped(String reason);
}
