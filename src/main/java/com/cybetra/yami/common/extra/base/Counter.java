/*
 * Keeps a package-private int count that starts at INITIAL (0), goes up by one on each increment
 * and returns to 0 on reset.
 */
package com.cybetra.yami.common.extra.base;

public class Counter {
    public static final int LIMIT_SMALL = 20;
    public static final int LIMIT_LARGE = 40;
    public static final int INITIAL = 0;

    private int count;

    Counter() {
        reset();
    }

    void increment() {
        count++;
    }

    int getCount() {
        return count;
    }

    void reset() {
        count = INITIAL;
    }

}
