/*
 * Holds vcarUrl, which is exposed through a getter only.
 */
package com.cybetra.yami.ui.user.bean;

public class CarDetailBean {
    private String vcarUrl;

    public String getVcarUrl() {
        return vcarUrl;
    }
}
