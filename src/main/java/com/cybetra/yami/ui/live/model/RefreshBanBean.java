/*
 * Carries a refreshed ban state and its end time.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class RefreshBanBean extends BaseBean {
    public int banState;  // 被禁用状态 1-已禁用，2-正常
    public String banEndTime;  // 被禁用截至时间，时间戳

    /**
     * Turns a null end time into an empty string so callers can use string methods on it; the
     * public field itself stays null.
     */
    public String getBanEndTime() {
        return banEndTime == null ? "" : banEndTime;
    }
}
