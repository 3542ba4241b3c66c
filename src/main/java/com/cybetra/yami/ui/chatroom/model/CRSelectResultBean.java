package com.cybetra.yami.ui.chatroom.model;

import java.io.Serializable;
import java.util.List;

public class CRSelectResultBean implements Serializable {
    public int round;
    public List data;
}
