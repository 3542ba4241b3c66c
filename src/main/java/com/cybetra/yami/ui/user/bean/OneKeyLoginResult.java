package com.cybetra.yami.ui.user.bean;

/**
 * The one-key login SDK's result (parsed from its JSON): what the server needs to look up the phone.
 */
public class OneKeyLoginResult {
    private String appId;
    private String accessToken;
    private String telecom;
    private String timestamp;
    private String randoms;
    private String sign;
    private String version;
    private String device;

    public String getAppId() {
        return appId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getTelecom() {
        return telecom;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getRandoms() {
        return randoms;
    }

    public String getSign() {
        return sign;
    }

    public String getVersion() {
        return version;
    }

    public String getDevice() {
        return device;
    }
}
