/*
 * Handles phone binding, registration and WeChat/QQ open-id login for the user info view.
 * bindPhone looks up a customer id from the phone and open ids and stores it in the customerId
 * field. When LoginActivity.loginEnabled is set, it then runs a RiskManager check: timestamp-based
 * when isBind is true, IP-based otherwise. A passed check leads through registerWithRiskCheck to
 * registerThirdParty; a failed one sends the view to onShuMeiRequired instead. registerThirdParty
 * reports the user to onLoginResult or onRegisterResult depending on isBind. bindThirdPartyPhone
 * chains into loginWithThirdParty, which on success also requests a verify code for the returned
 * phone.
 */
package com.cybetra.yami.ui.user.presenter;

import android.content.Context;
import com.cybetra.yami.common.base.BaseResponse;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.common.base.BasePresenter;
import com.cybetra.yami.common.fengkong.callback.ResultCallback;
import com.cybetra.yami.common.fengkong.manager.RiskManager;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.notification.DeviceIdProvider;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserIdBean;
import com.cybetra.yami.ui.user.contract.UserInfoContract;
import com.cybetra.yami.ui.user.login.LoginApi;

import java.util.HashMap;

import okhttp3.RequestBody;
import rx.Observable;

/**
 * 用户信息相关
 */
public class UserBindPhonePresenter extends BasePresenter<UserInfoContract.UserInfoView> implements UserInfoContract.UserInfoPresenter {

    private static final String TAG = "UserBindPhonePresenter";
    /**
     * Holds the last customer id returned by the bindPhone lookup. registerWithRiskCheck falls
     * back to it when its own customerId argument is empty. The field starts as "", so a fallback
     * before any lookup yields "".
     */
    private String customerId = "";

    @Override
    public void registerUser(String tel, String wxOpenId, String qqOpenId, String channel) {
        // Registers with the phone, both open ids and the channel; the empty string and 10 are
        // fixed arguments.
        Observable<BaseResponse<String>> userRegisterApi = RetrofitClient.getDefaultApi().registerUser(tel, wxOpenId, qqOpenId,
                channel, "", 10);
        // Success hands the returned string to view.onRequestCode. The empty start and finish
        // hooks skip the base behaviour.
        bindLifecycle(userRegisterApi, new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                showBindResult(data);
            }

            protected void showBindResult(String result) {
                view.onRequestCode(result);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    @Override
    public void registerByCustomerId(final String cid) {
        // Uses the same registerUser endpoint, but the customer id goes in the first (tel) slot
        // and every other account field is empty. The result goes to onBindVerify.
        Observable<BaseResponse<String>> observable = RetrofitClient.getDefaultApi().registerUser(cid, "", "",
                "", "", 10);
        bindLifecycle(observable, new ApiSubscriber<String>() {
            @Override
            protected void onSuccess(String data) {
                showResult(data);
            }

            protected void showResult(String result) {
                view.onBindVerify(result);
            }

            @Override
            protected void onFailure(String msg) {
                ToastHelper.showToast(msg);
            }

            @Override
            public void onStartRequest() {
            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    /**
     * Runs RiskManager.checkUser, then registerThirdParty however the check ends. onSuccess and
     * onError make the same call with the same arguments, so this check never blocks registration;
     * only the success path logs.
     */
    public void registerWithRiskCheck(String uid,String cid,
                                       final String phone, final String wechatOpenId, final String qqOpenId, final String nickname, final String avatar,
                                       final String sex, final boolean isBind,String customerId) {

        // A null or empty customerId argument falls back to the stored field. For example, "" with
        // a stored "123" checks and registers "123".
        customerId = TextUtils.isEmpty(customerId) ? this.customerId : customerId;

        // The resolved id is copied into a final local so the anonymous callback can capture it.
        final String finalCustomerId = customerId;
        RiskManager.getInstance().checkUser(customerId, sex, "", new ResultCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "checkText()->succeed()");
                registerThirdParty(phone,wechatOpenId,qqOpenId,nickname,avatar,sex,isBind, finalCustomerId);
            }

            @Override
            public void onError(int code, String msg, String event) {
                registerThirdParty(phone,wechatOpenId,qqOpenId,nickname,avatar,sex,isBind, finalCustomerId);
            }
        });
    }

    @Override
    public void bindPhone(final String tel, final String wechatOpenId, final String qqOpenId, final String nickname, final String avatar,
                           final String sex, final boolean isBind) {

        TextUtils.isEmpty(wechatOpenId);

        HashMap<String, String> params = new HashMap<>();
        params.put("tel", tel);
        params.put("wechatOpenId",wechatOpenId);
        params.put("qqOpenId",qqOpenId);
        // The phone and both open ids are sent as a string JSON body to look up the customer id.
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        Log.i("test","body="+body);
        Observable<BaseResponse<UserIdBean>> observable = RetrofitClient.getDefaultApi().queryCustomerId(body);
        bindLifecycle(observable, new ApiSubscriber<UserIdBean>() {

            @Override
            protected void onSuccess(UserIdBean data) {
                super.onSuccess(data);
                // The id is stored on the presenter so later registerWithRiskCheck calls with an
                // empty id reuse it.
                UserBindPhonePresenter.this.customerId = data.customerId;
                // With loginEnabled off, no risk check runs, and registration goes straight to
                // registerThirdParty.
                if ( LoginActivity.loginEnabled){
                    if(isBind){

                        // An empty wechatOpenId marks the attempt as "qq", anything else as
                        // "weixin". This label is passed to onShuMeiRequired if the check fails.
                        final String plantform = (TextUtils.isEmpty(wechatOpenId)) ? "qq" : "weixin";

                        RiskManager.getInstance().checkWithTimestamp(data.customerId, "", "",1, 1, new ResultCallback() {
                            @Override
                            public void onSuccess() {

                                Log.i(TAG,"succeed()");

                                // On success the looked-up customer id is passed as the final
                                // customerId argument, so registerWithRiskCheck checks and
                                // registers that id rather than using the fallback.
                                registerWithRiskCheck(data.customerId,sex,tel,wechatOpenId,qqOpenId,nickname,avatar,sex,isBind,data.customerId);

                            }

                            @Override
                            public void onError(int code, String msg, String event) {
                                Log.i(TAG,"defeated()");
                                // A failed check ends the flow here: the view gets the customer id
                                // and platform label, and nothing is registered.
                                UserBindPhonePresenter.this.view.onShuMeiRequired(data.customerId,plantform);

                            }
                        });
                    }else{

                        final String plantform = (TextUtils.isEmpty(wechatOpenId)) ? "qq" : "weixin";

                        // The unbound case uses the IP-based check with the platform label and
                        // phone. Success and failure are handled the same way as in the bound
                        // branch.
                        RiskManager.getInstance().checkWithIp(data.customerId, "", plantform, tel, 0, new ResultCallback() {
                            @Override
                            public void onSuccess() {

                                Log.i(TAG,"succeed()");

                                registerWithRiskCheck(data.customerId,sex,tel,wechatOpenId,qqOpenId,nickname,avatar,sex,isBind,data.customerId);

                            }

                            @Override
                            public void onError(int code, String msg, String event) {
                                Log.i(TAG,"defeated()");
                                UserBindPhonePresenter.this.view.onShuMeiRequired(data.customerId,plantform);

                            }
                        });
                    }
                }else{
                    registerThirdParty(tel,wechatOpenId,qqOpenId,nickname,avatar,sex,isBind, customerId);
                }

            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                ToastHelper.showToast(msg);
            }
        });
    }

    public void registerThirdParty(final String tel,final String wechatOpenId,final String qqOpenId,final String nickname,final String avatar,final String sex,
                                   final boolean isBind, String customerId){
        // An empty wechatOpenId gives the QQ register label, otherwise the WeChat one. The label
        // is passed to whichever view callback runs.
        final String plantform = (TextUtils.isEmpty(wechatOpenId)) ? "thirdparty_QQ_register" : "thirdparty_wechat_register";

        // The profile login request is built by LoginApi using the presenter's context and the
        // given customer id.
        Observable<BaseResponse<User>> observable = LoginApi.loginWithProfile(context,tel,wechatOpenId,qqOpenId,nickname,avatar,sex,customerId);
        bindLifecycle(observable, new ApiSubscriber<User>() {
            @Override
            public void onStartRequest() {
                showProgress("", false);
            }

            @Override
            protected void onSuccess(User data) {
                // isBind picks the callback: true reports a login, false a registration. Both
                // receive the same user and label.
                if(isBind){
                    view.onLoginResult(data,plantform);
                }else{
                    view.onRegisterResult(data,plantform);
                }
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                view.onError(msg, code);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }


    @Override
    public void requestVerifyCode(Context context, final String phone, String extra, final String type) {
        // Unlike the fixed-type request in RealNamePresenter, the type comes from the caller and
        // is echoed back to onCodeSent on success.
        Observable<BaseResponse<Object>> observable = RetrofitClient.getDefaultApi().requestVerifyCode(phone, type);

        bindLifecycle(observable, new ApiSubscriber<Object>() {
            @Override
            public void onStartRequest() {
                    showProgress("", false);
            }

            @Override
            protected void onSuccess(Object data) {
                    view.onCodeSent(type);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {

                // On failure the view first receives the phone through onHintShown, then the
                // message and code through onError.
                view.onHintShown(phone);
                view.onError(msg, code);

            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

    @Override
    public void bindThirdPartyPhone(String tel, final String qqOpenId, final String wechatOpenId, String code, String extra) {
        Observable<BaseResponse<Object>> observable = RetrofitClient.getDefaultApi().bindThirdPartyPhone(tel, qqOpenId, wechatOpenId, code, extra);

        bindLifecycle(observable, new ApiSubscriber<Object>() {
            @Override
            public void onStartRequest() {
                    showProgress("", false);
            }

            @Override
            protected void onSuccess(Object data) {
                    // A successful bind immediately logs in with the same open ids. This request's
                    // progress is hidden in onRequestFinished, while the login request shows its
                    // own.
                    loginWithThirdParty(wechatOpenId, qqOpenId);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {

                view.onError(msg, code);

            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });
    }

    @Override
    public void loginWithThirdParty(final String wechatOpenId, final String qqOpenId) {
        // The login label mirrors registerThirdParty: QQ when wechatOpenId is empty, WeChat
        // otherwise.
        final String plantform = (TextUtils.isEmpty(wechatOpenId)) ? "thirdparty_QQ_login" : "thirdparty_wechat_login";
        String deviceId = DeviceUtils.getDeviceId(App.getInstance());

        // The arguments are positional. The DeviceUtils device id fills two slots and the app
        // version name fills two more. The client id comes from DeviceIdProvider, the OS release
        // comes from Build, and "3" is a fixed value.
        Observable<BaseResponse<User>> observable = RetrofitClient.getDefaultApi().thirdPartyLogin(
                "",wechatOpenId, qqOpenId, "", "", "",
                DeviceIdProvider.getInstance().getClientId(this.context), "3", Build.VERSION.RELEASE,
                deviceId, deviceId, com.blankj.utilcode.util.AppUtils.getAppVersionName(), com.blankj.utilcode.util.AppUtils.getAppVersionName());
        bindLifecycle(observable, new ApiSubscriber<User>() {
            @Override
            public void onStartRequest() {
                    showProgress("", false);

            }
            @Override
            protected void onSuccess(User data) {
                // Before the login is reported, a verify code is requested for the returned phone,
                // with the user's customerId passed as the code argument and "" as isVoice. Its
                // outcome does not affect the login result.
                sendVerifyCode(data.phone,data.customerId,"");
                view.onLoginResult(data,plantform);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                view.onSpecialError(msg, code);
            }

            @Override
            protected void onRequestFinished() {
                hideProgress();
            }
        });

    }

    @Override
    public void sendVerifyCode(final String phone, String code, String isVoice) {
        Observable<BaseResponse> observable = LoginApi.sendVerifyCode(context, phone, code, isVoice);

        // Every hook of this subscriber is empty, so neither success nor failure changes the view.
        bindLifecycle(observable, new ApiSubscriber<String>() {
            @Override
            public void onStartRequest() {

            }
            @Override
            protected void onSuccess(String data) {
                onCodeSent(data);
            }

            protected void onCodeSent(String data) {
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {

            }

            @Override
            protected void onRequestFinished() {
            }
        });
    }

    /**
     * Runs the same customer id lookup as bindPhone, but success only calls the base hook. The id
     * is not stored in the field and no view method is called. Failures are toasted.
     */
    public void queryUserIdByAccounts(String tel,String wechatOpenId,String qqOpenId){

        HashMap<String, String> params = new HashMap<>();
        params.put("tel", tel);
        params.put("wechatOpenId",wechatOpenId);
        params.put("qqOpenId",qqOpenId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        Log.i("test","body="+body);
        Observable<BaseResponse<UserIdBean>> observable = RetrofitClient.getDefaultApi().queryCustomerId(body);
        bindLifecycle(observable, new ApiSubscriber<UserIdBean>() {

            @Override
            protected void onSuccess(UserIdBean data) {
                super.onSuccess(data);
            }

            @Override
            protected void onFailureWithCode(String msg, int code) {
                super.onFailureWithCode(msg, code);
                ToastHelper.showToast(msg);
            }
        });
    }
}
