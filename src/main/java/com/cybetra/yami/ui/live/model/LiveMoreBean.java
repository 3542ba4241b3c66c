/*
 * Pairs an int icon with a display name, both given to the sole constructor. The fields stay
 * public and can be changed later.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class LiveMoreBean extends BaseBean {
    public int icon;
    public String name;

    public LiveMoreBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
