package com.cybetra.yami.ui.user.bean;

import java.io.Serializable;

public class UserVcarBean implements Serializable {
    public String vcarId;
    public String vcarName;
    public String vcarUrl;
    public long endTime;

    public String getVcarUrl() {
        return vcarUrl;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getVcarName() {
        return vcarName;
    }
}
