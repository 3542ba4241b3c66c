package com.cybetra.yami.common.bundle;

/**
 * Event carrying one on/off flag.
 */
public class FlagHolder {

    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
