/*
 * Serializable record of a seat's customer and the customer, seat and state they chose.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class CRSelectInfoBean implements Serializable {
    public int micNo;
    public long customerId;
    public long chooseCustomerId;
    public int chooseSeatNo;
    public int chooseState;
}
