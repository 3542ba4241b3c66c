package com.cybetra.yami.common.bundle;

/**
 * Event carrying a number (the 1-based tab selected in the room task dialog).
 */
public class CounterHolder {

    public int count;
}
