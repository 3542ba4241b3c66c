/*
 * A union PK's score message: each side's gift total, its latest increase and whether it lights
 * up, each side's top contributors, the match MVP, and isOver (0 and 2 running, 3 over). The
 * unions of the two sides are filled in by the receiver when the match ends.
 */
package com.cybetra.yami.ui.live.model;

import com.cybetra.yami.ui.chatroom.model.UnionBean;

import java.io.Serializable;
import java.util.List;

public class ActivityInComeMQBean implements Serializable {
    private int isOver;
    private long leftGiftTotal;
    private long rightGiftTotal;
    private boolean leftLighting;
    private boolean rightLighting;
    private long leftIncreaseVolume;
    private long rightIncreaseVolume;
    private List<MVPUser> leftRank;
    private List<MVPUser> rightRank;
    private MVPUser mvp;
    private UnionBean leftUnionBean;
    private UnionBean rightUnionBean;

    public int isOver() { return isOver; }
    public long getLeftGiftTotal() { return leftGiftTotal; }
    public long getRightGiftTotal() { return rightGiftTotal; }
    public boolean getLeftLighting() { return leftLighting; }
    public boolean getRightLighting() { return rightLighting; }
    public long getLeftIncreaseVolume() { return leftIncreaseVolume; }
    public long getRightIncreaseVolume() { return rightIncreaseVolume; }
    public List<MVPUser> getLeftRank() { return leftRank; }
    public List<MVPUser> getRightRank() { return rightRank; }
    public MVPUser getMvp() { return mvp; }
    public void setMvp(MVPUser mvp) { this.mvp = mvp; }
    public UnionBean getLeftUnionBean() { return leftUnionBean; }
    public void setLeftUnionBean(UnionBean leftUnionBean) { this.leftUnionBean = leftUnionBean; }
    public UnionBean getRightUnionBean() { return rightUnionBean; }
    public void setRightUnionBean(UnionBean rightUnionBean) { this.rightUnionBean = rightUnionBean; }

    /** A contributor: who, their avatar and score; the MVP's cap level. */
    public static class MVPUser implements Serializable {
        private long customerId;
        private String headUrl;
        private long score;
        private int capLevel;

        public long getCustomerId() { return customerId; }
        public String getHeadUrl() { return headUrl; }
        public long getScore() { return score; }
        public int getCapLevel() { return capLevel; }
    }
}
