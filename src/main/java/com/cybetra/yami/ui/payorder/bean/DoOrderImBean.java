/*
 * Serializable order reply holding a return code, an order id, a message, a download string and a
 * nested record. That record carries its own target id, order id and int status.
 */
package com.cybetra.yami.ui.payorder.bean;

import java.io.Serializable;

public class DoOrderImBean implements Serializable {
    public String retCode;
    public String orderId;
    public DvCustVOBean dvCustVO;
    public String downLoadStr;
    public String msg;

    public static class DvCustVOBean implements Serializable {
        public String toId;
        public String orderId;
        public int status;
    }
}
