package com.cybetra.yami.ui.user.utils;

import android.content.Context;

import com.cybetra.yami.ui.user.bean.PayWxInfo;

import org.simple.eventbus.EventBus;

/**
 * Stand-in for WeChat Pay (a billing service that can't be had here): every payment answers
 * unpaid, with the error code "-1" that the recharge screens read from "recharge_wechat_success".
 */
public class WechatPayUtil {
    private static WechatPayUtil instance;

    private WechatPayUtil() {
    }

    public static synchronized WechatPayUtil getInstance(Context context) {
        if (instance == null) {
            instance = new WechatPayUtil();
        }
        return instance;
    }

    public void pay(PayWxInfo payInfo) {
        EventBus.getDefault().post("-1", "recharge_wechat_success");
    }
}
