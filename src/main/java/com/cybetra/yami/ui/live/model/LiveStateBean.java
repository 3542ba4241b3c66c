/*
 * Serializable wrapper around a single int live state.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class LiveStateBean implements Serializable {
    public int liveState;
}
