/*
 * Holds the server's version number, download link and forced-update flag, all as strings.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class AppVersion extends BaseBean {
    public String code;
    public String versionNumber;
    public String downloadUrl;
    public String forcedUpdate;
}
