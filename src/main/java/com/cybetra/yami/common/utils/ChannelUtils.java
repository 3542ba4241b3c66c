/*
 * Reads a distribution channel from the name of a marker entry inside the installed APK. The
 * result is kept in a static field, so later calls skip the zip scan. The channel is the part of
 * the entry name after "META-INF/channel_yami_", and when no entry matches the caller's default is
 * returned. Two helpers store a channel in the default SharedPreferences tagged with the app's
 * version code, and read it back only while that code still matches.
 */
package com.cybetra.yami.common.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 *渠道获取类
 */
public class ChannelUtils {

    private static final String VERSION_KEY = "cztchannel_version";
    private static final String CHANNEL_KEY = "channel_yami";
    /**
     * An empty value counts as unset, so a missing channel triggers a fresh APK scan on every
     * call.
     */
    private static String cachedChannel;

    public ChannelUtils() {
    }

    public static String getChannel(Context context) {
        return getChannel(context, "");
    }

    public static String getChannel(Context context, String defaultChannel) {
         if(cachedChannel != null && !TextUtils.isEmpty(cachedChannel)) {
             return cachedChannel;
         } else {
             cachedChannel = readChannelFromApk(context, "channel_yami");
             if(cachedChannel != null && !TextUtils.isEmpty(cachedChannel)) {
                 return cachedChannel;
             } else {
                 return defaultChannel;
             }
          }
    }

    private static String readChannelFromApk(Context context, String key) {
        String channel = "";
        ZipFile zipfile = null;
        ApplicationInfo appinfo = context.getApplicationInfo();
        String sourceDir = appinfo.sourceDir;
        // Entries are matched by prefix, and the first match in zip order wins.
        String startWith = "META-INF/" + key;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String str = entry.getName();
                if (str.startsWith(startWith)) {
                    channel = str;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (zipfile != null) {
                     zipfile.close();
                     zipfile = null;
                 }
             } catch (IOException e) {
                 e.printStackTrace();
            }
        }
         // The name is split on '_' and the first two parts plus their two separators are cut off.
         // For "META-INF/channel_yami_store", substring(16 + 4 + 2) returns "store". With no
         // match, the single empty part gives "".
         String[] split = channel.split("_");
         return split != null && split.length >= 2 ? channel.substring(split[0].length() + split[1].length() + 2) : "";
    }

    private static void saveChannel(Context context, String channel) {
         SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
         SharedPreferences.Editor editor = sp.edit();
        // The channel and version code are written together so the channel is tied to the build
        // that saved it.
        editor.putString("channel_yami", channel);
        int versionCode = getVersionCode(context);
        editor.putInt("cztchannel_version", versionCode);
         editor.commit();
    }

     private static String getSavedChannel(Context context) {
         SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
         int currentVersionCode = getVersionCode(context);
         if(currentVersionCode == -1) {
             return "";
         } else {
            int savedVerisonCode = sp.getInt("cztchannel_version", -1);
            if(savedVerisonCode == -1) {
               return "";
             } else {
                 // A channel saved under a different version code is treated as absent, and "" is
                 // returned.
                 return currentVersionCode != savedVerisonCode?"":sp.getString("channel_yami", "");
             }
         }
    }

     private static int getVersionCode(Context context) {
         int version;
         try {
             PackageManager packageManager = context.getPackageManager();
             PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
             version = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
             e.printStackTrace();
             // -1 is the value getSavedChannel treats as having no version.
             version = -1;
         }

        return version;
     }
}
