package com.quatatec.lib_component_bombcat.vo;

/** A bomb-cat player at the game's end: who, and the place finished (0 while still playing). */
public class BombCatSeatUserVO {
    public String customerId;
    public String nickName;
    public String headPortraitUrl;
    public int sex;
    public int age;
    public int rank;
}
