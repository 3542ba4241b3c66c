/*
 * Contract for a monitor with start, stop and its Android View.
 */
package com.cybetra.yami.common.cpu;

import android.view.View;

public interface Monitor {

    void start();

    void stop();

    View getView();
}
