/*
 * Runs the login and registration flows: it checks phones and third-party accounts with sendCode,
 * probes a device for an open id, and performs phone login, phone registration and WeChat or QQ
 * login. Each start method first calls queryCustomerId and stores the reply in lastCustomerId. If
 * LoginActivity.loginEnabled is true, it then runs a RiskManager check, and a failed check routes
 * to startShuMeiVerify instead of logging in. loadLoginStatus sets that static flag from the
 * dictionary list, so it should finish before the start methods if the check is to follow the
 * server setting.
 */
package com.cybetra.yami.ui.user.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.garrolia.pick.core.json.ToastHelper;
import com.quatatec.statistic.NiuDataAPI;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.manager.RiskManager;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.NetUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.ui.payorder.bean.DictionaryBean;
import com.cybetra.yami.ui.user.activity.AuthenticationActivity;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.login.LoginApi;
import com.cybetra.yami.ui.user.bean.LoginDeviceProbing;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserIdBean;
import com.cybetra.yami.ui.user.contract.UserInfoContract2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class LoginCodePresenter extends BasePresenter<UserInfoContract2.View2> implements UserInfoContract2.Presenter {
    private static final String TAG = "LoginCodePresenter";

    @Override
    public void checkThirdPartyBind(final int loginType, String wechatOpenId, String qqOpenId) {

        // wechatOpenId and qqOpenId go in the second and third sendCode slots. The server reply goes to
        // onThirdPartyBindChecked together with loginType, so the view can tell which account it belongs
        // to.
        bindLifecycle(RetrofitClient.getDefaultApi().sendCode("", wechatOpenId, qqOpenId, "", "", 10), new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String s) {
                handleCheckResult(s);
            }

            protected void handleCheckResult(String message) {
                view.onThirdPartyBindChecked(loginType, message);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                // Code -4 is treated as a network failure and gets a fixed no-network message in
                // place of the server's text. Any other code shows the message as given.
                if (code == -4) {
                    //网络异常
                    ToastHelper.showToast("当前网络不可用,请检查网络设置");
                } else {
                    ToastHelper.showToast(message);
                }
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }

            @Override
            public void onStartRequest() {
                showProgress("", false);
            }
        });
    }

    @Override
    public void checkPhone(String phone) {
        // The phone goes in the first sendCode slot. onStartRequest is empty, so no progress
        // dialog is shown, yet onRequestFinished still calls hideProgress.
        bindLifecycle(RetrofitClient.getDefaultApi().sendCode(phone, "", "", "", "", 10), new ApiSubscriber<String>() {

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onSuccess(String s) {
                handleMessage(s);
            }

            protected void handleMessage(String message) {
                view.onPhoneChecked(message);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                // Failures use the same -4 network mapping as checkThirdPartyBind and only show a
                // toast. onPhoneChecked is not called.
                if (code == -4) {
                    //网络异常
                    ToastHelper.showToast("当前网络不可用,请检查网络设置");
                } else {
                    ToastHelper.showToast(message);
                }
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }


        });

    }

    /**
     * Customer id from the latest queryCustomerId reply, written by startThirdPartyLogin, startAccountLogin and
     * startAccountRegister. The login and register methods use it when they are given an empty id. If lookups
     * overlap, the last reply to arrive wins.
     */
    private String lastCustomerId;

    @Override
    public void startThirdPartyLogin(String wechatOpenId, String qqOpenId) {
        // A non-empty wechatOpenId marks a WeChat login. Anything else, including both ids empty,
        // is labelled as QQ. This label is what startShuMeiVerify receives if the risk check
        // fails.
        String loginChannel = !TextUtils.isEmpty(wechatOpenId) ? "thirdparty_wechat_login" : "thirdparty_QQ_login";
        HashMap<String, String> map = new HashMap<>();
        // The third-party lookup sends an empty tel. startAccountLogin and startAccountRegister do the opposite: a real
        // tel with empty open ids.
        map.put("tel", "");
        map.put("wechatOpenId", wechatOpenId);
        map.put("qqOpenId", qqOpenId);
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        Log.i("test", "body=" + body);
        bindLifecycle(RetrofitClient.getDefaultApi().queryCustomerId(body), new ApiSubscriber<UserIdBean>() {
            @Override
            protected void onSuccess(final UserIdBean user) {
                super.onSuccess(user);
                // Stored before the risk check so later calls given an empty id can fall back to
                // it.
                lastCustomerId = user.customerId;

                // loginEnabled is written only by loadLoginStatus. If that has not completed, it holds
                // whatever value LoginActivity gives it.
                if (LoginActivity.loginEnabled) {//布尔值为true，开启CheckWithTimestamp反欺诈
                    Log.i(TAG, "defeated()");
                    // The check gets this reply's customer id, an empty second argument, an empty
                    // phone and the two 1 flags. The phone login passes the phone as the third
                    // argument instead.
                    RiskManager.getInstance().checkWithTimestamp(user.customerId, "", "", 1, 1, new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i(TAG, "succeed()");
                            // Uses this reply's customer id, so a lookup that finished in between
                            // does not change which id is sent.
                            loginWithThirdParty(wechatOpenId, qqOpenId, user.customerId);
                        }

                        @Override
                        public void onError(int status, String error, String detail) {
                            Log.i(TAG, "defeated()");
                            // After a failed check no login request is made. The view gets a fresh
                            // User carrying only the customer id, plus the WeChat or QQ channel
                            // label, so it can start extra verification.
                            User user1 = new User();
                            user1.customerId = user.customerId;
                            view.startShuMeiVerify(user1, loginChannel);
                        }
                    });
                } else {//布尔值为false，不请求反欺诈接口
                    // With the flag off, login follows the lookup directly, with no risk check.
                    loginWithThirdParty(wechatOpenId, qqOpenId, user.customerId);
                }
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
                // After the base failure handling, the server message is also shown as a toast,
                // and no login is attempted.
                ToastHelper.showToast(message);
            }

        });
    }

    /**
     * Logs in with a WeChat or QQ open id through LoginApi.loginByWechat, which receives both ids.
     * Success is reported with the same channel label that startThirdPartyLogin computes. The
     * method can be called directly as well as after the risk check.
     */
    public void loginWithThirdParty(String wechatOpenId, String qqOpenId, String customerId) {
        String loginChannel = !TextUtils.isEmpty(wechatOpenId) ? "thirdparty_wechat_login" : "thirdparty_QQ_login";
        // An empty or null customerId is replaced with lastCustomerId, so a caller without the id
        // reuses the most recent lookup. If no lookup has finished yet, lastCustomerId is still
        // null.
        bindLifecycle(LoginApi.loginByWechat(context, wechatOpenId, qqOpenId, TextUtils.isEmpty(customerId) ? lastCustomerId : customerId), new ApiSubscriber<User>() {
            @Override
            public void onStartRequest() {
                // Each login request shows its own dialog, which onRequestFinished hides.
                showProgress("", false);
            }

            @Override
            protected void onSuccess(User user) {
                Log.i(TAG, "thirdPartylogin2()");
                // Unlike account login, the third-party path shows a success toast before the view
                // callback.
                ToastHelper.showToast("登录成功");
                view.onLoginSuccess(user, loginChannel);
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                // Failures go to the view together with their code, rather than to a toast.
                view.showError(message, code);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }


    @Override
    public void bindWechat(String istakePara, String wechatOpenId, String accessToken) {
    }


    @Override
    public void probeLoginDevice(final String wechatOpenId, final String qqOpenId, String deviceId) {
        // Probes the device for this open id. Remark "0" opens authentication; remark "1" goes on
        // to startThirdPartyLogin for lookup and login. Any other remark only hides progress.
        bindLifecycle(RetrofitClient.getDefaultApi().probeLoginDevice("", qqOpenId, wechatOpenId, "", deviceId, "10"),
                new ApiSubscriber<LoginDeviceProbing>() {

                    @Override
                    public void onStartRequest() {
                        showProgress("", false);
                    }

                    @Override
                    protected void onSuccess(LoginDeviceProbing adBean) {
                        if (adBean.remark.equals("0")) {
                            // Login mode 2 is used when a WeChat id is present and 3 otherwise,
                            // and the open id passed along follows the same choice. Example:
                            // wechatOpenId "" and qqOpenId "q1" give mode 3 with id "q1".
                            int loginMode = !TextUtils.isEmpty(wechatOpenId) ? 2 : 3;
                            String openId = !TextUtils.isEmpty(wechatOpenId) ? wechatOpenId : qqOpenId;
                            // Authentication starts with the phone and customer id from the probe
                            // reply, not from a queryCustomerId lookup.
                            AuthenticationActivity.start(context, loginMode, adBean.phone, openId, adBean.customerId);
                        } else if (adBean.remark.equals("1")) {
                            // Remark "1" hands off to startThirdPartyLogin with the same ids, so
                            // the device probe comes before the customer-id lookup.
                            startThirdPartyLogin(wechatOpenId, qqOpenId);
                        }

                    }

                    @Override
                    protected void onFailureWithCode(String message, int code) {
                        // A failed probe goes to showError, and neither a lookup nor
                        // authentication follows.
                        view.showError(message, code);
                    }

                    @Override
                    protected void onRequestFinished() {
                        hideProgress();
                    }
                });
    }





    @Override
    public void loadLoginStatus() {
        // Reads the dictionary list and sets LoginActivity.loginEnabled, the static flag that
        // every start method reads to decide whether to run a risk check. No progress is shown.
        bindLifecycle(RetrofitClient.getDefaultApi().queryDictionaryList(), new ApiSubscriber<DictionaryBean>() {
                    @Override
                    public void onStartRequest() {

                    }

                    @Override
                    protected void onSuccess(DictionaryBean dictionaryBean) {
                        // A null reply or a null getLoginNo turns checks off, and only a
                        // login_status of exactly "1" turns them on. Example: "1" gives true,
                        // while "0", "" or " 1" give false.
                        if (dictionaryBean == null || dictionaryBean.getLoginNo == null) {
                            LoginActivity.loginEnabled = false;
                        } else if (!TextUtils.isEmpty(dictionaryBean.getLoginNo.login_status) && dictionaryBean.getLoginNo.login_status.equals("1")) {
                            LoginActivity.loginEnabled = true;
                        } else {
                            LoginActivity.loginEnabled = false;
                        }
                    }

                    // A failed lookup leaves the flag unchanged and shows nothing to the user.
                    @Override
                    protected void onFailure(String message) {

                    }

                    @Override
                    protected void onRequestFinished() {

                    }
                });
    }

    /**
     * Phone-and-code login. The lookup sends the phone with empty open ids and stores the customer
     * id. It then logs in either after a timestamp risk check or at once, by the same rule as
     * startThirdPartyLogin.
     */
    @Override
    public void startAccountLogin(final String phone, final String vericode) {

        HashMap<String, String> map = new HashMap<>();
        map.put("tel", phone);
        map.put("wechatOpenId", "");
        map.put("qqOpenId", "");
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        Log.i(TAG, "body=" + body);
        bindLifecycle(RetrofitClient.getDefaultApi().queryCustomerId(body), new ApiSubscriber<UserIdBean>() {
            @Override
            protected void onSuccess(final UserIdBean user) {
                super.onSuccess(user);
                lastCustomerId = user.customerId;

                if (LoginActivity.loginEnabled) {//布尔值为true，开启CheckWithTimestamp反欺诈
                    // Here the phone is passed as the check's third argument, where the
                    // third-party flow sends an empty string.
                    RiskManager.getInstance().checkWithTimestamp(user.customerId, "", phone, 1, 1, new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i(TAG, "succeed()");


                            // Uses this reply's customer id directly, as the third-party flow
                            // does.
                            loginWithAccount(phone, vericode, user.customerId);
                        }

                        @Override
                        public void onError(int status, String error, String detail) {
                            Log.i(TAG, "defeated()");
                            User user1 = new User();
                            user1.customerId = user.customerId;
                            // The channel label "account_login" tells the view which flow failed
                            // the check.
                            view.startShuMeiVerify(user1, "account_login");
                        }
                    });
                } else {//布尔值为false，不请求反欺诈接口
                    loginWithAccount(phone, vericode, user.customerId);
                }
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
                ToastHelper.showToast(message);
            }

        });
    }

    /**
     * Sends the phone, code and customer id through LoginApi.loginByCode. The id falls back to
     * lastCustomerId when empty, as in loginWithThirdParty.
     */
    public void loginWithAccount(String phone, String vericode, String customerId) {
        bindLifecycle(LoginApi.loginByCode(context, phone, vericode, TextUtils.isEmpty(customerId) ? lastCustomerId : customerId), new ApiSubscriber<User>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(User user) {
                Log.i(TAG, "codeLogin2");
                // No toast here; only the view reacts, with the "account_login" label.
                view.onLoginSuccess(user, "account_login");
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                view.showError(message, code);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }


    @Override
    public void startAccountRegister(final String phone, final String vericode) {

        HashMap<String, String> map = new HashMap<>();
        map.put("tel", phone);
        map.put("wechatOpenId", "");
        map.put("qqOpenId", "");
        RequestBody body = RetrofitClient.toStringJsonBody(map);
        Log.i("test", "body=" + body);

        // Same lookup as startAccountLogin, but a passed check leads to registration instead of login.
        bindLifecycle(RetrofitClient.getDefaultApi().queryCustomerId(body), new ApiSubscriber<UserIdBean>() {
            @Override
            protected void onSuccess(final UserIdBean user) {
                super.onSuccess(user);
                lastCustomerId = user.customerId;

                // Registration proceeds through the IP check below when it is enabled, and
                // directly otherwise.
                if (LoginActivity.loginEnabled) {//布尔值为true，开启CheckWithIp反欺诈
                    // Registration uses an IP-based check rather than the timestamp check. The
                    // literal "phone" and the phone number go as the third and fourth arguments,
                    // with 0 as the last.
                    RiskManager.getInstance().checkWithIp(user.customerId, "", "phone", phone, 0, new ResultCallback() {
                        @Override
                        public void onSuccess() {
                            Log.i(TAG, "succeed()");
                            // Uses this reply's customer id, so a later lookup cannot change which
                            // id registers.
                            registerWithAccount(phone, vericode, user.customerId);
                        }

                        @Override
                        public void onError(int status, String error, String detail) {
                            Log.i(TAG, "defeated()");
                            User user1 = new User();
                            user1.customerId = user.customerId;
                            // A failed check routes to verification with "account_register", and
                            // no registration request is sent.
                            view.startShuMeiVerify(user1, "account_register");
                        }
                    });
                } else {//布尔值为false，不请求反欺诈接口
                    registerWithAccount(phone, vericode, user.customerId);
                }
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                super.onFailureWithCode(message, code);
                ToastHelper.showToast(message);
            }

        });
    }

    /**
     * Registers through LoginApi.loginByPhone, which is given the presenter's activity rather than
     * context. Success is reported through onRegisterSuccess instead of onLoginSuccess, with a
     * progress dialog around the request as in login.
     */
    public void registerWithAccount(String phone, String vericode, String customerId) {
        bindLifecycle(LoginApi.loginByPhone(activity, phone, vericode, TextUtils.isEmpty(customerId) ? lastCustomerId : customerId), new ApiSubscriber<User>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(User user) {
                view.onRegisterSuccess(user, "account_register");
            }

            @Override
            protected void onFailureWithCode(String message, int code) {
                view.showError(message, code);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

    /**
     * 获取公网ip并保存到本地
     */
    public void uploadPublicIp() {
        // 优先取统计SDK获取到的公网ip
        String ips = NiuDataAPI.getIp();
        // Works the same way as IpReportPresenter.uploadPublicIp. The SDK address is stored at
        // once when present; otherwise a worker thread fetches it and stores it under
        // "public_net_ip".
        if (TextUtils.isEmpty(ips)) {
            // 没有获取到公网ip时，开启子线程获取公网ip
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String publicIps = NetUtils.getPublicIp();
                    Log.i("test", "ips=" + publicIps);
                    if (context != null) {
                        SharedPrefs.putString(context, "public_net_ip", publicIps);
                    }

                }
            }).start();
        } else {
            Log.i("test", "ips=" + ips);
            if (context != null) {
                SharedPrefs.putString(context, "public_net_ip", ips);
            }
        }
    }
}
