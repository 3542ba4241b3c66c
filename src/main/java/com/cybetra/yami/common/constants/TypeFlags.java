/*
 * Holds one int constant, FIRST, set to 4.
 */
package com.cybetra.yami.common.constants;

public interface TypeFlags {

    int FIRST = 4;

}
