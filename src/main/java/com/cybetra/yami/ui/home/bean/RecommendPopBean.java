/*
 * Data for a recommendation popup: business type, room and newbie ids, cover, softdoc text, host
 * nickname, type name and a label's two colours. The fields are private and have getters but no
 * setters, so code outside the class can only read them.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

public class RecommendPopBean extends BaseBean {
    private String bizType;
    private String roomId;
    private String newbieId;
    private String cover;
    private String softdoc;
    private String nickName;
    private String typeName;
    private String labelLeftColor;
    private String labelRightColor;

    public String getBizType() {
        return bizType;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getNewbieId() {
        return newbieId;
    }

    public String getCover() {
        return cover;
    }

    public String getSoftdoc() {
        return softdoc;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getLabelLeftColor() {
        return labelLeftColor;
    }

    public String getLabelRightColor() {
        return labelRightColor;
    }
}
