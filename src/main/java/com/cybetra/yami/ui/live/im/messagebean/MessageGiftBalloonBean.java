/*
 * A room message bean on the common IM BaseBean, with public fields and getters for four of them.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class MessageGiftBalloonBean extends BaseBean implements Cloneable {
    public boolean success;
    public String giftIcon;
    public long timestamp;
    public String percentage;
    public int recommendTime;
    public int num;

    public String getPercentage() {
        return percentage;
    }

    public int getRecommendTime() {
        return recommendTime;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getNum() {
        return num;
    }

    /**
     * The copy comes from super.clone(); the covariant return type spares callers a cast, and null
     * comes back if cloning is refused.
     */
    @Override
    public MessageGiftBalloonBean clone() {
        try {
            return (MessageGiftBalloonBean) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }
}
