/*
 * Holds a single phone number string in a public field.
 */
package com.cybetra.yami.ui.user.bean;

public class PhoneBean {
    public String phoneNum;
}
