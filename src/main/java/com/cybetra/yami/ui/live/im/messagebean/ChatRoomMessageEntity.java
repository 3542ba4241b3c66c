/*
 * Plain data holder for one chat-room line: its text content plus two flags, one marking a sender
 * who is first on the ranking and one marking a video that was refused.
 */
package com.cybetra.yami.ui.live.im.messagebean;

import com.quatatec.lib_component_common.im.BaseBean;

public class ChatRoomMessageEntity extends BaseBean {

    private String content;
    private boolean isRankTop;  //是否排行榜第一

    private boolean refuse; // 寻爱模式（直播间没开mac状态） 视频拒绝接收

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRankTop() {
        return isRankTop;
    }

    /**
     * The setter writes the isRankTop field, but its name follows the rankTop property form rather
     * than the field name.
     */
    public void setRankTop(boolean rankTop) {
        isRankTop = rankTop;
    }

    public boolean isRefuse() {
        return refuse;
    }

    public void setRefuse(boolean refuse) {
        this.refuse = refuse;
    }
}
