/*
 * Drives one-key login. fetchPhoneNumber trades the carrier result for a phone number.
 * loginWithPhone then looks up the customer, a risk check runs, and loginWithOneKey logs in or
 * registers, reporting REGISTER or LOGIN to the view. A parallel third-party path runs from
 * probeLoginDevice either to AuthenticationActivity or to checkThirdPartyAccount, which looks up
 * the customer and, after an optional risk check, calls loginByThirdParty. The customerId field
 * carries each lookup's result into the later login calls. loadLoginConfig sets the static
 * LoginActivity.loginEnabled flag, which gates the risk checks, so it should finish before those
 * flows start.
 */
package com.cybetra.yami.ui.user.presenter;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.manager.RiskManager;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.notification.DeviceIdProvider;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.app.CurrentActivityHolder;
import com.cybetra.yami.ui.payorder.bean.DictionaryBean;
import com.cybetra.yami.ui.user.activity.AuthenticationActivity;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.bean.LoginDeviceProbing;
import com.cybetra.yami.ui.user.bean.OneKeyLoginResult;
import com.cybetra.yami.ui.user.bean.PhoneBean;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserIdBean;
import com.cybetra.yami.ui.user.contract.OneKeyLoginContract;
import com.cybetra.yami.ui.user.login.LoginApi;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * 一键登录调用接口
 */
public class OneKeyLoginPresenter extends BasePresenter<OneKeyLoginContract.LoginView> implements OneKeyLoginContract.OneKeyLoginPresenter{
    /**
     * Log tag used by the risk-check callbacks.
     */
    private static String TAG="OneKeyLoginPresenter";
    /**
     * The customer id from the most recent successful queryCustomerId lookup. It stays null until
     * one succeeds. loginWithOneKey sends it as the last argument, and loginByThirdParty falls
     * back to it when given an empty id.
     */
    private String customerId;

    @Override
    public void fetchPhoneNumber(OneKeyLoginResult oneKeyLoginResult) {
        // Forwards every field of the one-key result, after a leading constant, to get the phone
        // number behind the access token.
        bindLifecycle(RetrofitClient.getDefaultApi().getOneKeyPhone("3",oneKeyLoginResult.getAppId(),
                oneKeyLoginResult.getAccessToken(),
                oneKeyLoginResult.getTelecom(),
                oneKeyLoginResult.getTimestamp(),
                oneKeyLoginResult.getRandoms(),
                oneKeyLoginResult.getSign(),
                oneKeyLoginResult.getVersion(),
                oneKeyLoginResult.getDevice()), new ApiSubscriber<PhoneBean>() {
            @Override
            public void onStartRequest() {
                if (view != null) {
                    // The web page opened here stays up for the whole request; onRequestFinished
                    // dismisses it after success or failure.
                    view.openWebPage("", false);
                }
            }

            @Override
            protected void onSuccess(PhoneBean data) {
                // An empty phone number ends the flow silently. Only the page dismissal in
                // onRequestFinished follows.
                if (!TextUtils.isEmpty(data.phoneNum)) {
                    if (view == null) return;
                    // The view receives the number before the customer lookup starts, so it is
                    // shown even if the login later fails.
                    view.setRegisterCode(data.phoneNum);
                    loginWithPhone(data.phoneNum, oneKeyLoginResult);
                }

            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                if (view != null) {
                    // Any failure, whatever its code, falls back to the view's code-based login.
                    view.showLoginCode();
                }
            }

            @Override
            protected void onRequestFinished() {
                if (view == null) return;
                view.dismissWebPage();
            }
        });
    }

    /**
     * Looks up the customer for the phone number and chooses the risk check from the lookup
     * result; loginWithOneKey runs only after a check passes or is skipped.
     */
    private void loginWithPhone(String phone, OneKeyLoginResult oneKeyLoginResult) {
        HashMap<String, String> params=new HashMap<>();
        params.put("",phone);
        params.put("wechatOpenId","");
        params.put("","");
        RequestBody body=RetrofitClient.toStringJsonBody(params);
        Log.i("test", "body="+body);
        bindLifecycle(RetrofitClient.getDefaultApi().queryCustomerId(body), new ApiSubscriber<UserIdBean>() {
            @Override
            protected void onSuccess(UserIdBean userIdBean) {
                super.onSuccess(userIdBean);
                // Stored before branching, so that loginWithOneKey, which reads the field, sends
                // this lookup's id.
                customerId = userIdBean.customerId;
                // When exists is 0, the risk check runs only if loginEnabled is set; otherwise
                // login goes ahead directly. Any other value of exists always runs the timestamp
                // check, whatever the flag says.
                if (userIdBean.exists == 0) {
                    if (LoginActivity.loginEnabled) {
                        RiskManager.getInstance().checkWithIp(userIdBean.customerId,"", "phone", phone, 0, new ResultCallback() {
                            @Override
                            public void onSuccess() {
                                Log.i(TAG, "checkPhone->succeed()");
                                loginWithOneKey(oneKeyLoginResult, phone);
                            }

                            @Override
                            public void onError(int i, String s, String s1) {
                                Log.i(TAG, "checkPhone->defeated()");
                                if (view == null) return;
                                // When the risk check fails, the view opens verification for this
                                // customer with the register type string. The other branch below
                                // uses the same string.
                                view.openShuMeiCodeWithType(userIdBean.customerId, "thirdparty_onekey_register");
                            }
                        });
                    } else {
                        loginWithOneKey(oneKeyLoginResult, phone);
                    }
                } else {
                    RiskManager.getInstance().checkWithTimestamp(userIdBean.customerId,"", phone, 1, 1, new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i(TAG, "checkPhone->succeed()");
                            loginWithOneKey(oneKeyLoginResult, phone);
                        }

                        @Override
                        public void onError(int i, String s, String s1) {
                            Log.i(TAG, "checkPhone->defeated()");
                            if (view == null) return;
                            view.openShuMeiCodeWithType(userIdBean.customerId, "thirdparty_onekey_register");
                        }
                    });
                }
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                // A failed lookup only shows a toast; no login request is made.
                ToastHelper.showToast(msg);
            }
        });
    }

    @Override
    public void onOneKeyLogin(OneKeyLoginResult oneKeyLoginResult) {
        // Entry point for one-key login; the whole chain starts from the phone-number fetch.
        fetchPhoneNumber(oneKeyLoginResult);
    }

    /**
     * Sends the login-or-register request with device details, the carrier result, the phone
     * number and the stored customerId.
     */
    public void loginWithOneKey(OneKeyLoginResult result, String phoneNumStr) {
        String pjCode = "";
        String android_id = DeviceUtils.getDeviceId(App.getInstance());

        try {
            // If reading the client id throws, pjCode stays empty and the login still goes ahead.
            pjCode = DeviceIdProvider.getInstance().getClientId(App.getInstance());
        } catch (Exception e) {

        }


        // The device id fills several slots, and the channel, IP and model are each sent twice.
        // The final customerId is whatever the last lookup stored.
        bindLifecycle(RetrofitClient.getDefaultApi().oneKeyLogin(
                        "3",
                        Build.VERSION.RELEASE,
                        android_id,
                        android_id,
                        AppUtils.getAppVersionName(),
                        AppUtils.getAppVersionName(),
                        result.getAppId(),
                        result.getAccessToken(),
                        result.getTelecom(),
                        result.getTimestamp(),
                        result.getRandoms(),
                        result.getSign(),
                        result.getVersion(),
                        result.getDevice(),
                        DeviceUtils.getPhoneModel(),
                        DeviceUtils.getChannel(App.getInstance()),
                        DeviceUtils.getIpAddress(App.getInstance()),
                        DeviceUtils.getChannel(App.getInstance()),
                DeviceUtils.getIpAddress(App.getInstance()),
                DeviceUtils.getPhoneModel(),
                phoneNumStr,
                "", "", "", "",
                "", "", "", android_id, pjCode, "", "",
                customerId), new ApiSubscriber<User>() {
            @Override
            public void onStartRequest() {
                if (view != null) {
                    view.openWebPage("", false);
                }
            }

            @Override
            protected void onSuccess(User user) {
                if (user != null) {
                    // Only REGISTER and LOGIN produce a view callback. A null user or any other
                    // value ends with just the dismissals in onRequestFinished.
                    if ("REGISTER".equals(user.loginOrRegister)) {
                        view.onRegisterSuccess(user, true, "thirdparty_onekey_register");
                    } else if ("LOGIN".equals(user.loginOrRegister)) {
                        view.onLoginSuccess(user, true, "thirdparty_onekey_login");
                    }

                }

            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                if (view == null) return;
                // Failures go to the view with their code, so the view can branch on it.
                view.onError(msg, code);
            }

            @Override
            protected void onRequestFinished() {
                if (view != null) {
                    // Both the loading state and the web page are closed after every outcome, as
                    // long as the view is still attached.
                    view.dismissLoading();
                    view.dismissWebPage();
                }

            }
        });
    }

    @Override
    public void checkThirdPartyBind(int eCode, String wechatOpenId, String qqOpenId) {
        String remark = "";
        int optype = 10;
        bindLifecycle(RetrofitClient.getDefaultApi().sendCode(remark, wechatOpenId, qqOpenId, remark, remark, optype), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                handleResult(s);
            }

            @Override
            public void onStartRequest() {
                if (view == null) return;
                view.openWebPage("", false);
            }

            // A helper inside the subscriber, so the null-view guard lives in one place.
            protected void handleResult(String s) {
                if (view == null) return;
                view.onThirdPartyBindChecked(eCode, s);
            }

            @Override
            protected void onFailure(String s) {
                // Failure only shows a toast; the view gets no bind result.
                ToastHelper.showToast(s);
            }

            @Override
            protected void onRequestFinished() {
                if (view == null) return;
                view.dismissWebPage();
            }
        });
    }

    @Override
    public void checkThirdPartyAccount(String wechat, String qq) {
        // A non-empty WeChat id selects the WeChat type, and anything else selects QQ, even when
        // both are empty. For example, wechat "" with qq "abc" gives thirdparty_QQ_login.
        String loginType = "";
        if (!TextUtils.isEmpty(wechat)) {
            loginType = "thirdparty_wechat_login";
        } else {
            loginType = "thirdparty_QQ_login";
        }
        HashMap<String, String> params=new HashMap<>();
        params.put("","");
        params.put("wechatOpenId",wechat);
        params.put("",qq);
        RequestBody body=RetrofitClient.toStringJsonBody(params);
        Log.i("test", "body="+body);
        // The copy is needed because loginType is reassigned above, so it is not effectively final
        // and cannot be captured by the anonymous callback.
        String finalLoginType = loginType;
        bindLifecycle(RetrofitClient.getDefaultApi().queryCustomerId(body), new ApiSubscriber<UserIdBean>() {
            @Override
            protected void onSuccess(UserIdBean userIdBean) {
                super.onSuccess(userIdBean);
                // Stored so that loginByThirdParty's fallback and later one-key calls see this
                // lookup's id.
                customerId = userIdBean.customerId;
                // When loginEnabled is false, no risk check runs and login goes ahead directly.
                if (LoginActivity.loginEnabled) {
                    RiskManager.getInstance().checkWithTimestamp(userIdBean.customerId,"", "", 1, 1, new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i(TAG, "thirdPartylogin->succeed()");
                            loginByThirdParty(wechat, qq, userIdBean.customerId);
                        }

                        @Override
                        public void onError(int i, String s, String s1) {
                            Log.i(TAG, "thirdPartylogin->defeated()");
                            if (view == null) return;
                            // On a failed risk check, the view opens verification using the same
                            // WeChat or QQ type chosen above.
                            view.openShuMeiCodeWithType(userIdBean.customerId, finalLoginType);
                        }
                    });
                } else {
                    loginByThirdParty(wechat, qq, userIdBean.customerId);
                }
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                ToastHelper.showToast(msg);
            }
        });
    }

    public void loginByThirdParty(String wechat, String qq,String customerid) {
        String loginType = "";
        if (!TextUtils.isEmpty(wechat)) {
            loginType = "thirdparty_wechat_login";
        } else {
            loginType = "thirdparty_QQ_login";
        }
        // An empty argument falls back to the id stored by the last lookup.
        String loginCustomerId = TextUtils.isEmpty(customerid) ? customerId : customerid;
        String finalLoginType = loginType;
        // The same WeChat login API serves both platforms; both ids are passed and the server sees
        // whichever is set.
        bindLifecycle(LoginApi.loginByWechat(context, wechat, qq, loginCustomerId), new ApiSubscriber<User>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(User user) {
                // The login type reported mirrors the platform chosen above.
                view.onLoginSuccess(user, true, finalLoginType);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                if (view == null) return;
                view.onError(msg, code);
            }

            @Override
            protected void onRequestFinished() {
                if (view == null) return;
                view.dismissWebPage();
            }
        });
    }

    @Override
    public void probeLoginDevice(String wechat, String qq, String sign) {
        // Asks the server how this third-party login should proceed. The remark in the reply
        // selects the branch below.
        bindLifecycle(RetrofitClient.getDefaultApi().probeLoginDevice(
                "",
                qq,
                wechat,
                "",
                sign,
                "10"), new ApiSubscriber<LoginDeviceProbing>() {
            @Override
            public void onStartRequest() {
                view.openWebPage("", false);
            }

            @Override
            protected void onSuccess(LoginDeviceProbing loginDeviceProbing) {
                // Remark 0 opens AuthenticationActivity with type 2 and the WeChat id when WeChat
                // is set, or type 3 and the QQ id otherwise. Remark 1 continues to
                // checkThirdPartyAccount. Any other remark does nothing.
                if (loginDeviceProbing.remark.equals("0")) {
                    int type = 0;
                    String openid = "";
                    if (!TextUtils.isEmpty(wechat)) {
                        type = 2;
                        openid = wechat;
                    } else {
                        type = 3;
                        openid = qq;
                    }
                    //启动验证页面
                    Activity activity = CurrentActivityHolder.getInstance().getActivity();
                    // The verification screen starts only if a current activity is held; otherwise
                    // the flow stops here.
                    if (activity != null) {
                        AuthenticationActivity.start(activity, type, loginDeviceProbing.phone, openid,loginDeviceProbing.customerId);
                    }
                } else if (loginDeviceProbing.remark.equals("1")) {//走确认登录流程
                    checkThirdPartyAccount(wechat, qq);

                }
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                // Codes -1, -4 and -5 skip the view's error callback, while the toast is shown for
                // every code. For example, -4 gives only a toast, and 500 gives both.
                if (code != -1 && code != -4 && code != -5) {
                    view.onError(msg, code);
                }
                ToastHelper.showToast(msg);
            }

            @Override
            protected void onRequestFinished() {
                view.dismissWebPage();
            }
        });
    }

    /**
     * 获取配置信息
     */
    @Override
    public void loadLoginConfig() {
        // Reads the dictionary configuration, which sets the global login switch used by the
        // risk-check branches.
        bindLifecycle(RetrofitClient.getDefaultApi().queryDictionaryList(), new ApiSubscriber<DictionaryBean>() {
            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(DictionaryBean data) {
                //登录开关
                if (data != null) {
                    // loginEnabled becomes true only when data, getLoginNo and a non-empty
                    // login_status equal to "1" are all present. Every other case sets it to
                    // false; for example, status "0" gives false.
                    if (data.getLoginNo != null) {
                        if (!TextUtils.isEmpty(data.getLoginNo.login_status)) {
                            if (data.getLoginNo.login_status.equals("1")) {
                                LoginActivity.loginEnabled = true;
                            } else {
                                LoginActivity.loginEnabled = false;
                            }
                        } else {
                            LoginActivity.loginEnabled = false;
                        }
                    } else {
                        LoginActivity.loginEnabled = false;
                    }
                } else {
                    LoginActivity.loginEnabled = false;
                }
            }

            // On failure, loginEnabled keeps its previous value.
            @Override
            protected void onFailure(String msg) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    @Override
    public void onViewDestroyed() {
        // Clearing these references after the base cleanup turns later callbacks that check view
        // into no-ops.
        super.onViewDestroyed();
        view=null;
        activity=null;
        context=null;
    }
}
