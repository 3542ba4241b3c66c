/*
 * One room entry: ids, names, an image, a label with two colour strings, a lock state and a long
 * hotValue.
 */
package com.cybetra.yami.ui.user.bean;

public class MyChatCollectBean {
    public String roomId;
    public String roomName;
    public String roomTitle;
    public String chatTypeName;
    public String imgUrl;
    public String label;
    public String labelLeftColor;
    public String labelRightColor;
    public String lockState;
    public long hotValue;
}
