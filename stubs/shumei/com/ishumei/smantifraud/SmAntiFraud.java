// Stand-in for the Shumei anti-fraud SDK (com.ishumei), a risk service not served by the registry: no device is
// fingerprinted, so the device id is empty.
package com.ishumei.smantifraud;

public final class SmAntiFraud {
    private SmAntiFraud() {
    }

    public static String getDeviceId() {
        return "";
    }
}
