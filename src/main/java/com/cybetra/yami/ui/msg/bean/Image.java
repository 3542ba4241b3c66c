package com.cybetra.yami.ui.msg.bean;

import java.io.Serializable;

/**
 * A picture to preview or save: its local path or address.
 */
public class Image implements Serializable {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
