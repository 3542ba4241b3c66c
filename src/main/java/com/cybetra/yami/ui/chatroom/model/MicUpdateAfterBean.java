/*
 * Describes one mic seat after an update, with its occupant, lock and state flags and speaker
 * data, as public fields with no logic.
 */
package com.cybetra.yami.ui.chatroom.model;

import com.quatatec.lib_component_common.im.NamingRelationBean;
import com.cybetra.yami.common.base.BaseBean;

public class MicUpdateAfterBean extends BaseBean {

    public String customerId;
    public String nickName;
    public String headPortraitUrl;
    public int number;//麦位
    /**
     * Stored as a double, unlike the long timestamps in the other room beans.
     */
    public double timestamp;//时间戳
    public int micSwitch;//麦位开关锁麦，0表示关闭，1表示打开
    public int micState;//麦位状态  0-修麦 1-闲置 2-上麦3-禁麦  主持模式下修改该字段为2,非主持模式为1
    public int banMicState;
    public String headFrameUrl;
    public String uid;
    public int agoraUserId;//麦位号 判断说话的时候不再取seatNum
    public NamingRelationBean namingRelation;
    public boolean hasHost; //false麦位没有后台主持人,true麦位有后台主持人(只有抽奖房的时候有波次房主的概念
    public int position; //用来标记是啥类型的麦位 0普通 1普通 2-4娘家和送亲客人 5-6男方家长 7-13婚礼pk区
    public int volume;
}
