/*
 * Describes the anchor's own fan medal and one medal's details, together with chat bubble
 * settings. Every field has a getter and setter. All fields except currentLocation are also
 * public, so direct field access and the accessors work on the same values. currentLocation is
 * private and can be changed only through setCurrentLocation. None of the setters check their
 * input.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.common.base.BaseBean;

public class CurrentMedalInfo extends BaseBean {


    public String anchorMedalName;//开播视频的主播自己的粉丝功勋名称

    public String anchorMedalUrl;//开播视频的主播自己的粉丝功勋地址

    public int medalCount; //开播视频的主播自己拥有的勋章数量

    /**
     * setCurrentLocation stores any int unchanged, so callers must keep it within the range given
     * above.
     */
    private int currentLocation = 0; //开播视频的主播自己当前的勋章位置[0-9]位，0表示未选择

    public int anchorMedalStatus; //当前是否佩戴 1-佩戴，0-未佩戴

    public String medalId; //勋章id

    public String name;//勋章名字

    public String medalUrl;//勋章地址

    public int level;//勋章等级

    /**
     * The getter and setter for this field are named isIsWear and setIsWear; use those names when
     * calling them.
     */
    public boolean isWear;//是否拥有

    public boolean autoWear;

    public int bubbleModel;//气泡模式

    public int bubbleColor;//气泡颜色

    public int bubbleCanUseCount;//气泡最大可用数量

    /**
     * Leaves every field at its Java default: null strings, zero ints, false booleans.
     * currentLocation is 0, which by its comment means no medal position is selected.
     */
    public CurrentMedalInfo() {

    }


    public String getAnchorMedalName() {
        return anchorMedalName;
    }

    public void setAnchorMedalName(String anchorMedalName) {
        this.anchorMedalName = anchorMedalName;
    }

    public String getAnchorMedalUrl() {
        return anchorMedalUrl;
    }

    public void setAnchorMedalUrl(String anchorMedalUrl) {
        this.anchorMedalUrl = anchorMedalUrl;
    }

    public int getMedalCount() {
        return medalCount;
    }

    public void setMedalCount(int medalCount) {
        this.medalCount = medalCount;
    }

    public int getCurrentLocation() {
        return currentLocation;
    }

    /**
     * Stores the value as given; a value such as 12 or -1 is kept and returned unchanged by
     * getCurrentLocation.
     */
    public void setCurrentLocation(int currentLocation) {
        this.currentLocation = currentLocation;
    }

    public int getAnchorMedalStatus() {
        return anchorMedalStatus;
    }

    /**
     * Per the field comment only 1 (worn) and 0 (not worn) are meaningful; the setter does not
     * restrict it.
     */
    public void setAnchorMedalStatus(int anchorMedalStatus) {
        this.anchorMedalStatus = anchorMedalStatus;
    }

    public String getMedalId() {
        return medalId;
    }

    public void setMedalId(String medalId) {
        this.medalId = medalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMedalUrl() {
        return medalUrl;
    }

    public void setMedalUrl(String medalUrl) {
        this.medalUrl = medalUrl;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isIsWear() {
        return isWear;
    }

    public void setIsWear(boolean isWear) {
        this.isWear = isWear;
    }

    /**
     * Reads the autoWear flag, which stays false until set.
     */
    public boolean isAutoWear() {
        return autoWear;
    }

    public void setAutoWear(boolean autoWear) {
        this.autoWear = autoWear;
    }

    public int getBubbleModel() {
        return bubbleModel;
    }

    public void setBubbleModel(int bubbleModel) {
        this.bubbleModel = bubbleModel;
    }

    public int getBubbleColor() {
        return bubbleColor;
    }

    public void setBubbleColor(int bubbleColor) {
        this.bubbleColor = bubbleColor;
    }

    public int getBubbleCanUseCount() {
        return bubbleCanUseCount;
    }

    public void setBubbleCanUseCount(int bubbleCanUseCount) {
        this.bubbleCanUseCount = bubbleCanUseCount;
    }

}
