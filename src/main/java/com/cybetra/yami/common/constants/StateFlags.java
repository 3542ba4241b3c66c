/*
 * Holds three int constants, FIRST to THIRD, valued 1 to 3.
 */
package com.cybetra.yami.common.constants;

public interface StateFlags {

    int FIRST = 1;
    int SECOND = 2;
    int THIRD = 3;
}
