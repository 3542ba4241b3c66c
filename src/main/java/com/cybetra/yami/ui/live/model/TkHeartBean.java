/*
 * Serializable holder of one grade string, read through getGrade.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class TkHeartBean implements Serializable {
    public String grade;

    public String getGrade() {
        return grade;
    }
}
