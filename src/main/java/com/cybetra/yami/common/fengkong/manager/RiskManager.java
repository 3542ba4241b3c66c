/*
 * Wraps one RiskControlClient behind a lazily created singleton and turns app-level checks into
 * role or event reports. Role reports and role checks obey the static enabled switch; when it is
 * off, checks call onSuccess at once and send no request. Event checks ignore that switch. They
 * add a device id from SmAntiFraud and an IP from the saved public_net_ip preference, with the
 * device's own address as the default value. handleHttpError turns HTTP 403 and 405 into event
 * reports.
 */
package com.cybetra.yami.common.fengkong.manager;

import android.content.Context;

import com.ishumei.smantifraud.SmAntiFraud;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.client.RiskControlClient;
import com.cybetra.yami.common.fengkong.enumbean.UserRoleEnum;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.ui.app.App;

/**
 * 描述：风控管理封装类，方便直接外部调用
 */
public class RiskManager {

    public static boolean enabled = true;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile RiskManager instance = null;

    private RiskControlClient apiClient = null;

    private RiskManager() {
        apiClient = new RiskControlClient();
    }

    public static RiskManager getInstance() {
        if (instance == null) {
            synchronized (RiskManager.class) {
                if (instance == null) {
                    instance = new RiskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calls cancel on the client, but keeps both the singleton and its client, so later calls
     * still use the same client.
     */
    public void release() {
        if (apiClient != null) {
            apiClient.cancel();
        }
    }

    /**
     * When disabled, the report is dropped and the caller gets no signal.
     */
    public void reportRole(String accountId, UserRoleEnum roleName, String extraOne) {
        if (enabled) {
            apiClient.reportRole(accountId, roleName, extraOne);
        }
    }

    public void checkSimple(String accountId, String extraOne, ResultCallback resultCallback) {
        checkRoleSimple(accountId, null, extraOne, resultCallback);
    }

    public void checkRoleSimple(String accountId, UserRoleEnum roleName, String extraOne, ResultCallback resultCallback) {
        if (enabled) {
            apiClient.reportRoleWithCallback(accountId, roleName, extraOne, resultCallback);
        } else {
            // resultCallback must be non-null here, or this line throws NullPointerException.
            resultCallback.onSuccess();
        }
    }    
    
    public void checkUser(String accountId, String extraOne, String channel, ResultCallback resultCallback) {
        checkWithRole(accountId, null, extraOne, channel, resultCallback);
    }

    public void checkLive(String accountId, String extraOne, String channel, ResultCallback resultCallback) {
        if (enabled) {
            // "LIVE" goes into the channel slot, and the caller's channel goes into the rid slot.
            apiClient.reportRoleWithExtras(accountId, null, extraOne, resultCallback, "LIVE", channel);
        } else {
            resultCallback.onSuccess();
        }
    }    
    
    public void checkWithRole(String accountId, UserRoleEnum roleName, String extraOne, String channel, ResultCallback resultCallback) {
        if (enabled) {
            apiClient.reportRoleWithExtras(accountId, roleName, extraOne, resultCallback, "", channel);
        } else {
            resultCallback.onSuccess();
        }
    }

    public void checkWithIp(String eventId, String organization, String extraOne, String extraTw, int type, ResultCallback resultCallback) {
        Context context = App.getInstance().getApplicationContext();
        // DeviceUtils.getIpAddress runs on every call, even when the preference holds a value,
        // because Java evaluates arguments before the call.
        String ip = SharedPrefs.getString(context, "public_net_ip", DeviceUtils.getIpAddress(context));
        // Arguments are passed by position: extraOne fills the String eventTime slot, extraTw the
        // extra slot and type the level slot.
        apiClient.reportEventWithCallback(eventId, organization, SmAntiFraud.getDeviceId(), ip, extraOne, extraTw, type, resultCallback);
    }

    public void checkWithTimestamp(String eventId, String organization, String extraOne, int level, int type, ResultCallback resultCallback) {
        Context context = App.getInstance().getApplicationContext();
        String ip = SharedPrefs.getString(context, "public_net_ip", DeviceUtils.getIpAddress(context));
        apiClient.reportEvent(eventId, organization, SmAntiFraud.getDeviceId(), ip, System.currentTimeMillis(), extraOne, level, type, resultCallback);
    }

    public void handleHttpError(int httpCode, String url) {
        if (httpCode == 405 || httpCode == 403) {
            int level = 0;
            if (httpCode == 405) {
                level = 1;
            }
            // Example: a 405 is reported with level 1 and a 403 with level 0. The URL goes in as
            // extra, the event id and organization are empty, and no callback is passed.
            RiskManager.getInstance().checkWithTimestamp("", "", url, level, 0, null);
        }
    }
}
