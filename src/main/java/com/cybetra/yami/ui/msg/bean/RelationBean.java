package com.cybetra.yami.ui.msg.bean;

import java.io.Serializable;

public class RelationBean implements Serializable {
    public int attenFlag;
    public int liveFlag;
    public int onMacFlag;
}
