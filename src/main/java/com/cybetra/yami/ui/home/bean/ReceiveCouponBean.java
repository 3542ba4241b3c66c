package com.cybetra.yami.ui.home.bean;

import java.io.Serializable;

public class ReceiveCouponBean implements Serializable {

}
