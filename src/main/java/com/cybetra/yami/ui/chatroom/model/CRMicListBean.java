/*
 * Models one mic seat: its own fields, the occupant's identity and display fields, and extras such
 * as love value, countdown and skills. release() clears the occupant so the object can stand for
 * an empty seat again, and equalsId() finds an occupied seat by agoraUserId.
 */
package com.cybetra.yami.ui.chatroom.model;

import android.text.TextUtils;

import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.ui.live.model.CRSelectInfoBean;
import com.quatatec.lib_component_common.im.NamingRelationBean;

import java.util.List;

public class CRMicListBean extends BaseBean {
    //麦位
    public int number;
    public int micState;//麦位状态：0空麦，1非空麦
    public String customerId;
    public String uid;
    public int position;
    //用户
    public int agoraUserId;
    public String nickName;
    public String headPortraitUrl;
    public String headFrameUrl;
    //语音状态/ 用户音量：0-固定值
    public int volume;
    public int micSwitch;
    //设备标识
    public double timeFlag;//声网
    public double timestamp;//ws
    public int banMicState;//禁麦状态：0全禁麦，1正常麦
    public CRSelectInfoBean selectUser;
    public long loveValue;
    public boolean hasCap;
    public boolean hasHost;
    public String cardUrl;
    public String faceAnimation;
    //模式麦位（才艺/活动）: 倒计时开始时间(ms)、时长(s)
    public long countdown;
    public int seconds;
    public boolean isCountDown;
    public int sex;
    public int capLevel;
    public boolean mvpFlag;
    public NamingRelationBean namingRelation;
    public String familyName;
    public List<Integer> serveSymbols;
    public int skillEvent;
    public List<String> skills;

    /**
     * Sets only the seat number and state; every other field keeps its Java default until filled
     * in.
     */
    public CRMicListBean(int number, int micState) {
        this.number = number;
        this.micState = micState;
    }

    public CRMicListBean() {

    }

    /**
     * Sets micState to 0 and clears identity and status fields; number, position, volume,
     * loveValue, countdown, sex and the lists keep their values.
     */
    public void release() {
        customerId = null;
        uid = null;
        nickName = null;
        headPortraitUrl = null;
        headFrameUrl = null;
        agoraUserId = 0;
        micState = 0;
        micSwitch = 0;
        banMicState = 0;
        hasCap = false;
        hasHost = false;
        cardUrl = null;
        faceAnimation = null;
    }

    public void setLoveValue(long loveValue) {
        this.loveValue = loveValue;
    }

    @Override
    public String toString() {
        return "uid:" + uid + "volume:" + volume;
    }

    /**
     * Compares string forms, so an Integer 1024 or a String "1024" both match agoraUserId 1024,
     * but only while micState is 1; a null id becomes "null" and never matches.
     */
    public boolean equalsId(Object id) {
        return TextUtils.equals(String.valueOf(agoraUserId), String.valueOf(id)) && micState == 1;
    }
}
