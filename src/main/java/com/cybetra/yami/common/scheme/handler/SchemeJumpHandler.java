/*
 * Routes an incoming app-scheme Intent to a screen based on its URI path. handleIntent rejects
 * intents with no data or no path, and URIs that fail SchemeHelper.isSchemeUri. It then parses the
 * query with UrlUtils.parseQuery and dispatches on /jump, /native, /native_no_params, /auth and
 * /isInstall, using SchemeHelper to start the browser or a native activity. The need_login
 * parameter gates the first three paths on UserSession.isLoggedIn(), and the boolean result tells
 * the caller whether the URI was acted on.
 */
package com.cybetra.yami.common.scheme.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.cybetra.yami.common.scheme.url.SchemeHelper;
import com.cybetra.yami.common.scheme.url.UrlParams;
import com.cybetra.yami.common.scheme.url.UrlUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.activity.UserAuthenticationActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SchemeJumpHandler {

    /**
     * Maps the name parameter of /native URIs to activity classes; entries are added from outside
     * this class, and an unknown name makes handleIntent return false.
     */
    public static Map<String, Class<?>> nativeClasses = new HashMap<>();
    private static SchemeJumpHandler instance;

    /**
     * Created from the application context on the first /isInstall call and reused by later calls.
     */
    private static WebView webView;

    static {
        instance = new SchemeJumpHandler();
    }

    public static SchemeJumpHandler getInstance() {
        return instance;
    }

    private SchemeJumpHandler() {

    }

    public boolean handleIntent(Activity activity, Intent intent) {
        boolean handled = false;

        Uri data = intent.getData();
        if (data == null) {
            return handled;
        }
        String dataStr = data.toString();
        if (TextUtils.isEmpty(dataStr)) {
            return handled;
        }

        String path = data.getPath();
        if (TextUtils.isEmpty(path)) {
            return handled;
        }

        if (!SchemeHelper.isSchemeUri(dataStr)) {
            return handled;
        }

        UrlParams params = UrlUtils.parseQuery(dataStr);
        Set<String> keys = params.getKeys();
        // Only the exact value "1" turns login gating on. When gating applies and no user is
        // logged in, the login screen opens instead of the target, and the call still returns
        // true.
        boolean needLogin = TextUtils.equals("1", params.getString("need_login"));
        if (TextUtils.equals("/jump", path)) {
            String url = params.getString("url");
            // The target url gets the xn_data parameter appended, and the whole scheme URI also
            // travels in the bundle as jump_uri.
            String targetUrl = SchemeHelper.appendCommonParams(activity, params, url);
            Bundle bundle = new Bundle();
            bundle.putString("url", targetUrl);
            bundle.putString("jump_uri", dataStr);

            if (needLogin) {
                if (UserSession.isLoggedIn()) {
                    SchemeHelper.startBrowserActivity(activity, bundle);
                } else {
                    LoginActivity.startLogin(activity);
                }
            } else {
                SchemeHelper.startBrowserActivity(activity, bundle);
            }
            handled = true;
        } else if (TextUtils.equals("/native", path)) {
            String aName = params.getString("name");
            Bundle bundle = new Bundle();
            Class<?> cls = nativeClasses.get(aName);
            if (cls == null) {
                return handled;
            }
            if (keys != null) {
                for (String key : keys) {
                    // Every query parameter except name is forwarded as a String extra, so values
                    // written as numbers in the URI arrive as strings.
                    if (!key.equals("name")) {
                        bundle.putString(key, params.getString(key));
                    }
                }
            }

            if (needLogin) {
                if (UserSession.isLoggedIn()) {
                    SchemeHelper.startNativeActivity(activity, cls, bundle);
                } else {
                    LoginActivity.startLogin(activity);
                }
            } else {
                SchemeHelper.startNativeActivity(activity, cls, bundle);
            }
            handled = true;
        } else if (TextUtils.equals("/native_no_params", path)) {
            String aName = params.getString("a_name");
            try {
                // The class is loaded by reflection as the package name plus ".ui." plus a_name;
                // for example, an a_name of "x.Y" loads <package>.ui.x.Y. A missing class throws,
                // is logged, and leaves handled false. Here every parameter, a_name included, is
                // copied into the bundle.
                Class<?> cls = Class.forName(activity.getPackageName() + ".ui." + aName);
                Bundle bundle = new Bundle();
                if (keys != null) {
                    for (String key : keys) {
                        bundle.putString(key, params.getString(key));
                    }
                }

                if (needLogin) {
                    if (UserSession.isLoggedIn()) {
                        SchemeHelper.startNativeActivity(activity, cls, bundle);
                    } else {
                        LoginActivity.startLogin(activity);
                    }
                } else {
                    SchemeHelper.startNativeActivity(activity, cls, bundle);
                }
                handled = true;
            } catch (Exception e) {
                AppLogger.error(e.getMessage());
            }
        } else if (TextUtils.equals("/auth", path)) {
            Intent in = new Intent(activity, UserAuthenticationActivity.class);
            activity.startActivity(in);
            handled = true;
        } else if (TextUtils.equals("/isInstall", path)) {
            String callback = params.getString("callback");
            // Builds a javascript: URL that calls the function named by callback with the argument
            // 1, and loads it into the shared WebView, which this class never attaches to a
            // layout.
            String url = "javascript:(function() {" + callback + "(1)})()";
            try {
                if (webView == null) {
                    webView = new WebView(activity.getApplicationContext());
                }
                webView.loadUrl(url);
                handled = true;
            } catch (Exception e) {
                AppLogger.error(e.getMessage());
            }
        }

        return handled;
    }
}
