package com.cybetra.yami.ui.home.bean;

public class TongLianRule {
    public String isShow;
}
