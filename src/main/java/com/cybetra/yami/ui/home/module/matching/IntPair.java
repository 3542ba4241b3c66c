/*
 * Mutable holder for two int values, exposed as public fields with no checks.
 */
package com.cybetra.yami.ui.home.module.matching;

public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
