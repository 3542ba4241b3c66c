/*
 * Holds four int constants, FIRST to FOURTH, valued 1 to 4.
 */
package com.cybetra.yami.common.constants;

public interface PriorityFlags {

    int FIRST = 1;

    int SECOND = 2;

    int THIRD = 3;

    int FOURTH = 4;
}
