/*
 * Runs the phone-and-code sign-in screen, which can also sign in through WeChat or QQ. Tapping
 * send code makes the presenter check the number; onPhoneChecked then sets isCodeLogin from the
 * reply and hands the number to a new LoginPresenter, and onCodeSent starts the countdown. The
 * login button calls the presenter's login or register path according to isCodeLogin. Third-party
 * sign-in goes from the popup through authorize to authListener, which stores thirdPartyInfo and
 * asks the presenter whether the account is bound, with the answer arriving in
 * onThirdPartyBindChecked. When the presenter asks for extra verification, pendingActionType,
 * phoneNumber, verifyCode, thirdPartyInfo and thirdLoginType are kept so the SHUMEI_CODE_RESULT
 * event can replay the matching request.
 */
package com.cybetra.yami.ui.user.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.CustomToast;
import com.garrolia.pick.core.json.ToastHelper;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.quatatec.statistic.NiuDataAPI;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.SchemeConstants;
import com.cybetra.yami.common.scheme.constants.UrlConstants;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.applog.AppLogHelper;
import com.cybetra.yami.common.utils.tracking.TrackingHelper;
import com.cybetra.yami.common.utils.userstore.GdtHelper;
import com.cybetra.yami.ui.app.ActivityStack;
import com.cybetra.yami.ui.live.utils.PopupAnimUtils;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.bean.UserIdBean;
import com.cybetra.yami.ui.user.contract.UserCardContract;
import com.cybetra.yami.ui.user.contract.UserInfoContract2;
import com.cybetra.yami.ui.user.dialog.DialogCallback;
import com.cybetra.yami.ui.user.dialog.DialogCallbackAlt;
import com.cybetra.yami.ui.user.login.LoginPresenter;
import com.cybetra.yami.ui.user.presenter.LoginCodePresenter;
import com.cybetra.yami.ui.user.utils.EditTextUtils;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;
import com.cybetra.yami.ui.user.view.PrivacyDialog;
import com.cybetra.yami.ui.user.view.ThirdLoginPopup;
import com.cybetra.yami.ui.user.widget.ClearEditText;
import com.cybetra.yami.ui.user.widget.CountDownTextView;

import io.reactivex.functions.Consumer;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

/**
 * Acts as the view for LoginCodePresenter through BaseActivity and for LoginPresenter instances
 * created in onPhoneChecked. It also listens for the taps in the third-party login popup.
 */
public class LoginCodeActivity extends BaseActivity<LoginCodePresenter> implements
        LoginPresenter.LoginView,
        UserInfoContract2.View2,
        ThirdLoginPopup.ThirdLoginListener {

    @BindView(R.id.btn_back)
    ImageView mBtnBack;
    @BindView(R.id.login_phone_et)
    ClearEditText mLoginPhoneEt;
    @BindView(R.id.code_et)
    EditText mCodeEt;
    @BindView(R.id.view_close)
    RelativeLayout mViewColse;
    @BindView(R.id.phone_login_tv)
    TextView mPhoneLoginTv;
    @BindView(R.id.send_code_tv)
    CountDownTextView mSendCodeTv;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * Set in initView and used for every authorization. It also needs onActivityResult forwarded
     * to it, so it must be set before any third-party flow starts.
     */
    private UMShareAPI shareApi;

    /**
     * 手机号
     */
    String phoneNumber;
    /**
     * 验证码
     */
    String verifyCode;
    /**
     * Created on the first ll_bottom tap and reused on later taps. It is set back to null in
     * onDestroy.
     */
    private ThirdLoginPopup thirdLoginPopup;
    /**
     * Starts as true, so pressing login before any phone check takes the login path, not the
     * register path.
     */
    private boolean isCodeLogin = true;

    /**
     * Starts the screen with no source extra, so handleArguments falls back to an empty source
     * page and hides the back button.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginCodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The source page stored here becomes pageTag. It changes the back button, the close and
     * back-key behaviour, and the statistics page fields.
     */
    public static void startWithSource(Context context, String sourcePage) {
        Intent intent = new Intent(context, LoginCodeActivity.class);
        intent.putExtra("extra_source_page", sourcePage);
        context.startActivity(intent);
    }

    /**
     * pageTag is read again in onBackPressed, onClick and onPause. The value "oauth_page" is the
     * only one that shows the back button.
     */
    @Override
    public void handleArguments(Bundle bundle) {
        pageTag = bundle.getString("extra_source_page", "");
        if ("oauth_page".equals(pageTag)) {
            mBtnBack.setVisibility(View.VISIBLE);
        } else {
            mBtnBack.setVisibility(View.GONE);
        }
    }

    @Override
    public void initView() {
        setStatusBarPlaceVisibility(View.GONE);
        clearStatusBarBackground();

        // Attaches the view before the first presenter call just below, so the reply to
        // uploadPublicIp has a view to report to.
        presenter.attachView(this);

        shareApi = UMShareAPI.get(this);

        presenter.uploadPublicIp();

        // 绑定输入监听
        EditTextUtils.bindTextWatcher(mLoginPhoneEt, this::onPhoneTextChanged);
        // Both watchers end in updateLoginEnabled, so an edit in either field re-evaluates the
        // login button.
        EditTextUtils.bindSimpleTextWatcher(mCodeEt, this::onCodeTextChanged);

        // 设置输入过滤
        mLoginPhoneEt.setFilters(EditTextUtils.createPhoneFilters());
        mCodeEt.setFilters(EditTextUtils.createCodeFilters());

        // Both visibilities come from the same channel check: when the channel is enabled, the
        // close icon and the close area are hidden, and when it is disabled, both are shown.
        img_close.setVisibility(DeviceUtils.isChannelEnabled(this) ? View.GONE : View.VISIBLE);
        mViewColse.setVisibility(!DeviceUtils.isChannelEnabled(this) ? View.VISIBLE : View.GONE);
        // Posted with an empty payload each time initView runs.
        EventBusUtils.postObjectEvent("EVENT_SET_ONEKEY_LOGIN_UNVISIBLE", "");
    }

    /**
     * Time in milliseconds of the last back press that showed the exit toast. Starting at 0 means
     * the first press always shows the toast.
     */
    private long lastBackPressTime = 0;

    /**
     * The double-press exit only applies when the channel is enabled and the screen was not opened
     * from "oauth_page". For example, presses at 1000 and 2500 ms are 1500 ms apart, which is
     * under 2000, so every activity is finished and the app exits. Presses at 1000 and 3500 ms
     * show the toast again and reset the timestamp.
     */
    @Override
    public void onBackPressed() {
        if (DeviceUtils.isChannelEnabled(this) && !"oauth_page".equals(pageTag)) {
            long currentBackPressTime = System.currentTimeMillis();
            if (currentBackPressTime - lastBackPressTime < 2000) {
                ActivityStack.getInstance().finishAll();
                ActivityStack.getInstance().exitApp(this);
            } else {
                ToastHelper.showToast("再按一次退出应用程序");
                lastBackPressTime = currentBackPressTime;
            }
        } else {
            super.onBackPressed();
        }
    }


    private void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
        updateLoginEnabled();
    }

    private void onCodeTextChanged(CharSequence s, int start, int before, int count) {
        updateLoginEnabled();
    }

    /**
     * 手机号为11位且验证码至少4位时启用登录按钮
     */
    private void updateLoginEnabled() {
        // Spaces are removed before counting, so a number typed as three groups of 3, 4 and 4
        // digits with spaces between counts as 11. Only the ends of the code are trimmed.
        String phone = mLoginPhoneEt.getText().toString().replaceAll(" ", "");
        String code = mCodeEt.getText().toString().trim();
        // A code of "123" keeps the button disabled, while "1234" or longer enables it when the
        // phone has exactly 11 digits.
        boolean canLogin = phone.length() == 11 && code.length() >= 4;
        mPhoneLoginTv.setEnabled(canLogin);
    }

    @Override
    public void handleIntent() {
        // Runs the privacy check each time this hook fires. The dialog itself decides whether
        // anything is shown.
        showPrivacyDialog();
    }

    private void showPrivacyDialog() {
        // The cancel flag is reset to false here, so the condition below depends only on whether a
        // confirm was stored earlier.
        Hawk.put("PRIVACY_DIALOG_IS_CANCEL_CLICKED", false);
        if (!Hawk.get("PRIVACY_DIALOG_IS_CANCEL_CLICKED", false) && !Hawk.get("PRIVACY_DIALOG_IS_CONFIRM_CLICKED", false)) {
            // Confirming stores the confirm flag, so later visits skip the dialog. Cancelling
            // stores the cancel flag and closes the screen.
            PrivacyDialog privacyDialog = new PrivacyDialog(this,
                    new DialogCallbackAlt() {
                        @Override
                        public void handleDialog(Dialog dialog) {
                            dialog.dismiss();
                            Hawk.put("PRIVACY_DIALOG_IS_CONFIRM_CLICKED", true);
                        }
                    },
                    new DialogCallback() {
                        @Override
                        public void handleDialog(Dialog dialog) {
                            dialog.dismiss();
                            Hawk.put("PRIVACY_DIALOG_IS_CANCEL_CLICKED", true);
                            finish();
                        }
                    });
            privacyDialog.show();
        }
    }

    /**
     * One handler serves all seven views. The quick-click check drops a tap that follows another
     * too closely, so a double tap cannot send two login or code requests.
     */
    @OnClick({R.id.ll_bottom, R.id.btn_back, R.id.phone_login_tv, R.id.send_code_tv, R.id.user_secret_tv, R.id.user_argument_tv, R.id.view_close})
    public void onClick(View v) {
        //防抖动
        if (CommonUtils.isQuickClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.view_close:
                // The close event is posted after finish only when the screen came from
                // "oauth_page".
                finish();
                if ("oauth_page".equals(pageTag)) {
                    EventBusUtils.postObjectEvent("EVENT_CLOSE_ONE_KEY_LOGIN", "");
                }
                break;
            case R.id.btn_back:
                StatisticsUtils.trackClickWithPages("back_auth_code_click", "点击返回键", pageTag,
                        "auth_code_page");
                finish();
                break;
            case R.id.ll_bottom:

                // The popup is built once and then reused, with this activity as its listener for
                // the WeChat and QQ taps.
                if (thirdLoginPopup == null) {
                    thirdLoginPopup = new ThirdLoginPopup(this);
                    thirdLoginPopup.setOnThirdLoginClickListener(this);
                }
                PopupAnimUtils.showFromTop(thirdLoginPopup, R.id.ll_bottom);
                break;
            case R.id.phone_login_tv:
                StatisticsUtils.trackClickWithPages("enter_auth_code_click", "点击进入Yami", pageTag,
                        "auth_code_page");

                // Both values are stored in fields because onShuMeiCodeEvent resends them if extra
                // verification is asked for.
                phoneNumber = mLoginPhoneEt.getText().toString().trim().replace(" ",
                        "");
                verifyCode = mCodeEt.getText().toString().trim();

                // isCodeLogin is set in onPhoneChecked from the server reply. It decides whether the
                // login button logs in or registers.
                if (isCodeLogin) {
                    presenter.startAccountLogin(phoneNumber, verifyCode);

                } else {
                    presenter.startAccountRegister(phoneNumber, verifyCode);
                }

                break;
            case R.id.send_code_tv:
                StatisticsUtils.trackClickWithPages("get_code_auth_code_click", "点击获取验证码", pageTag,
                        "auth_code_page");

                // The field is updated before checking, and onPhoneChecked reads this field when
                // the server reply arrives.
                phoneNumber = mLoginPhoneEt.getText().toString().trim().replace(" ",
                        "");
                // Invalid numbers get a toast and no request. The countdown starts only later, in
                // onCodeSent.
                if (EditTextUtils.isValidPhone(phoneNumber)) { // 验证手机号是否合法
                    presenter.checkPhone(phoneNumber);
                } else {
                    CustomToast.show("请输入正确的手机号");
                }

                break;
            case R.id.user_secret_tv:
                // Opens the privacy protocol page through the scheme router; the next case opens
                // the platform protocol page.
                SchemeRouter.open(v.getContext(), UrlConstants.PROTOCOL_USER_PRIVACY);
                break;
            case R.id.user_argument_tv:
                SchemeRouter.open(v.getContext(), UrlConstants.PROTOCOL_PLATFORM);
                break;
            default:
                break;
        }
    }

    /**
     * Reached only from requestStoragePermission after the storage permissions are granted.
     */
    private void authorizeQQ() {
        authorize(SHARE_MEDIA.QQ);
    }

    private void authorizeWeChat() {
        // WeChat alone gets a share config that needs authorization on getting user info, applied
        // to shareApi before authorize runs.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        shareApi.setShareConfig(config);
        authorize(SHARE_MEDIA.WEIXIN);
    }

    /**
     * Clears any stored authorization for the platform, then asks for platform info with
     * authListener. The two calls are issued back to back, so getPlatformInfo does not wait for
     * deleteOauth to finish; the delete listener only logs.
     */
    private void authorize(SHARE_MEDIA platform) {
        shareApi.deleteOauth(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                AppLogger.debug("UMAuthListener  deleteOauth  onComplete");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                AppLogger.debug("UMAuthListener  deleteOauth  onError" + throwable);
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int i) {
                AppLogger.debug("UMAuthListener deleteOauth onCancel");
            }
        });
        shareApi.getPlatformInfo(this, platform, authListener);
    }

    /**
     * Holds the user data map from the last successful authorization. The keys openid, iconurl and
     * name are read from it later.
     */
    Map<String, String> thirdPartyInfo;
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * @param platform   平台名称
         * @param action     行为序号，开发者用不上
         * @param data       用户资料返回
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Stored for later use by onThirdPartyBindChecked and the verification result handler. Both
            // read it without a null check, so they rely on this callback having run.
            thirdPartyInfo = data;
            AppLogger.debug("UMAuthListener onComplete");
            if (platform == SHARE_MEDIA.WEIXIN) {
                if (!TextUtils.isEmpty(data.get("openid"))) {
                    // 2 marks WeChat and 3 marks QQ. checkThirdPartyBind takes the WeChat id as its
                    // second argument and the QQ id as its third. An empty openid submits nothing
                    // and shows no message.
                    thirdLoginType = 2;
                    presenter.checkThirdPartyBind(2, data.get("openid"), "");
                }
            } else if (platform == SHARE_MEDIA.QQ) {
                if (!TextUtils.isEmpty(data.get("openid"))) {
                    thirdLoginType = 3;
                    presenter.checkThirdPartyBind(3, "", data.get("openid"));
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Failures and cancels are only logged; the user sees no message.
            System.out.println("onError " + t);
            AppLogger.debug("UMAuthListener onError " + t);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            AppLogger.debug("UMAuthListener onCancel");
        }
    };
    /**
     * 2 for WeChat and 3 for QQ, set only when an openid was returned. It stays 0 before any
     * successful authorization.
     */
    private int thirdLoginType;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share API so the WeChat or QQ authorization can report back
        // to authListener.
        shareApi.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPhoneChecked(String message) {
        // A reply of "1" means the number can log in and is passed on with type "8". Any other
        // reply, such as "0", switches the button to register and passes type "2".
        if (message.equals("1")) {
            isCodeLogin = true;
            // A fresh LoginPresenter is made for each check, wrapping this view and the current
            // presenter.
            new LoginPresenter(this, presenter).requestLogin(phoneNumber, "", "8");
        } else {
            isCodeLogin = false;
            new LoginPresenter(this, presenter).requestLogin(phoneNumber, "", "2");
        }
    }

    /**
     * loginType decides which slot the openid goes in. For example, 3 puts it in QQOpenID and
     * leaves WechatUnionid empty, while 2 does the reverse.
     */
    @Override
    public void onThirdPartyBindChecked(int loginType, String message) {
        String openId = thirdPartyInfo.get("openid");
        String headimgurl = thirdPartyInfo.get("iconurl");
        String nickNmae = thirdPartyInfo.get("name");
        String QQOpenID = loginType == 3 ? openId : "";
        String WechatUnionid = loginType == 2 ? openId : "";
        // "0" opens the phone-binding screen with the id, type, avatar and nickname. Any other
        // reply probes the login with the id pair and this device's id.
        if (message.equals("0")) {
            // 跳转未绑定手机号
            UserBindPhoneActivity.start(context, openId, loginType, headimgurl, nickNmae);
        } else {
            // 去进行登录
            presenter.probeLoginDevice(WechatUnionid, QQOpenID, DeviceUtils.getDeviceId(context));
        }
    }

    /**
     * The statistics calls run only for a non-null user, but the login event, session save,
     * connection and finish run in every case. The crash report id is read after saveUser, so it
     * reflects the saved user.
     */
    @Override
    public void onLoginSuccess(User user, String registerType) {
        if (user != null) {
            // 用户标志
            TrackingHelper.trackPage(user.uid);
            NiuDataAPI.setUserId(user.uid);
            NiuDataAPI.phone(user.phone);

            JSONObject jsonObject = new JSONObject();
            try {
                // The exception is ignored; the event is then sent with whatever the object holds.
                jsonObject.put("login_type", registerType);
            } catch (JSONException e) {
            }

            StatisticsUtils.trackClickWithPages("login", "登录成功", "", "auth_code_page", jsonObject);

            AppLogHelper.trackEvent(this, user.uid);
        }

        // 设置登录成功
        EventBusUtils.postObjectEvent("EVENT_LOGIN_IN", user);
        UserSession.saveUser(user);
        UserSession.connectRongIM();

        EventBusUtils.postObjectEvent("ON_REFRESH_MEDAL_INFO", "refresh_medal_info");

        finish();
        EventBusUtils.postObjectEvent("EVENT_START_BEAT", "start_tag");

        CrashReport.setUserId(UserSession.getUid());
    }

    /**
     * GdtHelper receives the user before the null check. Saving the user and opening
     * UserEditActivity in mode 1 with the nickname happen only for a non-null user.
     */
    @Override
    public void onRegisterSuccess(User user, String registerType) {
        GdtHelper.reportRegister(this, user);
        if (user != null) {
            TrackingHelper.trackEvent(user.uid);
            NiuDataAPI.setUserId(user.uid);
            NiuDataAPI.phone(user.phone);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("register_type", registerType);
            } catch (JSONException e) {
            }
            StatisticsUtils.trackClickWithPages("register", "注册成功", "", "auth_code_page", jsonObject);

            AppLogHelper.trackLogin(this, user.uid);
        }
        // The device event with type "2" is reported only when the user has a non-empty
        // customerId.
        if (user != null && !TextUtils.isEmpty(user.customerId)) {
            DeviceUtils.reportDeviceEvent(this, new SubscriptionManager(), "2", user.customerId);
        }
        if (user != null) {
            UserSession.saveUser(user);
            UserEditActivity.start(context, 1, user.nickName);
        }
        UserSession.connectRongIM();
        EventBusUtils.postObjectEvent("EVENT_START_BEAT", "start_tag");

        CrashReport.setUserId(UserSession.getUid());
        activity.finish();
    }

    @Override
    public void onLoginError(String message, int code) {
        showError(message, code);
    }

    @Override
    public void onCodeSent() {
        // 验证码倒计时
        mSendCodeTv.startCountDown();
        // Focus moves to the code field as the countdown starts, ready for the code to be typed.
        mCodeEt.requestFocus();
    }

    @Override
    public void showError(String message, int code) {
        // 402 builds its own HTML dialog, 403, 405 and 406 toast a non-empty message, 404 and 410
        // show server HTML, and any other code uses ToastHelper.
        switch (code) {
            case 402:
                // For 402 the message is inserted, with spaces removed, into a red HTML span.
                // Confirming the dialog goes to callServicePhone to dial.
                String content = "因您违反平台规则，您的账号在<font color=\"#FF2F31\">"+ message.replace(" ", "") + "</font>前限制登录，如有疑问，请拨打客服电话：010-12345678进行咨询。";
                showHtmlDialog(Html.fromHtml(content));
                break;
            case 403:
                if (!TextUtils.isEmpty(message)) {
                    CustomToast.show(message);
                }
                break;
            case 404:
                //服务器返回的html内容
                showHtmlDialog(Html.fromHtml(message.replace(" ", "")));
                break;
            case 410:
                if (!TextUtils.isEmpty(message)) {
                    //服务器返回的html内容
                    showHtmlDialog(Html.fromHtml(message));
                }
                break;
            case 405:
            case 406:
                if (!TextUtils.isEmpty(message)) {
                    CustomToast.show(message);
                }
                break;
            default:
                ToastHelper.showToast(message);
                break;
        }
    }

    /**
     * Every HTML error dialog uses this: confirming leads to callServicePhone, and cancelling does
     * nothing.
     */
    private void showHtmlDialog(Spanned content) {
        LevelBackgroundUtils.showSpannedDialog(context,
                content,
                new UserCardContract.PolicyDialogCallback() {
                    @Override
                    public void onConfirm() {
                        callServicePhone();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 拨号
     * <uses-permission android:name="android.permission.CALL_PHONE" />
     */
    public void callServicePhone() {
        // 权限检测
        if (checkPermission(Manifest.permission.CALL_PHONE, 10111)) {
            Intent intent = new Intent();
            // ACTION_CALL places the call directly rather than opening the dialer, which is why
            // CALL_PHONE is required.
            intent.setAction(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + "010-12345678");
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * 检测权限 返回是否到权限
     * 当没有权限时，申请权限
     *
     * @param permission 权限字符
     * @param code       请求码
     * @return boolean
     */
    public boolean checkPermission(String permission, int code) {
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(context, permission);
        if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{permission}, code);
            return false;
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes the screen whenever a session already exists on resume. Page timing still starts
        // either way.
        if (UserSession.isLoggedIn()) {
            finish();
        }
        StatisticsUtils.pageStartWithTitle("auth_code_view_page", "浏览一键登录页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the page timing started in onResume, now adding pageTag as the source page.
        StatisticsUtils.pageEndWithPages("auth_code_view_page", "浏览一键登录页面", pageTag, "auth_code_page");
    }

    @Override
    protected void onDestroy() {
        // Drops the popup reference so it is not held after the activity ends.
        thirdLoginPopup = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 判断请求码
        if (requestCode == 10111) {
            //判断请求权限结果
            if (permissions.length != 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 执行失败
                ToastHelper.showToast("请允许拨号权限后再试");
            } else {
                // 执行后续操作
                callServicePhone();
            }
        }
    }

    public void requestStoragePermission() {
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        RxPermissions rxPermission = new RxPermissions(this);
        // RxPermissions emits a single true only if both permissions are granted.
        rxPermission.request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        onPermissionResult(aBoolean);
                    }

                    public void onPermissionResult(Boolean aBoolean) throws Exception {
                        // On grant, QQ authorization starts. On denial, a message with type 3 is
                        // sent through the event bus instead of a toast.
                        if (aBoolean) {
                            authorizeQQ();
                        } else {
                            EventBusUtils.sendMessageWithObject(3, "请允许存储权限");
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_code;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void onWechatLogin() {
        StatisticsUtils.trackClickWithPages("login_wechat_auth_code_click", "点击微信登录按钮", pageTag,
                "auth_code_page");

        // Stops with a toast if WeChat is not installed, so authorization is never tried without
        // the app.
        if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
            ToastHelper.showToast("Yami提示:您未安装微信");
            return;
        }
        authorizeWeChat();
    }

    @Override
    public void onQqLogin() {
        StatisticsUtils.trackClickWithPages("login_qq_auth_code_click", "点击QQ登录按钮", pageTag,
                "auth_code_page");
        if (!UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ)) {
            ToastHelper.showToast("Yami提示:您未安装手机QQ");
            return;
        }
        //先用requestStoragePermission使用权限并弹出权限对话框
        requestStoragePermission();

    }

    @Override
    public void showUserId(UserIdBean userIdBean) {

    }

    @Override
    public void showLoading() {

    }

    /**
     * Holds the action type until the verification result comes back. "account_register" and
     * "account_login" choose the phone paths, and any other value chooses the third-party path.
     */
    String pendingActionType;

    @Override
    public void startShuMeiVerify(User user, String actionType) {
        // Stored before ShuMeiCodeActivity opens, because the result comes back later through the
        // SHUMEI_CODE_RESULT event.
        pendingActionType = actionType;
        ShuMeiCodeActivity.start(this, user.customerId);
    }

    @Subscriber(tag = "SHUMEI_CODE_RESULT")
    public void onShuMeiCodeEvent(String result) {
        // Only the exact string "true" resends anything. For example, "account_login" calls
        // loginWithAccount with the stored phone, the stored code and an empty third argument.
        if ("true".equals(result)) {
            if (TextUtils.equals(pendingActionType, "account_register")) {
                presenter.registerWithAccount(phoneNumber, verifyCode, "");
            } else if (TextUtils.equals(pendingActionType, "account_login")) {
                presenter.loginWithAccount(phoneNumber, verifyCode, "");
            } else {
                // The third-party retry rebuilds the id pair from thirdLoginType the same way
                // onThirdPartyBindChecked does from loginType.
                String openId = thirdPartyInfo.get("openid");
                String WechatUnionid = thirdLoginType == 2 ? openId : "";
                String QQOpenID = thirdLoginType == 3 ? openId : "";
                presenter.loginWithThirdParty(WechatUnionid, QQOpenID, "");
            }
        }
    }

    @Subscriber(tag = "destory_login_code_activity_result")
    public void onDestoryLoginCodeActivityEvent(String result) {
        if ("true".equals(result)) {
            // Finishing is skipped when the activity is already finishing or destroyed, so a late
            // event does not finish it twice.
            if (!isDestroyed() && !isFinishing()) {
                finish();
            }
        }
    }
}
