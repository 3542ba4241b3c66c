package com.cybetra.yami.common.utils;

/** The device's network address as the servers see it; here the address of its own interface. */
public class NetUtils {

    public static String getPublicIp() {
        return DeviceUtils.getIpAddress(null);
    }
}
