/*
 * Collects device, app and login-session details into a bean whose public fields are serialized as
 * a user-agent payload. The one-argument constructor fills only the descriptive fields. The
 * three-argument constructor fills the same fields and also computes sign from the URL, the
 * timestamp, AppEnvironment.encodedSecret and a normalized query string, so the signed timestamp
 * is the same one sent in timestamp. All values are read when the bean is built, so a bean built
 * before login carries empty uid and sessionId.
 */
package com.cybetra.yami.common.scheme.bean;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.TimeUtils;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.base.BaseBean;
import com.cybetra.yami.common.update.SignUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.notification.DeviceIdProvider;
import com.cybetra.yami.common.utils.DeviceUtils;

import java.util.TreeMap;

public class UserAgentBean extends BaseBean {

    public String appVersion;
    public String os;
    public long timestamp;
    public String phoneVersion;
    public String phoneType;
    public String deviceId;
    public String uid;
    public String sessionId;
    public String channel;
    public String Ip;
    public String gtId;
    public String talkVersion;
    public String imei;
    public String appFrom;
    public String sign;

    public UserAgentBean(Context context) {
        this.appVersion = DeviceUtils.getVersionName();
        this.os = "android";
        this.timestamp = TimeUtils.getNowMills();
        this.phoneVersion = "Android" + Build.VERSION.RELEASE;
        this.phoneType = DeviceUtils.getPhoneModel();
        this.deviceId = DeviceUtils.getDeviceId(context);

        // uid and sessionId fall back to empty strings when no user is in session; getUser() is
        // called once per field, so each takes whatever it returns at that moment.
        String uid = "";
        String sessionId = "";

        if (UserSession.getUser() != null) {
            uid = UserSession.getUser().uid;
            sessionId = UserSession.getUser().loginSessionId;
        }
        this.uid = uid;
        this.sessionId = sessionId;
        this.channel = DeviceUtils.getChannel(context);
        this.Ip = DeviceUtils.getIpAddress(context);
        this.gtId = DeviceIdProvider.getInstance().getClientId(context);
        this.talkVersion = "0";
        this.imei = DeviceUtils.getImei(context);
        this.appFrom = "2";
    }

    /**
     * 签名内容: evnUrl(https换成http) + timestamp + encodedSecret + queryString;
     * queryString为空或是json内容时,保持原状,否则按参数名排序后重新拼接。
     */
    public UserAgentBean(Context context, String evnUrl, String queryString) {
        this.appVersion = DeviceUtils.getVersionName();
        this.os = "android";
        this.timestamp = TimeUtils.getNowMills();
        this.phoneVersion = "Android" + Build.VERSION.RELEASE;
        this.phoneType = DeviceUtils.getPhoneModel();
        this.deviceId = DeviceUtils.getDeviceId(context);

        String uid = "";
        String sessionId = "";

        if (UserSession.getUser() != null) {
            uid = UserSession.getUser().uid;
            sessionId = UserSession.getUser().loginSessionId;
        }
        this.uid = uid;
        this.sessionId = sessionId;
        this.channel = DeviceUtils.getChannel(context);
        this.Ip = DeviceUtils.getIpAddress(context);
        this.gtId = DeviceIdProvider.getInstance().getClientId(context);
        this.talkVersion = "0";
        String encodedSecret = AppEnvironment.encodedSecret;

        TreeMap<String, String> map = null;

        if (TextUtils.isEmpty(queryString)) {//不拼接,保持原状
            map = new TreeMap<>();
        } else if (queryString.startsWith("{")) {//不拼接,保持原状
            map = new TreeMap<>();
        } else {
            // Pairs without '=' and pairs with an empty value are dropped. The first value of each
            // key goes into srcMap, which is sorted by key. Each later value of a repeated key
            // goes into map, keyed by that value, so repeats can later be written in sorted value
            // order.
            String paras[] = queryString.split("&");
            map = new TreeMap<>();
            TreeMap<String, String> srcMap = new TreeMap<>();
            int len = paras.length;
            for (int i = 0; i < len; i++) {
                String kvString = paras[i];
                String[] kv = kvString.split("=", 2);
                if (kv == null || kv.length != 2) {
                    continue;
                }
                if (!TextUtils.isEmpty(kv[1])) {
                    String newKey = kv[0];
                    if (srcMap.containsKey(newKey)) {
                        map.put(kv[1], newKey);
                    } else {
                        srcMap.put(newKey, kv[1]);
                    }
                }
            }


            String resultQueryString = "";
            int index = 0;
            // Rebuilds the query in key order. For a repeated key, its first value is also added
            // to map, and every value mapped to that key is written in ascending value order.
            // Example: "b=2&a=1&a=0" gives srcMap {a=1,b=2} and map {0=a}; visiting a adds 1=a and
            // writes "a=0&a=1", then b writes "b=2", so the signed query is "a=0&a=1&b=2". An
            // input such as "a=&c" becomes "" because both pairs are dropped.
            for (String oriKey : srcMap.keySet()) {
                if (!map.isEmpty() && map.containsValue(oriKey)) {
                    map.put(srcMap.get(oriKey), oriKey);
                    for (String newKey : map.keySet()) {
                        if (oriKey.equals(map.get(newKey))) {
                            resultQueryString = resultQueryString + (index++ == 0 ? "" : "&") + oriKey + "=" + newKey;
                        }
                    }
                } else {
                    resultQueryString = resultQueryString + (index++ == 0 ? "" : "&") + oriKey + "=" + srcMap.get(oriKey);
                }
            }
            queryString = resultQueryString;

        }
        // With a null or empty evnUrl the prefix is empty, so only the timestamp, secret and query
        // are signed.
        String httpsUrl = "";
        if (!TextUtils.isEmpty(evnUrl)) {
            httpsUrl = evnUrl.replace("https://", "http://");
        }
        // Changing this concatenation order or the query normalization above changes every
        // resulting sign value.
        String signContents = httpsUrl + this.timestamp + encodedSecret + queryString;
        this.sign = SignUtils.sign(signContents);
        // imei and appFrom are set after signing and are not part of signContents.
        this.imei = DeviceUtils.getImei(context);
        this.appFrom = "2";
    }


}
