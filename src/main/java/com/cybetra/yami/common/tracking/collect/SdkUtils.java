/*
 * Helpers for the tracking code: string checks, network and vibration access, manifest metadata
 * lookup and the server clock offset. saveInstallInterval computes that offset from a server
 * response, keeps it in a static field and persists it. buildInstallJson reads the same field to
 * timestamp an install event that carries the device id and the app key from the metadata.
 */
package com.cybetra.yami.common.tracking.collect;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.util.Log;

import com.cybetra.yami.common.tracking.common.CommonInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkUtils {
    // Difference between the server timestamp and the local clock
    private static long installTimeOffset;

    public static boolean isNullOrEmpty(final String s) {
        return s == null || "".equals(s);
    }

    public static void saveInstallInterval(JSONObject serverJson, Context context) {
        try {
            // The offset is the server ts minus local now: ts 1000500 against a local 1000000
            // gives 500. If ts is missing or not a number, the field keeps its previous value and
            // that value is still saved.
            String createTime = serverJson.getString("ts");
            installTimeOffset = Long.parseLong(createTime) - System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences("reyunchannel_interval", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Clearing leaves "interval" as the only key in this file.
        editor.clear();
        editor.putLong("interval", installTimeOffset);
        Log.i("interval", installTimeOffset + "");
        editor.commit();
    }

    private static JSONObject buildInstallJson(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", getMetaDataString(context, "com.reyunchannel.KEY"));
            jsonObject.put("what", "install");
            // Uses the offset from the last saveInstallInterval call, or 0 if it never ran.
            jsonObject.put("when", CommonInfo.getFormattedTime(installTimeOffset));
            JSONObject contextJson = new JSONObject();
            contextJson.put("deviceid", CommonInfo.getDeviceId(context));

            jsonObject.put("context", contextJson);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;

        NetworkInfo info[] = manager.getAllNetworkInfo();
        if (info == null) return false;
        // Returns true as soon as any listed network reports CONNECTED; networks that are
        // connecting or idle do not count.
        for (int i = 0; i < info.length; i++) {
            if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    public static void vibrateDevice(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }

    public static String getMetaDataString(Context context, String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        return appInfo.metaData.getString(key);
    }
}
