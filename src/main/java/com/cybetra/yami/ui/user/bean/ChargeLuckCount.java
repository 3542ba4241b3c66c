/*
 * Holds one int count, read through getCount, zero by default.
 */
package com.cybetra.yami.ui.user.bean;

public class ChargeLuckCount {
    private int count;

    public int getCount() {
        return count;
    }
}
