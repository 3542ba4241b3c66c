/*
 * Background loop that sleeps for the interval and then calls the Tick, until stopSampling clears
 * the volatile running flag.
 */
package com.cybetra.yami.common.cpu;

public class SampleThread extends Thread {

    public interface Tick {
        void onTick();
    }

    private static final float DEFAULT_INTERVAL_MS = 3000f;
    private volatile boolean running = true;
    private Tick sampler;
    private float intervalMs;

    public SampleThread(Tick sample, float interval) {
        sampler = sample;
        // Only an exact 0 selects the 3000 ms default. A negative value makes sleep throw
        // IllegalArgumentException, which ends the thread.
        if (Float.compare(0f, interval) == 0) {
            intervalMs = DEFAULT_INTERVAL_MS;
        } else {
            intervalMs = interval;
        }
    }

    @Override
    public void run() {
        while (running) {
            try {
                // The flag is checked only before sleeping, so one more tick can fire after
                // stopSampling. An interrupt is printed and the loop continues.
                sleep((long) intervalMs);
                if (sampler != null) {
                    sampler.onTick();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopSampling() {
        running = false;
    }

    public void startSampling() {
        // This is Thread.start, so it works only once per instance.
        start();
    }

    public void setSampler(Tick sampler) {
        this.sampler = sampler;
    }
}
