/*
 * Declares three integer kind codes, 0 to 2, and an empty marker annotation.
 */
package com.cybetra.yami.ui.home.presenter;

public interface HomeConstants {

    int KIND_ZERO = 0;
    int KIND_ONE = 1;
    int KIND_TWO = 2;

    @interface HomeMarker {
    }

}
