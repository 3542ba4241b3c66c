/*
 * Holds a single flag, isRed, as a string rather than a boolean.
 */
package com.cybetra.yami.ui.community.model;

import java.io.Serializable;

public class DynamicRedModel implements Serializable {
    public String isRed;
}
