/*
 * Holds the treasure commands (TreasureVO), the recorded flows (TreasureFlowVO), the bonus pool
 * amount and the total treasure count. The amount and the count are strings.
 */
package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;
import java.util.List;

public class TreasureListModel implements Serializable {
    public List<TreasureVO> treasureCommandList;
    public String bonusPoolsAmounts;
    public String treasureTotalNum;
    public List<TreasureFlowVO> treasureFlowList;

    /**
     * Unlike TreasureActioneDefiniteVO, this class keeps treasureResult as a String. The sender's
     * portrait is in the field named sendHeadPortrai.
     */
    public static class TreasureFlowVO implements Serializable {
        public String treasureResult;
        public int luckyAmounts;
        public String nickName;
        public String amount;
        public String headPortraitUrl;
        public String sendNickName;
        public String treasureAmounts;
        public String sendHeadPortrai;
    }

    public static class TreasureVO implements Serializable {
        public String nickName;
        public String treasureNum;
        public String devilSign;
        public String treasureAmounts;
        public String headPortraitUrl;
        public String sendNo;
    }
}
