/*
 * Serializable order snapshot: order, service and skill item ids, a skill name and an int status.
 */
package com.cybetra.yami.ui.payorder.bean;

import java.io.Serializable;

public class OrderWaitBean implements Serializable {
    public String orderId;
    public String serviceId;
    public String skillItemId;
    public String skillName;
    public int orderStatus;
}
