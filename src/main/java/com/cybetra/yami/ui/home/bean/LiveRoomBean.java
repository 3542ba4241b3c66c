/*
 * Describes one live room card for the home lists, with host, title, colour labels and PK, game
 * and wedding state flags.
 */
package com.cybetra.yami.ui.home.bean;

import java.util.List;

public class LiveRoomBean extends HomeLiveBannerMultiBean {
    public String imgUrl;//房间首页图
    public String nickName;//昵称
    public String title;//标题
    public String hotValue;//人气
    public String customerId;//主播用户ID
    public String sex;
    /**
     * Room ids and hotValue are kept as Strings here, while the state flags are ints.
     */
    public String roomId;
    public String lockState;
    public String roomAppId;
    public String backColor;//背景
    public String label;//标签
    public String liveTypeName;//直播间类型名称

    public String roomName;
    public String uid;


    public String labelLeftColor;//标签左背景
    public String labelRightColor;//标签右背景
    public String gameName;
    public String gameLeftColor;
    public String gameRightColor;

//房间状态（0:特殊房间类型，1:普通房间类型）
    public int roomFlag;
    public int pkState;
    public int gameState;
    public int weddingState;
    public int crossPkState;
    public int roomSex;
    public List<LabelBean> labels;
    public List<LabelBean> propertyLabels;
    public List<String> avatrList;

    /**
     * Passes LIVE_TYPE to the parent constructor, so every room built through this constructor
     * carries the parent's LIVE_TYPE value.
     */
    public LiveRoomBean() {
        super(LIVE_TYPE);
    }
}
