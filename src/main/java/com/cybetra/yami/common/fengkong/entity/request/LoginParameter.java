/*
 * Login event request that Gson writes as JSON by field name. The client fills accessKey, appId,
 * eventId login and every field of data.
 */
package com.cybetra.yami.common.fengkong.entity.request;

import java.io.Serializable;

/**
 * 登录入参。
 */
public class LoginParameter extends BaseParameter {

    public String eventId;
    public Logindata data;

    public static class Logindata implements Serializable {
        public String tokenId;
        public String nickName;
        public String deviceId;
        public String ip;
        public long timestamp;
        public String os;
        public String phone;
        /**
         * The int and long fields are always written, as 0 when unset, while Gson's defaults leave
         * out null strings.
         */
        public int valid;
        public int userExist;
    }
}
