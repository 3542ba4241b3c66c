/*
 * Holds a single public appId string, with no other state.
 */
package com.cybetra.yami.ui.user.bean;

public class PayWxInfo {
    public String appId;
}
