package com.cybetra.yami.ui.user.bean;

import java.io.Serializable;

public class UserVcarBean implements Serializable {
    public String vcarId;
    public String vcarName;
    public String vcarUrl;
    public long endTime;
    public String vcarFrom;
    public String staticUrl;
    public String dynamicUrl;
    public int lifeTime;
    public boolean isWearing;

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
