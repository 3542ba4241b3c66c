/*
 * Plain holder of a remark, a phone and a customer id, all strings.
 */
package com.cybetra.yami.ui.user.bean;

public class LoginDeviceProbing {
    public String remark;
    public String phone;
    public String customerId;
}
