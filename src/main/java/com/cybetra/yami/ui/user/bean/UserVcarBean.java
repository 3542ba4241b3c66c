package com.cybetra.yami.ui.user.bean;

import java.io.Serializable;

public class UserVcarBean implements Serializable {
    public String vcarId;
    public String vcarName;
    public String vcarUrl;
    public long endTime;
    public boolean isWearing;
    /** Where the mount came from (a label on its card). */
    public String vcarFrom;
    /** Days left. */
    public int lifeTime;
    public String staticUrl;
    public String dynamicUrl;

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
