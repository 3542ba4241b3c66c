package com.cybetra.yami.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.app.App;

import java.io.Closeable;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/** Facts about the device and this install: ids, version, channel, network address, call state. */
public class DeviceUtils {

    public static String getChannel(Context context) {
        return ChannelUtils.getChannel(context);
    }

    /** The install's Android id. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The IMEI where the app may read it; "" otherwise. */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImeiSafe(Context context) {
        return getImei(context);
    }

    /** The first IPv4 address of an up, non-loopback interface. */
    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) continue;
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) return address.getHostAddress();
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /** 1 for devices with less than 4 GB of memory, 2 for less than 8 GB, 3 above. */
    public static int getMemoryLevel() {
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        ((android.app.ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        long gb = info.totalMem >> 30;
        return gb < 4 ? 1 : gb < 8 ? 2 : 3;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    private static PackageInfo packageInfo() {
        try {
            return App.getInstance().getPackageManager().getPackageInfo(App.getInstance().getPackageName(), 0);
        } catch (Exception e) {
            return new PackageInfo();
        }
    }

    public static String getVersionName() {
        String name = packageInfo().versionName;
        return name == null ? "" : name;
    }

    /** The app's version code. */
    public static int getSdkVersionCode() {
        return packageInfo().versionCode;
    }

    /** True while a phone call holds the audio. */
    public static boolean isBusyInCall() {
        int mode = ((AudioManager) App.getInstance().getSystemService(Context.AUDIO_SERVICE)).getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION;
    }

    /** The dictionary lists this channel among those that must log in first ("sp_channel_key"). */
    public static boolean isChannelEnabled(Context context) {
        return SharedPrefs.getBoolean(context, "sp_channel_key", false);
    }

    /** On a must-log-in channel the one-key login page has no close button. */
    public static boolean isCloseButtonHidden(Context context) {
        return isChannelEnabled(context);
    }

    /** The dictionary turned quick (one-key) login on ("a_key_login_open"). */
    public static boolean isOneKeyLoginOpen(Context context) {
        return SharedPrefs.getBoolean(context, "a_key_login_open", false);
    }

    /** Device report of an install ("1") or a sign-in ("2"): written to the app log; no report service is connected here. */
    public static void reportDeviceEvent(Context context, SubscriptionManager manager, String type, String customerId) {
        AppLogger.info("device event " + type + " customer=" + customerId + " device=" + getDeviceId(context)
                + " model=" + getPhoneModel() + " channel=" + getChannel(context) + " version=" + getVersionName());
    }

    public static void uploadDeviceInfo(Context context, SubscriptionManager manager, String type, String customerId) {
        reportDeviceEvent(context, manager, type, customerId);
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
