/*
 * Passes each SampleThread tick to every sampler in list order, on the sampling thread.
 */
package com.cybetra.yami.common.cpu;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class SamplerManager implements SampleThread.Tick {

    private List<Sampler> samplers = new ArrayList<>();

    public SamplerManager(SampleListener listener) {
        // Choreographer exists from API 16, so FpsSampler is added only there; all built samplers
        // share one listener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            samplers.add(new FpsSampler(listener));
        }
        samplers.add(new MemorySampler(listener));
        samplers.add(new CpuSampler(listener));
    }

    @Override
    public void onTick() {
        if (samplers == null) return;
        for (Sampler sampler : samplers) {
            sampler.sample();
        }
    }

    public void addSampler(Sampler sampler) {
        // Nulls are ignored; duplicates are not checked.
        if (sampler == null) return;
        samplers.add(sampler);
    }

    public void removeSampler(Sampler sampler) {
        if (sampler == null) return;
        samplers.remove(sampler);
    }
}
