/*
 * Holds a customer id paired with an integer exists flag.
 */
package com.cybetra.yami.ui.user.bean;

public class UserIdBean {
    public String customerId;
    public int exists;
}
