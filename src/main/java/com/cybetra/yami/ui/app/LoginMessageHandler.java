/*
 * Reacts to app-wide messages from AppManager by their what code. Code 3 shows a permission prompt
 * that leads into system settings. Codes 1 and 2 show a non-cancellable forced-logout dialog, and
 * code 6 logs out at once. Both logout paths call UserSession.requestCustomerData and
 * UserSession.logout, clear the WeChat and QQ authorizations, post login_out_refresh, start
 * MainActivity with the home-tab extra and then open the login screen. Dialogs attach to whatever
 * activity AppManager reports as current or top when the message arrives.
 */
package com.cybetra.yami.ui.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import androidx.appcompat.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.jess.arms.integration.AppManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.dialog.PromptDialog;
import com.cybetra.yami.ui.user.activity.LoginActivity;

public class LoginMessageHandler implements AppManager.HandleListener {

    /**
     * 1：设备异常，2：强制退出登录，3：权限提示，6：token过期
     */
    @Override
    public void handleMessage(AppManager appManager, Message msg) {
        // Only codes 3, 1, 2 and 6 do anything; any other code is ignored. For code 3, msg.obj
        // must be a String, because it is cast without a check.
        switch (msg.what) {
            case 3:
                showErrorDialog(appManager, (String) msg.obj);
                break;
            case 1:
                //设备异常
                showForceLogoutDialog(appManager, "您的设备存在异常，无法登录，如有疑问请拨打客服电话：021-00000000进行咨询。");
                break;
            case 2:
                //强制退出登录
                showForceLogoutDialog(appManager, "当前用户在其他设备上登录，请确保信息安全");
                break;
            case 6:
                // token过期
                UserSession.requestCustomerData();
                logout(appManager);
                break;
            default:
                break;
        }
    }

    private void showErrorDialog(AppManager appManager, String message) {
        // Any UtilsTransActivity is killed before the current activity is looked up to host the
        // dialog.
        appManager.killActivity(UtilsTransActivity.class);
        Activity activity = null;
        // The prompt is shown only when appManager.getCurrentActivity() is an Activity; otherwise nothing appears.
        if (appManager.getCurrentActivity() instanceof AppCompatActivity) {
            activity = (AppCompatActivity) appManager.getCurrentActivity();
        } else if (appManager.getCurrentActivity() instanceof Activity) {
            activity = appManager.getCurrentActivity();
        }
        if (activity != null) {
            // Copied into a final local because activity is reassigned above, so the button lambda
            // could not capture it directly.
            final Activity finalActivity = activity;
            PromptDialog.builder(activity)
                    .setTitle("提示", R.color.color_111111, R.dimen.dimen_18sp)
                    .setMessage(message, R.color.color_262626, R.dimen.dimen_15sp)
                    .setPadding(R.dimen.dimen_16dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp, R.dimen.dimen_16dp)
                    .setMessageGravity(Gravity.CENTER)
                    .setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                    .setPositiveButton("去设置", (dialog, which) -> {
                        dialog.dismiss();
                        // The settings screen is chosen from the message text. A message
                        // containing 悬浮窗权限 opens the overlay-permission page for this package; any
                        // other message, including an empty one, opens the app details page.
                        if (!TextUtils.isEmpty(message) && message.contains("悬浮窗权限")) {
                            try {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                        Uri.parse("package:" + finalActivity.getPackageName()));
                                finalActivity.startActivity(intent);
                            } catch (Exception e) {
                            }
                        } else {
                            /**
                             * 跳转到权限设置界面
                             */
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.parse("package:" + com.blankj.utilcode.util.AppUtils.getAppPackageName()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            // resolveActivity skips the launch when no activity can handle the
                            // details intent. The overlay branch instead catches and ignores any
                            // failure to start.
                            if (intent.resolveActivity(finalActivity.getPackageManager()) != null) {
                                finalActivity.startActivity(intent);
                            }
                        }
                    })
                    .setNegativeStyle(R.dimen.dimen_16sp, R.color.color_AEB0B3, R.color.color_FFFFFF)
                    .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                    .build()
                    .show();
        }
    }

    private void showForceLogoutDialog(AppManager appManager, String message) {
        // The session is cleared before the dialog appears, so the user is already logged out even
        // if the dialog is never answered. ON_USER_EXIT_ROOM with true is posted through
        // EventBusUtils at the same point.
        UserSession.requestCustomerData();
        UserSession.logout();
        EventBusUtils.postObjectEvent("ON_USER_EXIT_ROOM", true);
        // Back-press and outside touches are both disabled, and there is no negative button, so
        // 重新登录 is the only way to close the dialog.
        PromptDialog.builder(appManager.getTopActivity())
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setTitle("提示", R.color.color_111111, R.dimen.dimen_18sp)
                .setMessage(message, R.color.color_262626, R.dimen.dimen_16sp)
                .setPositiveStyle(R.dimen.dimen_16sp, R.color.Yellow, R.color.color_FFFFFF)
                .setPositiveButton("重新登录", (dialog, which) -> {
                    dialog.dismiss();
                    // The current activity is read when the button is pressed, not when the dialog
                    // was built. It is the context for the UMShareAPI calls and for
                    // LoginActivity.startLogin.
                    Activity activity = appManager.getCurrentActivity();
                    UMShareAPI mShareAPI = UMShareAPI.get(activity);
                    mShareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
                    mShareAPI.deleteOauth(activity, SHARE_MEDIA.QQ, null);
                    Bundle bundle = new Bundle();
                    // MainActivity receives extra_jump_tab_home set to 0 and is started before
                    // LoginActivity.startLogin is called.
                    bundle.putString("extra_jump_tab_home", "0");
                    EventBusUtils.postObjectEvent("login_out_refresh", "login_out");
                    Intent intent = new Intent(appManager.getCurrentActivity(), MainActivity.class);
                    intent.putExtras(bundle);
                    appManager.startActivity(intent);
                    LoginActivity.startLogin(activity);
                }).build().show();
    }

    private void logout(AppManager appManager) {
        // Runs the same teardown as the 重新登录 button, but at once and without a dialog.
        // UserSession.logout runs here after the authorizations are cleared, while the dialog path
        // calls it up front.
        Activity activity = appManager.getCurrentActivity();
        //清除微信qq分享登录
        UMShareAPI mShareAPI = UMShareAPI.get(activity);
        mShareAPI.deleteOauth(activity, SHARE_MEDIA.WEIXIN, null);
        mShareAPI.deleteOauth(activity, SHARE_MEDIA.QQ, null);
        // 登出
        UserSession.logout();
        //跳转到首页
        Bundle bundle = new Bundle();
        bundle.putString("extra_jump_tab_home", "0");
        EventBusUtils.postObjectEvent("login_out_refresh", "login_out");

        Intent intent = new Intent(appManager.getCurrentActivity(), MainActivity.class);
        intent.putExtras(bundle);
        appManager.startActivity(intent);
        LoginActivity.startLogin(activity);
    }

}
