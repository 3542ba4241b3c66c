/*
 * Holds an app version string and two separate lists of advertising entries, kept under the
 * yamiAds and moniAds names.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

import com.cybetra.yami.ui.live.model.LiveAdvertisingBean;

import java.util.List;

public class MessageADBean extends BaseBean {
    public String appVersion;
    public List<LiveAdvertisingBean> yamiAds;
    public List<LiveAdvertisingBean> moniAds;
}
