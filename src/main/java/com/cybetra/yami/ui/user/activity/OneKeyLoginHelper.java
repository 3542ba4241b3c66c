/*
 * Runs the one-key phone-number login flow as a process-wide singleton: it builds the login SDK's
 * authorization-page UI config, fades that page's window in and out, and serves as the presenter's
 * LoginView. init binds it to the auth activity, registers it on the EventBus, creates the
 * presenter and may show the privacy dialog; stopAnimators undoes all of that. Results arrive as
 * presenter callbacks and as EventBus tags. Success either finishes directly or first passes
 * through ShuMeiCodeActivity, whose result event picks a completion or presenter login path;
 * failures fall back to LoginCodeActivity.
 */
package com.cybetra.yami.ui.user.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.garrolia.pick.core.json.ToastHelper;
import com.orhanobut.hawk.Hawk;
import com.tencent.bugly.crashreport.CrashReport;
import com.quatatec.statistic.NiuDataAPI;
import com.cybetra.yami.R;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.scheme.constants.UrlConstants;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.applog.AppLogHelper;
import com.cybetra.yami.common.utils.tracking.TrackingHelper;
import com.cybetra.yami.common.utils.userstore.GdtHelper;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.app.CurrentActivityHolder;
import com.cybetra.yami.ui.app.dialog.LoadingDialogHelper;
import com.cybetra.yami.ui.user.bean.OneKeyLoginResult;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.contract.OneKeyLoginContract;
import com.cybetra.yami.ui.user.contract.UserCardContract;
import com.cybetra.yami.ui.user.dialog.DialogCallback;
import com.cybetra.yami.ui.user.dialog.DialogCallbackAlt;
import com.cybetra.yami.ui.user.presenter.OneKeyLoginPresenter;
import com.cybetra.yami.ui.user.utils.DebouncedClickListener;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;
import com.cybetra.yami.ui.user.view.PrivacyDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements the presenter's LoginView, but the presenter is created and attached only by
 * initPresenter, so every presenter call here needs init to have run first.
 */
public class OneKeyLoginHelper implements OneKeyLoginContract.LoginView {

    /**
     * activity, window and windowParams are valid only between init and stopAnimators; the
     * animators write the window alpha through them.
     */
    private Activity activity;
    private ValueAnimator showAnimator;
    private ValueAnimator hideAnimator;
    private Window window;
    private WindowManager.LayoutParams windowParams;
    /**
     * Set by onLoginSuccess or onRegisterSuccess and cleared by init; the two SHUMEI_CODE_RESULT
     * handlers use whether it is null to decide which of them handles a result.
     */
    private User user;
    private OneKeyLoginPresenter loginPresenter;
    /**
     * Kept so that, after verification, onDestoryLoginCodeActivityEvent can resend it with
     * registerCode through loginWithOneKey.
     */
    private OneKeyLoginResult oneKeyLoginResult;
    private String registerCode;

    /**
     * Chooses the route in onDestoryLoginCodeActivityEvent and is sent as login_type in the
     * login-success statistic; registerType is sent as register_type on registration.
     */
    private String loginType = "";
    private String registerType = "";

    /**
     * Latest third-party login payload from the QQ or WeChat event; the code reads the keys
     * openid, iconurl and name.
     */
    private Map<String, String> thirdPartyData;

    /**
     * Holder idiom: the JVM creates INSTANCE once, the first time getInstance touches this class,
     * with thread-safe class initialisation.
     */
    private static class InstanceHolder {
        private static final OneKeyLoginHelper INSTANCE = new OneKeyLoginHelper();
    }

    private OneKeyLoginHelper() {

    }

    public void registerEventBus() {
        EventBus.getDefault().register(this);
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    public void initPresenter() {
        loginPresenter = new OneKeyLoginPresenter();
        loginPresenter.attachView(this);
    }

    public void destroyPresenter() {
        if (loginPresenter != null) {
            loginPresenter.onViewDestroyed();
        }
    }

    /**
     * Clears the user and third-party data left from the previous run, then attaches to this
     * activity. The animators must be built after window and windowParams are captured, because
     * their update listener writes through those fields.
     */
    public void init(Activity activity) {
        user = null;
        thirdPartyData = null;
        this.activity = activity;
        window = this.activity.getWindow();
        windowParams = window.getAttributes();
        showAnimator = ValueAnimator.ofFloat(0f, 1f);
        hideAnimator = ValueAnimator.ofFloat(1f, 0f);
        setupAnimator(showAnimator);
        setupAnimator(hideAnimator);
        getInstance().registerEventBus();
        getInstance().initPresenter();
        showPrivacyDialog(activity);
    }

    /**
     * 窗口透明度动画
     */
    private void setupAnimator(ValueAnimator showAnimator) {
        showAnimator.setDuration(300);
        showAnimator.setRepeatCount(0);
        showAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                windowParams.alpha = (float) animation.getAnimatedValue();
                window.setAttributes(windowParams);
            }
        });
    }

    /**
     * Because the cancel flag is reset to false just before it is read, only a stored confirm flag
     * keeps the dialog from showing; a confirm is stored permanently, while cancel also closes the
     * SDK's auth activity.
     */
    private void showPrivacyDialog(Context context) {

        //重置弹窗选择状态
        Hawk.put("PRIVACY_DIALOG_IS_CANCEL_CLICKED", false);
        Boolean isCancelClicked = Hawk.get("PRIVACY_DIALOG_IS_CANCEL_CLICKED", false);
        Boolean isConfirmClicked = Hawk.get("PRIVACY_DIALOG_IS_CONFIRM_CLICKED", false);
        if (!isCancelClicked && !isConfirmClicked) {
            PrivacyDialog privacyDialog = new PrivacyDialog(context, new DialogCallbackAlt() {
                @Override
                public void handleDialog(Dialog dialog) {
                    dialog.dismiss();//允许弹窗消失
                    Hawk.put("PRIVACY_DIALOG_IS_CONFIRM_CLICKED", true);
                }
            }, new DialogCallback() {
                @Override
                public void handleDialog(Dialog dialog) {
                    dialog.dismiss();//允许弹窗消失
                    Hawk.put("PRIVACY_DIALOG_IS_CANCEL_CLICKED", true);
                    com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
                }
            });
            privacyDialog.show();
        }
    }

    /**
     * The animators are cancelled before the window fields are nulled, so no late update frame
     * writes to a null window; EventBus and presenter are released through the singleton, which is
     * this same object.
     */
    public void stopAnimators() {
        showAnimator.cancel();
        hideAnimator.cancel();
        getInstance().unregisterEventBus();
        getInstance().destroyPresenter();
        activity = null;
        window = null;
        windowParams = null;
    }

    public static OneKeyLoginHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Stores the SDK result before passing it to the presenter, since a later verification success
     * may need it again for loginWithOneKey.
     */
    public void setLoginResult(OneKeyLoginResult loginResult) {
        oneKeyLoginResult = loginResult; //一键登录需要用到
        loginPresenter.onOneKeyLogin(loginResult);
    }

    @Override
    public void onThirdPartyBindChecked(int type, String needBind) {
        if (thirdPartyData == null) return;

        String openid = thirdPartyData.get("openid");
        String pic = thirdPartyData.get("iconurl");
        String nick = thirdPartyData.get("name");

        String openidQQ = "";//qq第三方登录需要的openid
        String openidWechat = "";//微信第三方登录需要的openid
        if (type == 3) {//qq
            openidQQ = openid;
        } else if (type == 2) {//微信
            openidWechat = openid;
        }

        if (needBind.equals("0")) {
            //绑定手机号
            Activity activity = CurrentActivityHolder.getInstance().getActivity();
            if (activity != null)
                UserBindPhoneActivity.start(activity, openid, type, pic, nick);
        } else {
            //登录、注册
            Activity activity = CurrentActivityHolder.getInstance().getActivity();
            if (activity != null)
                loginPresenter.probeLoginDevice(openidWechat, openidQQ, DeviceUtils.getDeviceId(activity));
        }

    }

    @Override
    public void onLoginSuccess(User user, boolean needBind, String loginType) {
        this.user = user;
        this.registerType = loginType;
        if (needBind) {
            onRegisterComplete(this.user);
        } else {
            startShuMeiVerify(user);
        }
    }

    @Override
    public void onRegisterSuccess(User user, boolean needBind, String loginType) {
        this.user = user;
        this.loginType = loginType;
        if (needBind) {
            onLoginComplete(this.user);
        } else {
            startShuMeiVerify(user);
        }
    }

    /**
     * Opens the verification page with the user's customerId; the result comes back as a
     * SHUMEI_CODE_RESULT event.
     */
    private void startShuMeiVerify(User user) {
        //弹出数美验证码
        Activity activity = CurrentActivityHolder.getInstance().getActivity();
        if (activity != null)
            ShuMeiCodeActivity.start(activity, user.customerId);
    }

    @Override
    public void setRegisterCode(String registerCode) {
        this.registerCode = registerCode;
    }

    @Override
    public void showLoginCode() {
        launchLoginCode(true);
    }

    @Override
    public void onError(String msg, int code) {
        switch (code) {
            case 402:
                showServiceDialog(Html.fromHtml("因您违反平台规则，您的账号在<font color=\"#FF2F31\">" + msg.replace(" ", "") + "</font>前限制登录，如有疑问，请拨打客服电话：021-00000000进行咨询。"));
                break;

            case 404:
                Spanned spanned = Html.fromHtml(msg.replace(" ", ""));
                showServiceDialog(spanned);
                break;

            default:
                ToastHelper.showToast(msg);
                break;
        }
    }

    /**
     * Confirm tries to dial customer service; cancel opens LoginCodeActivity and closes the auth
     * page.
     */
    private void showServiceDialog(Spanned spanned) {
        Activity activity = CurrentActivityHolder.getInstance().getActivity();
        LevelBackgroundUtils.showTipDialog(activity, spanned, new UserCardContract.PolicyDialogCallback() {
            @Override
            public void onConfirm() {
                callCustomerService();
            }

            @Override
            public void onCancel() {
                launchLoginCode(true);
            }
        });
    }

    private void callCustomerService() {
        Activity activity = CurrentActivityHolder.getInstance().getActivity();
        // Without CALL_PHONE this asks for it with request code 10111 and returns without calling,
        // so the user must tap confirm again after granting.
        if (!checkPermission(Manifest.permission.CALL_PHONE, 10111)) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + "021-00000000"));
        activity.startActivity(intent);
    }

    /**
     * Returns true only if the permission is already granted; otherwise it starts the system
     * request and returns false at once.
     */
    private boolean checkPermission(String permissionStr, int code) {
        Activity activity = CurrentActivityHolder.getInstance().getActivity();
        boolean result = true;
        if (ContextCompat.checkSelfPermission(activity, permissionStr) != PackageManager.PERMISSION_GRANTED) {
            result = false;
            ActivityCompat.requestPermissions(activity, new String[]{permissionStr}, code);
        }
        return result;
    }

    @Override
    public void openWebPage(String url, boolean isDialog) {
        Activity activity = CurrentActivityHolder.getInstance().getActivity();
        if (activity != null) {
            LoadingDialogHelper.show(activity, isDialog);
        }
    }

    @Override
    public void dismissWebPage() {
        Activity activity = CurrentActivityHolder.getInstance().getActivity();
        if (activity != null) {
            LoadingDialogHelper.dismissCurrent();
        }
    }

    /**
     * 登录成功
     */
    @Subscriber(tag = "EVENT_LOGIN_IN")
    public void onEvent(User user) {
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    /**
     * 设置取号页面不可见
     */
    @Subscriber(tag = "EVENT_SET_ONEKEY_LOGIN_UNVISIBLE")
    public void hideAuthPage(String isFinishAuth) {
        hideAnimator.start();
    }

    /**
     * 显示取号页面
     */
    public void showOneKeyLogin() {
        showAnimator.start();
    }

    /**
     * 注册登录成功
     */
    @Subscriber(tag = "EVENT_REGISTER_IN")
    public void onRegisterEvent(User user) {
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    /**
     * 数美验证码结果回调
     */
    @Subscriber(tag = "SHUMEI_CODE_RESULT")
    public void onEvent(String success) {
        //数美验证成功
        if ("true".equals(success)) {
            if (user != null) {
                if ("REGISTER".equals(user.loginOrRegister)) {
                    onRegisterComplete(user);
                } else if ("LOGIN".equals(user.loginOrRegister)) {
                    onLoginComplete(user);
                }
            }
        } else if (user != null) {
            //数美验证失败 显示验证码登录页面
            // Without a kept user, onDestoryLoginCodeActivityEvent opens it, so it opens once.
            launchLoginCode(true);
        }
    }

    /**
     * 关闭一键登录
     */
    @Subscriber(tag = "EVENT_CLOSE_ONE_KEY_LOGIN")
    public void onOneKeyCloseEvent(String success) {
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    @Subscriber(tag = "EVENT_THIRDPARTY_QQ_LOGIN")
    public void onQQLoginCallbackEvent(Map<String, String> params) {
        if (params == null || thirdPartyData == params) return;
        thirdPartyData = params;
        loginType = "thirdparty_QQ_login";
        loginPresenter.checkThirdPartyBind(3, "", thirdPartyData.get("openid"));
    }

    @Subscriber(tag = "EVENT_THIRDPARTY_WECHAT_LOGIN")
    public void onWechatCallbackEvent(Map<String, String> params) {
        if (params == null || thirdPartyData == params) return;
        thirdPartyData = params;
        loginType = "thirdparty_wechat_login";
        loginPresenter.checkThirdPartyBind(2, thirdPartyData.get("openid"), "");
    }

    /**
     * 开启数美验证码页面
     */
    @Override
    public void openShuMeiCodeWithType(String info, String loginTypeValue) {
        loginType = loginTypeValue;
        Activity activity = CurrentActivityHolder.getInstance().getActivity();
        ShuMeiCodeActivity.start(activity, info);
    }

    /**
     * 数美验证码结果回调
     */
    @Subscriber(tag = "SHUMEI_CODE_RESULT")
    public void onDestoryLoginCodeActivityEvent(String success) {
        //数美验证成功
        if ("true".equals(success)) {
            if (TextUtils.equals(loginType, "thirdparty_onekey_register"))
                loginPresenter.loginWithOneKey(oneKeyLoginResult, registerCode);
            else {
                String openid = thirdPartyData.get("openid");
                String openidWechat = loginType.equals("thirdparty_wechat_login") ? openid : "";//微信第三方登录需要的openid
                String openidQQ = loginType.equals("thirdparty_QQ_login") ? openid : "";//qq第三方登录需要的openid
                loginPresenter.loginByThirdParty(openidWechat, openidQQ, "");
            }
        } else if (user == null) {
            //数美验证失败 显示验证码登录页面
            showLoginCode();
        }
    }

    /**
     * Left empty, so code errors from the presenter produce no UI here.
     */
    @Override
    public void onCodeError(String s, int i) {
    }

    /**
     * 注册成功流程
     *
     * @param user
     */
    private void onRegisterComplete(User user) {
        GdtHelper.reportRegister(App.getContext(), user);

        if (user != null) {
            TrackingHelper.trackEvent(user.uid);

            NiuDataAPI.setUserId(user.uid);
            NiuDataAPI.phone(user.phone);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("register_type", registerType);
            } catch (JSONException e) {
            }
            StatisticsUtils.trackClickWithPages("register", "注册成功", "", "oauth_page", jsonObject);
            AppLogHelper.trackLogin(App.getContext(), user.uid);
        }
        if (user != null && !TextUtils.isEmpty(user.customerId)) {
            DeviceUtils.reportDeviceEvent(App.getContext(), new SubscriptionManager(), "2", user.customerId);
        }
        if (user != null) {
            UserSession.saveUser(user);
            Activity activity = CurrentActivityHolder.getInstance().getActivity();
            if (activity != null) {
                UserEditActivity.start(activity, 1, user.nickName);
            }
        }
        UserSession.connectRongIM();
        //开启长链接
        EventBusUtils.postObjectEvent("EVENT_START_BEAT", "start_tag");
        CrashReport.setUserId(UserSession.getUid());

        //finish页面
        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
    }

    /**
     * 登录成功流程
     *
     * @param user
     */
    private void onLoginComplete(User user) {
        if (user != null) {
            TrackingHelper.trackPage(user.uid);
            NiuDataAPI.setUserId(user.uid);
            NiuDataAPI.phone(user.phone);

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("login_type", loginType);
            } catch (JSONException e) {
            }
            StatisticsUtils.trackClickWithPages("login", "登录成功", "", "oauth_page", jsonObject);
            AppLogHelper.trackEvent(App.getContext(), user.uid);
        }
        UserSession.saveUser(user);
        UserSession.connectRongIM();
        EventBusUtils.postObjectEvent("ON_REFRESH_MEDAL_INFO", "refresh_medal_info");

        //开启长链接
        EventBusUtils.postObjectEvent("EVENT_START_BEAT", "start_tag");
        CrashReport.setUserId(UserSession.getUid());
        EventBusUtils.postObjectEvent("EVENT_LOGIN_IN", user);
    }

    /**
     * With isFinish true, the code-login screen opens and the auth page closes; with false, it
     * opens tagged with source "oauth_page" and the auth page stays underneath. Nothing happens if
     * no activity is current.
     */
    private static void launchLoginCode(boolean isFinish) {
        Activity activity = CurrentActivityHolder.getInstance().getActivity();
        if (activity != null) {
            if (isFinish) {
                LoginCodeActivity.start(activity);
                com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
            } else {
                LoginCodeActivity.startWithSource(activity, "oauth_page");
            }
        }
    }

    /**
     * Positions depend on contentHeight, the screen height less 195 dp in pixels. For example, if
     * contentHeight is 1755 px, half of it is 877 (integer division); that half is added to the
     * 123 dp right margin of the benji view and, converted to dp plus 73, sets the login button's
     * Y offset.
     */
    public com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig buildAuthPageConfig(Context context, ClickListener clickListener) {
        int screenHeight = DensityUtils.getScreenHeight(context);
        //屏幕高度-195dp
        int contentHeight = (screenHeight - DensityUtils.dp2px(context, 195));
        AppLogger.debug("ShanYan result= " + contentHeight);

        //底部登录按钮背景设置
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_login_onkey_btn_bg);

        //自定义控件右上角关闭按钮布局
        FrameLayout close = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.view_onekey_login_close, null);
        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        close.setLayoutParams(layoutParams2);

        // Device-dependent: some devices hide the custom close button, leaving the page closable
        // only by the other controls.
        if (DeviceUtils.isCloseButtonHidden(context)) {
            close.setVisibility(View.GONE);
        } else {
            close.setVisibility(View.VISIBLE);
        }

        FrameLayout logo = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.view_onekey_login_logo, null);
        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(0, DensityUtils.dp2px(context, 88), 0, 0);
        layoutParams3.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logo.setLayoutParams(layoutParams3);

        FrameLayout benji = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.view_onekey_login_benji, null);
        RelativeLayout.LayoutParams layoutParams4 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4.setMargins(0, DensityUtils.dp2px(context, 266), DensityUtils.dp2px(context, 123) + contentHeight / 2, 0);
        layoutParams4.addRule(RelativeLayout.ALIGN_PARENT_END);
        benji.setLayoutParams(layoutParams4);

        RelativeLayout bottomView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_onekey_login_platform, null);
        RelativeLayout.LayoutParams layoutParams5 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams5.setMargins(0, 0, 0, DensityUtils.dip(80));
        layoutParams5.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams5.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomView.setLayoutParams(layoutParams5);

        //其它方式登录
        RelativeLayout rlOther = bottomView.findViewById(R.id.rl_login_other);
        // Debounced so a double tap opens only one code-login screen; the caller's listener runs
        // first, then the screen opens while the auth page stays open.
        rlOther.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick(View view) {
                if (clickListener != null)
                    clickListener.onClick();
                launchLoginCode(false);
            }
        });

        // Blank button text plus the image background replaces the SDK's default button, and an
        // empty View replaces its loading indicator. For one channel value, the privacy-policy URL
        // gets that channel as a query parameter.
        com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig config = new com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig.Builder()
                .setStatusBarHidden(true)
                .setAuthBGImgPath(context.getResources().getDrawable(R.drawable.shape_login_bg))
                .setNavReturnImgHidden(true)
                .setNumberColor(android.graphics.Color.WHITE)
                .setNumFieldOffsetY(264)
                .setNumFieldHeight(115)
                .setNumberSize(18)
                .setLogBtnOffsetY(DensityUtils.px2dp(context, contentHeight / 2) + 73)
                .setLogBtnText("") //隐藏按钮默认文字
                .setLogBtnImgPath(drawable)
                .setLogBtnWidth(314)
                .setAppPrivacyOne("用户协议", UrlConstants.PROTOCOL_PLATFORM)
                .setAppPrivacyColor(0x99FFFFFF, 0xFFFFD514)
                .setPrivacyTextSize(12)
                .setAppPrivacyTwo("隐私政策", "huawei".equals(DeviceUtils.getChannel(context)) ?
                        UrlConstants.PROTOCOL_USER_PRIVACY + "?channel=huawei" : UrlConstants.PROTOCOL_USER_PRIVACY)
                .setPrivacyState(true)
                .setPrivacyOffsetBottomY(18)
                .setPrivacyText("登录即代表同意", "和", "、", "并授权Yami获得本机号码")
                .setLoadingView(new View(context))
                .setSloganTextColor(0x99FFFFFF)
                .setSloganOffsetY(243)
                .setSloganTextSize(12)
                .setCheckBoxHidden(false)
                .addCustomView(close, false, false, new com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface() {
                    @Override
                    public void onClick(Context context, View view) {
                        // The close view logs a click statistic and then closes the auth page.
                        StatisticsUtils.trackClickWithPages("close_oauth_page_click", "点击关闭", "", "oauth_page");
                        com.chuanglan.shanyan_sdk.OneKeyLoginManager.getInstance().finishAuthActivity();
                    }
                })
                .addCustomView(logo, false, false, null)
                .addCustomView(benji, false, false, null)
                .addCustomView(bottomView, false, false, null)
                .build();

        return config;
    }

    /**
     * Callback given to buildAuthPageConfig and run when the "other login" entry is tapped, before
     * the code-login screen opens.
     */
    public interface ClickListener {
        void onClick();
    }

    /**
     * The LoginView hooks from here to the end are empty, and getSourcePage returns null, so the
     * presenter gets no toast, dialog, loading UI or source page from this view.
     */
    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showDialog(String title, String content) {

    }

    @Override
    public String getSourcePage() {
        return null;
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void dismissLoading() {

    }
}
