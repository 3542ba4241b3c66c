package com.cybetra.yami.ui.msg.bean;

import java.io.Serializable;
import java.util.List;

public class BlackListBean implements Serializable {
    public String count;
    public List list;
}
