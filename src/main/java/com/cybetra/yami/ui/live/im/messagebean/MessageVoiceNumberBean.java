/*
 * Holds copywriting text, a showState int, a volume string and a list of banner strings; the
 * fields are public and also have plain accessors.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

import java.util.List;

public class MessageVoiceNumberBean extends BaseBean {
    public String copywriting;
    public int showState;
    public String volume;

    public List<String> bannerStr;

    public String getCopywriting() {
        return copywriting;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    /**
     * showState is an unchecked int, and no values for it are defined here.
     */
    public int getShowState() {
        return showState;
    }

    public void setShowState(int showState) {
        this.showState = showState;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    /**
     * Returns the stored list reference, null until set, so callers edit the bean's own list.
     */
    public List<String> getBannerStr() {
        return bannerStr;
    }

    public void setBannerStr(List<String> bannerStr) {
        this.bannerStr = bannerStr;
    }
}
