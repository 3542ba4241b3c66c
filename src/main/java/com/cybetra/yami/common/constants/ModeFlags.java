/*
 * Holds two int constants: FIRST is 1 and SECOND is 3.
 */
package com.cybetra.yami.common.constants;

public interface ModeFlags {

    int FIRST = 1;

    int SECOND = 3;
}
