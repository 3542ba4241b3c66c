package com.quatatec.lib_component_bombcat.vo;

import com.quatatec.lib_component_bombcat.manager.BombCatManager;

/** A bomb-cat player: who, and the place finished at the game's end (0 while still playing). */
public class BombCatSeatUserVO {
    public String customerId;
    public String nickName;
    public String headPortraitUrl;
    public int sex;
    public int age;
    public int rank;

    /** Whether this player is the signed-in one. */
    public boolean isSelf() {
        return customerId != null && customerId.equals(BombCatManager.Companion.getInstance().getSelfCustomerId());
    }
}
