package com.quatatec.lib_component_common.vo;

/** A billiards player at the game's end: who, and whether they won (winState 1). */
public class BilliardsMember {
    public String customerId;
    public String nickName;
    public String headPortraitUrl;
    public int sex;
    public int winState;
}
