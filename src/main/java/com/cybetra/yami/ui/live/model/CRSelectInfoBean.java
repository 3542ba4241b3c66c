package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class CRSelectInfoBean implements Serializable {
    public String micNo;
    public String customerId;
    public String chooseCustomerId;
    public String chooseSeatNo;
    public int chooseState;
}
