/*
 * Holds what a welcome message needs: a show flag, the content text, the count of consecutive
 * days, a noble approach string, and a vehicle name and URL. All fields are private with plain
 * accessors, and toString prints every field.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageWelcomeBean extends BaseBean {
    private boolean show;

    private String content;

    private int continuousDay;

    private String nobleApproach;

    private String vcarName;

    private String vcarUrl;


    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getContinuousDay() {
        return continuousDay;
    }

    public void setContinuousDay(int continuousDay) {
        this.continuousDay = continuousDay;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getNobleApproach() {
        return nobleApproach;
    }

    public void setNobleApproach(String nobleApproach) {
        this.nobleApproach = nobleApproach;
    }

    public String getVcarName() {
        return vcarName;
    }

    public void setVcarName(String vcarName) {
        this.vcarName = vcarName;
    }

    public String getVcarUrl() {
        return vcarUrl;
    }

    public void setVcarUrl(String vcarUrl) {
        this.vcarUrl = vcarUrl;
    }

    /**
     * Wraps each String field in single quotes and prints a null as null. For example, show=true,
     * content "hi" and continuousDay 3 give MessageWelcomeBean{show=true, content='hi',
     * continuousDay=3, nobleApproach='null', ...}.
     */
    @Override
    public String toString() {
        return "MessageWelcomeBean{" +
                "show=" + show +
                ", content='" + content + '\'' +
                ", continuousDay=" + continuousDay +
                ", nobleApproach='" + nobleApproach + '\'' +
                ", vcarName='" + vcarName + '\'' +
                ", vcarUrl='" + vcarUrl + '\'' +
                '}';
    }
}
