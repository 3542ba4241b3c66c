/*
 * Fields for one FM room card: cover, title, host, heat, PK and game states, a category label with
 * its two colours, and property labels.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.List;

/**
 * A hot FM (audio live) room card.
 */
public class FmRoomBean extends BaseBean {
    public String roomId;
    public String imgUrl;
    public String title;
    public String nickName;
    public String hotValue;
    public int pkState;
    public int gameState;
    public String liveTypeName;
    public String labelLeftColor;
    public String labelRightColor;
    public List<LabelBean> propertyLabels;
}
