/*
 * A union (guild) on one side of a union PK: its id, name and picture.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.cybetra.yami.common.base.BaseBean;

public class UnionBean extends BaseBean {

    private String unionId;
    private String unionName;
    private String unionImg;

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionName() {
        return unionName;
    }

    public void setUnionName(String unionName) {
        this.unionName = unionName;
    }

    public String getUnionImg() {
        return unionImg;
    }

    public void setUnionImg(String unionImg) {
        this.unionImg = unionImg;
    }
}
