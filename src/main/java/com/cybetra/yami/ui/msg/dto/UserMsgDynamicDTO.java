package com.cybetra.yami.ui.msg.dto;

import java.io.Serializable;
import java.util.List;

public class UserMsgDynamicDTO implements Serializable {
    public List cmtMsgvoList;
    public String total;
}
