/*
 * Register event request that Gson writes as JSON by field name. The client sets accessKey, appId,
 * eventId register and only some of the data fields.
 */
package com.cybetra.yami.common.fengkong.entity.request;

import java.io.Serializable;

/**
 * 注册入参。
 */
public class RegisterParameter extends BaseParameter {

    public String eventId;
    public EventData data;

    public static class EventData implements Serializable {
        public String eventName;
        public String tokenId;
        public String deviceId;
        public String ip;
        public String guestId;
        public String signupPlatform;
        public String nickName;
        public String phone;
        public String email;
        public String os;
        /**
         * The client leaves this null, so Gson's default settings omit the whole location object
         * from the JSON.
         */
        public LocationData location;
        /**
         * Epoch milliseconds, which the client takes from the clock when it builds the request.
         */
        public long timestamp;
        public String tokenId3rdParty;
        public String inviteTokenId;
        public int getCoupon;//是否领取优惠券
    }

    public static class LocationData implements Serializable {
        public double gpsLongitude;
        public double gpsLatitude;
        public double gpsSpeed;
        public double gpsAltitude;
        public double gpsBearing;
        public double gpsAccuracy;
        public String gpsCountry;
        public String gpsProvince;
        public String gpsCity;
        public String gpsDistrict;
    }
}
