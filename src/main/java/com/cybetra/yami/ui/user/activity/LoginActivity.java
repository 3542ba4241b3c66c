/*
 * Routes users who are not logged in to a login flow, and reports the public IP when LoginActivity
 * itself opens. startLogin does nothing when a session exists or when the foreground activity is
 * already a login page. Otherwise, if one-key login is open on the device, it configures the
 * ShanYan auth page and opens it, falling back to LoginCodeActivity when that fails. If one-key
 * login is not open, it starts LoginCodeActivity directly. The activity closes itself on resume
 * once a session exists.
 */
package com.cybetra.yami.ui.user.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.google.gson.Gson;
import com.sdk.mobile.manager.login.cucc.OauthActivity;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.CurrentActivityHolder;
import com.cybetra.yami.ui.user.bean.OneKeyLoginResult;
import com.cybetra.yami.ui.user.contract.EmptyContract2;
import com.cybetra.yami.ui.user.presenter.IpReportPresenter;

public class LoginActivity extends BaseActivity<IpReportPresenter> implements EmptyContract2.View2 {
    public static boolean loginEnabled = true;

    /** The login entry under the name some callers use. */
    public static void start(Context context) {
        startLogin(context);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        presenter.attachView(this);
        // Runs on every initView, so each creation of this screen reports the IP again.
        presenter.uploadPublicIp();

    }

    public static void startLogin(Context context) {
        if (!UserSession.isLoggedIn()) {
            // This check keeps a repeated startLogin call from stacking a second login page on top
            // of one already showing.
            Activity activity = CurrentActivityHolder.getInstance().getActivity();
            if (activity != null
                    && (activity instanceof LoginCodeActivity || activity instanceof OauthActivity || activity instanceof LoginAuthActivity || activity instanceof ShanYanOneKeyActivity)) {
                return;
            }
            if (DeviceUtils.isOneKeyLoginOpen(context)) {
                // The callback given to the page config records a click on the code-login entry of
                // the auth page.
                com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().setAuthThemeConfig(OneKeyLoginHelper.getInstance().buildAuthPageConfig(context, () -> StatisticsUtils.trackClickWithPages("code_login_oauth_click", "点击验证码登录", "", "oauth_page")));
                //查询本机号码认证
                com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().openLoginAuth(false, (code, result) -> {
                    AppLogger.debug("ShanYan getOpenLoginAuthStatus code = " + code + " result" + result);
                    // 1000 is the only code treated as success in both callbacks.
                    if (code != 1000) {
                        //本机号码校验获取token失败，可切换为短信登录
                        LoginCodeActivity.start(context);
                    }
                }, (code, result) -> {
                    // the result carries the login token, so only the code is logged
                    AppLogger.debug("ShanYan getOneKeyLoginStatus code = " + code);
                    // On success the JSON result is parsed into OneKeyLoginResult and handed to
                    // OneKeyLoginHelper; on any other code the auth page is closed.
                    if (code == 1000) {
                        StatisticsUtils.trackClickWithPages("one_key_oauth_click", "点击本机号一键登录/注册", "", "oauth_page");
                        OneKeyLoginResult oneKeyLoginResult = new Gson().fromJson(result, OneKeyLoginResult.class);
                        OneKeyLoginHelper.getInstance().setLoginResult(oneKeyLoginResult);

                    } else {
                        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
                    }
                });
            } else {
                // Used when one-key login is not open on this device.
                Intent intent = new Intent(context, LoginCodeActivity.class);
                context.startActivity(intent);
            }
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Login completed on another screen finishes this one as soon as it comes back to the
        // front.
        if (UserSession.isLoggedIn()) {
            finish();
        }
    }



}
