/*
 * Holds an app version string and a list of hot-word entries behind private fields with plain
 * accessors.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

import com.cybetra.yami.ui.live.model.LiveHotWordsBean;

import java.util.List;

public class MessageHotWordBean extends BaseBean {
    private String appVersion;
    private List<LiveHotWordsBean> hotWordList;

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public List<LiveHotWordsBean> getHotWordList() {
        return hotWordList;
    }

    /**
     * The list is stored as passed, not copied, so later changes the caller makes to it also show
     * through getHotWordList.
     */
    public void setHotWordList(List<LiveHotWordsBean> hotWordList) {
        this.hotWordList = hotWordList;
    }
}
