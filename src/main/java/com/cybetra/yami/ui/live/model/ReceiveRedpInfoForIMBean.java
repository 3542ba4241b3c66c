package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class ReceiveRedpInfoForIMBean implements Serializable {
    public int resultCode;
    public String sendNo;
    public String successMsgVO;
    public String resultMsg;
}
