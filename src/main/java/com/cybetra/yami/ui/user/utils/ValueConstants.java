/*
 * Declares two int constants, 2 and 3, and an empty annotation.
 */
package com.cybetra.yami.ui.user.utils;

public interface ValueConstants {
    int TYPE_FIRST = 2;
    int TYPE_SECOND = 3;


    @interface ValueMarker {}
}
