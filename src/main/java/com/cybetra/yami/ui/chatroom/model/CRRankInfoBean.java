package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;
import java.util.List;

public class CRRankInfoBean implements Serializable {
    public String gift;
    public List rank;
}
