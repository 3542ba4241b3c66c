/*
 * Serializable result of receiving a red packet: the caller's own amount, a send type, a result
 * code, and the list of receivers with time, name, amount and avatar.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;
import java.util.List;

public class ReceiveRedpInfoBean implements Serializable {
    public MyReceiveVOBean myReceiveVO;
    public int sendType;
    public int resultCode;
    public List<ReceiveListBean> receiveList;

    public static class MyReceiveVOBean implements Serializable {
        public String amount;
    }

    public static class ReceiveListBean implements Serializable {
        public long receiveTime;
        public String nickName;
        public String amount;
        public String headPortraitUrl;
    }
}
