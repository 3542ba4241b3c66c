/*
 * Routes navigation strings either to app screens or to an in-app browser. Loading the class fills
 * SchemeJumpHandler's name-to-activity map, so the routes are registered once this class is first
 * used. open tries three cases in order: a string SchemeHelper recognises as a scheme URI; an
 * intent URI containing the app scheme and package, whose extras are rebuilt into a scheme URL;
 * and otherwise XBrowserActivity with common parameters appended. openNative builds a native URL
 * and passes it through open, and handleIntent hands an incoming intent to SchemeJumpHandler.
 */
package com.cybetra.yami.common.scheme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jess.arms.integration.AppManager;
import com.cybetra.yami.common.scheme.constants.SchemeConstants;
import com.cybetra.yami.common.scheme.handler.SchemeJumpHandler;
import com.cybetra.yami.common.scheme.url.SchemeHelper;
import com.cybetra.yami.common.xh5.XBrowserActivity;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomCheckActivity;
import com.cybetra.yami.ui.home.activity.PersonalHomePageActivity;
import com.cybetra.yami.ui.home.activity.VoicerCategoryActivity;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.msg.activity.ConversationActivity;
import com.cybetra.yami.ui.msg.activity.SystemMessageActivity;
import com.cybetra.yami.ui.payorder.activity.MyOrderNewActivity;
import com.cybetra.yami.ui.user.activity.UserRankingListActivity;
import com.cybetra.yami.ui.user.activity.UserRankingPreviousActivity;

import java.util.Set;

public class SchemeRouter {
    static {
        SchemeJumpHandler.nativeClasses.put(SchemeConstants.HOME, MainActivity.class);
        SchemeJumpHandler.nativeClasses.put(SchemeConstants.PERSON_HOME, PersonalHomePageActivity.class);
        SchemeJumpHandler.nativeClasses.put(SchemeConstants.CATEGORY_PAGE, VoicerCategoryActivity.class);
        SchemeJumpHandler.nativeClasses.put(SchemeConstants.CONVERSATION, ConversationActivity.class);
        SchemeJumpHandler.nativeClasses.put(SchemeConstants.ORDER_CENTER, MyOrderNewActivity.class);
        SchemeJumpHandler.nativeClasses.put(SchemeConstants.LIVE_AUDIENCE, AudienceActivity.class);
        SchemeJumpHandler.nativeClasses.put(SchemeConstants.USER_RANK, UserRankingListActivity.class);
        SchemeJumpHandler.nativeClasses.put(SchemeConstants.USER_RANK_PREVIOUS, UserRankingPreviousActivity.class);
        SchemeJumpHandler.nativeClasses.put(SchemeConstants.CHAT_ROOM, ChatRoomCheckActivity.class);
        SchemeJumpHandler.nativeClasses.put(SchemeConstants.SYSTEM_MESSAGE, SystemMessageActivity.class);
    }

    public static void open(Context context, String navigateUrl) {
        // Null or empty input does nothing.
        if (TextUtils.isEmpty(navigateUrl)) {
            return;
        }
        if (SchemeHelper.isSchemeUri(navigateUrl)) {
            SchemeHelper.openScheme(context, navigateUrl);
        } else if (navigateUrl.contains(SchemeConstants.SCHEME) && navigateUrl.contains(SchemeConstants.PACKAGE_NAME)) {
            Intent intent = null;
            try {
                // A parse failure leaves intent null, which sends the URL to the browser.
                intent = Intent.parseUri(navigateUrl, Intent.URI_INTENT_SCHEME);
            } catch (Exception e) {
            }
            if (intent != null) {
                try {
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        //如果是原生跳转
                        String param = "";
                        Set<String> keys = bundle.keySet();
                        for (String key : keys) {
                            if (!TextUtils.equals(SchemeConstants.JUMP_TYPE, key)) {
                                String value = bundle.getString(key);
                                param = param + key + "=" + Uri.encode(value) + "&";
                            }
                        }
                        if (!TextUtils.isEmpty(param)) {
                            param = param.substring(0, param.length() - 1);
                        }
                        String jumpType = intent.getStringExtra(SchemeConstants.JUMP_TYPE);
                        String url = TextUtils.isEmpty(jumpType) ? SchemeConstants.SCHEME + "://" + SchemeConstants.PACKAGE_NAME + SchemeConstants.PATH_NATIVE + "?" + param :
                                SchemeConstants.SCHEME + "://" + SchemeConstants.PACKAGE_NAME + "/" + jumpType + "?" + param;
                        SchemeHelper.openScheme(context, url);
                    } else {
                        openInBrowser(context, navigateUrl);
                    }
                } catch (Exception e) {
                    openInBrowser(context, navigateUrl);
                }
            } else {
                openInBrowser(context, navigateUrl);
            }
        } else {
            openInBrowser(context, navigateUrl);
        }
    }

    private static void openInBrowser(Context context, String navigateUrl) {
        // Common parameters are appended only when the app instance and its AppManager exist;
        // otherwise the URL is opened unchanged.
        if (App.getInstance() != null) {
            AppManager lifecycles = App.getInstance().getAppComponent().appManager();
            if (lifecycles != null) {
                navigateUrl = SchemeHelper.appendCommonParams(lifecycles.getCurrentActivity(), null, navigateUrl);
            }
        }
        Intent intent = new Intent(context, XBrowserActivity.class).putExtra(SchemeConstants.URL_PARAM, navigateUrl);
        context.startActivity(intent);
    }

    /**
     * Unlike openInBrowser, the URL is passed on exactly as given, without common parameters.
     */
    public static void openWebPage(Context context, String url) {
        Intent intent = new Intent(context, XBrowserActivity.class).putExtra(SchemeConstants.URL_PARAM, url);
        context.startActivity(intent);
    }

    /**
     * 处理Intent传递的scheme
     */
    public static void handleIntent(Activity activity, Intent intent) {
        if (activity == null || intent == null) {
            return;
        }
        // setIntent runs first so that the activity's getIntent returns this intent afterwards,
        // for example when it arrives through onNewIntent.
        activity.setIntent(intent);
        SchemeJumpHandler.getInstance().handleIntent(activity, intent);
    }

    public static void openNative(final Context context, boolean isClassName, String name, String extra) {
        StringBuilder sb = new StringBuilder();
        sb.append(SchemeConstants.SCHEME).append("://").append(SchemeConstants.PACKAGE_NAME);
        if (isClassName) {
            sb.append(SchemeConstants.PATH_NATIVE).append("?").append(SchemeConstants.NAME).append("=").append(name).append(extra);
        } else {
            sb.append("/native_new").append("?").append(SchemeConstants.A_NAME).append("=").append(name).append(extra);
        }
        String url = sb.toString();
        open(context, url);
    }
}
