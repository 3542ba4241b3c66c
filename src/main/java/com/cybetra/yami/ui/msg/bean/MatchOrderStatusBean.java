package com.cybetra.yami.ui.msg.bean;

import java.io.Serializable;

public class MatchOrderStatusBean implements Serializable {

}
