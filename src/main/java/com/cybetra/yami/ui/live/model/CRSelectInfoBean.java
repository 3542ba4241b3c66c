package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class CRSelectInfoBean implements Serializable {
    public int micNo;
    public String customerId;
    public long chooseCustomerId;
    public String chooseSeatNo;
    public int chooseState;
}
