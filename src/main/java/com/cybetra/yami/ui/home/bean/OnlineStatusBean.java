/*
 * Maps string keys to integer online status codes.
 */
package com.cybetra.yami.ui.home.bean;

import com.cybetra.yami.common.base.BaseBean;

import java.util.HashMap;

public class OnlineStatusBean extends BaseBean {
    public HashMap<String, Integer> onlineStatus;
}
