package com.cybetra.yami.common.bundle;

import android.os.Bundle;

/**
 * Event carrying a Bundle on the event bus.
 */
public class AltBundleHolder {

    private Bundle bundle;

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
