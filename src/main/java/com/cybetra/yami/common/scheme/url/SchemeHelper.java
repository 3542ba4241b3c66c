/*
 * Static helpers that recognise the app's own scheme URIs, start activities for them, and prepare
 * web URLs for the in-app browser. The openScheme family wraps a URI in an ACTION_VIEW intent
 * limited to this package and starts it only when ActivityHelper.canResolveIntent finds a target.
 * startNativeActivity and startBrowserActivity are called by SchemeJumpHandler after it dispatches
 * a URI. appendCommonParams attaches the Base64-encoded JSON xn_data parameter to browser URLs.
 */
package com.cybetra.yami.common.scheme.url;

import android.util.Base64;
import com.cybetra.yami.common.utils.DensityUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;

import com.cybetra.yami.common.scheme.constants.SchemeConstants;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.xh5.XBrowserActivity;
import com.cybetra.yami.ui.user.bean.User;

import org.json.JSONObject;

public class SchemeHelper {

    /**
     * True only when both scheme and host equal the constants; an empty string or a URI without a
     * host returns false.
     */
    public static boolean isSchemeUri(String uriStr) {

        if (TextUtils.isEmpty(uriStr)) {
            return false;
        }

        Uri uri = Uri.parse(uriStr);
        String scheme = uri.getScheme();
        String host = uri.getHost();

        return (TextUtils.equals(SchemeConstants.SCHEME, scheme)
                && TextUtils.equals(SchemeConstants.PACKAGE_NAME, host));
    }

    /**
     * Passes no fragment, no bundle and request code -1, so the intent is started with
     * startActivity and never for a result.
     */
    public static boolean openScheme(Context context, String uriStr) {

        return openSchemeWithFragment(context, null, uriStr, null, -1);
    }

    public static boolean openSchemeFromActivity(Activity context, String uriStr, Bundle bundle, int requestCode) {

        if (TextUtils.isEmpty(uriStr)) {
            return false;
        }

        Uri uri = Uri.parse(uriStr);
        String scheme = uri.getScheme();
        // Unlike isSchemeUri, only the scheme is checked here; the host is left to intent
        // resolution.
        if (!SchemeConstants.SCHEME.equals(scheme)) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // setPackage keeps the intent inside this app, so another app declaring the same scheme is
        // not a candidate.
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (ActivityHelper.canResolveIntent(context, intent)) {
            // A negative requestCode means no result is expected.
            if (requestCode >= 0) {
                context.startActivityForResult(intent, requestCode);
            } else {
                context.startActivity(intent);
            }
            return true;
        } else {
            return false;
        }
    }

    public static boolean openSchemeWithFragment(Context context, Fragment fragment, String uriStr, Bundle bundle, int requestCode) {

        if (TextUtils.isEmpty(uriStr)) {
            return false;
        }

        Uri uri = Uri.parse(uriStr);
        String scheme = uri.getScheme();
        if (!SchemeConstants.SCHEME.equals(scheme)) {
            return false;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (ActivityHelper.canResolveIntent(context, intent)) {
            // Asking for a result needs either a fragment or an Activity context; with neither,
            // the method returns false without starting anything.
            if (requestCode >= 0) {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityForResult(intent, requestCode);
                    } else {
                        return false;
                    }
                }
            } else {
                context.startActivity(intent);
            }
            return true;
        } else {
            return false;
        }
    }

    public static void startNativeActivity(Context context, Class<?> cls, Bundle bundle) {
        try {
            Intent intent = new Intent(context, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of cls to the top by finishing
            // the activities above it. When the caller is the browser activity, the target is
            // started for a result with REQUEST_CODE_BROWSER, so the result returns to that
            // browser activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (context instanceof XBrowserActivity) {
                ((XBrowserActivity) context).startActivityForResult(intent, ActivityHelper.REQUEST_CODE_BROWSER);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
    }

    public static void startBrowserActivity(Context context, Bundle bundle) {
        try {
            Intent intent = new Intent(context, XBrowserActivity.class);
            intent.setPackage(context.getPackageName());
            // The context must be an Activity; otherwise the cast throws, the error is only
            // logged, and nothing opens.
            intent.putExtras(bundle);
            ((Activity) context).startActivityForResult(intent, ActivityHelper.REQUEST_CODE_BROWSER);
        } catch (Exception e) {
            AppLogger.error(e.getMessage());
        }
    }

    public static String appendCommonParams(Activity activity, UrlParams params, String url) {

        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            // The JSON carries the user ids and phone number (empty strings when logged out), the
            // notch flag from DensityUtils.hasNotch, category_id and category_name from params,
            // the app version and appFrom.
            JSONObject obj = new JSONObject();

            User user = UserSession.getUser();
            if (user != null) {
                obj.put("viewCustomerId", user.appId);
                obj.put("loginCustomerId", user.customerId);
                obj.put("uid", user.uid);
                obj.put("phone_number", user.phone);//手机号
            } else {
                obj.put("uid", "");
                obj.put("viewCustomerId", "");
                obj.put("loginCustomerId", "");
                obj.put("phone_number", "");
            }

            obj.put("haveLiuhai", DensityUtils.hasNotch(activity));

            String categoryId = "";
            String categoryName = "";
            if (params != null) {
                categoryId = params.getString("category_id");
                categoryName = params.getString("category_name");
            }

            obj.put("category_id", categoryId);
            obj.put("category_name", categoryName);
            obj.put("appversion", DeviceUtils.getVersionName());
            obj.put("appFrom", "2");

            //url后面的xn_data值,如果重复追加的,先删除已存在的,再追加
            if (url.contains("xn_data=")) {
                String[] result = url.split("xn_data=");
                String indexString = result[0];
                String restString = result.length > 1 && result[1].contains("&") ? result[1].substring(result[1].indexOf('&') + 1) : "";
                if (!TextUtils.isEmpty(indexString)) {
                    try {
                        String lastString = indexString.substring(indexString.length() - 1, indexString.length());
                        if (TextUtils.equals("?", lastString)) {
                            url = indexString.substring(0, indexString.length() - 1);
                        } else {
                            url = indexString;
                        }
                    } catch (Exception e) {
                        url = indexString;
                    }
                    if (!TextUtils.isEmpty(restString)) {
                        url += (url.contains("?") ? (url.endsWith("&") ? "" : "&") : "?") + restString;
                    }
                }
            }

            if (url.contains("?")) {
                // NO_WRAP keeps the Base64 text on one line, so no line breaks enter the URL.
                url += "&xn_data=" + Base64.encodeToString(obj.toString().getBytes(), Base64.NO_WRAP);
            } else {
                url += "?xn_data=" + Base64.encodeToString(obj.toString().getBytes(), Base64.NO_WRAP);
            }
        } catch (Exception e) {

        }
        // After an exception, the url is returned in whatever state it had reached, possibly
        // without xn_data.
        return url;
    }
}
