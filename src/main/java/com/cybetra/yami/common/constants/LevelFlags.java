/*
 * Holds one int constant, FIRST, set to 7.
 */
package com.cybetra.yami.common.constants;

public interface LevelFlags {

    int FIRST = 7;
}
