/*
 * Sends app-start and registration events to the GDTAction SDK, but only when the install channel
 * reported by DeviceUtils.getChannel starts with "GDT". initGdt sets up the SDK, and the two
 * report methods run the same channel check before they log.
 */
package com.cybetra.yami.common.utils.userstore;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.gdt.action.GDTAction;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.ui.user.bean.User;

import io.reactivex.functions.Consumer;

import org.json.JSONObject;

/**
 * 广点通 SDK
 */
public class GdtHelper {
    /**
     * 初始化广点通
     */
    public static void initGdt(Context context) {
        // For any other channel the SDK is never set up, and both report methods skip logging as
        // well.
        if (isGdtChannel(context)) {
            // 初始化
            GDTAction.init(context, "YOUR_GDT_ACTION_SET_ID", "YOUR_GDT_SECRET_KEY");
        }
    }

    /**
     * 启动应用上报
     * 需要权限：android.permission.READ_PHONE_STATE
     */
    public static void reportAppStart(final Activity activity) {
        if (isGdtChannel(activity)) {
            // 请求权限
            RxPermissions rxPermissions = new RxPermissions(activity);
            // Logging waits for the permission dialog result. The callback ignores isGranted, so
            // START_APP is logged whether or not the permission is granted.
            rxPermissions.request(new String[]{Manifest.permission.READ_PHONE_STATE}).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isGranted) throws Exception {
                    // 日志报送
                    GDTAction.logAction("START_APP");
                }
            });
        }
    }

    /**
     * 账号注册上报
     * 需要权限：无
     */
    public static void reportRegister(Context context, User user) {
        // With a null user nothing is reported.
        if (isGdtChannel(context) && user != null) {
            // 日志报送
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("user_customerId", user.customerId);
                // Any exception from building the JSON or from logging is swallowed, so reporting
                // never breaks the registration flow.
                GDTAction.logAction("REGISTER", jsonObject);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 查询渠道是否是广点通（GDT开头的为广点通渠道）
     */
    private static boolean isGdtChannel(Context context) {
        String channel = DeviceUtils.getChannel(context);
        // A null or empty channel gives false. The match is case-sensitive: "GDT_01" passes and
        // "gdt01" does not.
        return !TextUtils.isEmpty(channel) ? channel.startsWith("GDT") : false;
    }
}
