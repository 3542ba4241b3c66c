/*
 * Holds a single status string with a getter only; it is null until filled.
 */
package com.cybetra.yami.ui.user.bean;

public class DisplayFirstCharge {
    private String status;

    public String getStatus() {
        return status;
    }
}
