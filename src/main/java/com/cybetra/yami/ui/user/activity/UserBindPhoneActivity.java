/*
 * Binds a phone number to a third-party login: the launcher passes an openId, a platform type, a
 * heardUrl and a nickname, and the user types a phone and a verification code. Clicks call the
 * presenter, which answers through the view callbacks in this class. onCodeSent and onBindVerify
 * set verifyType, and that field decides whether submit binds the phone or first calls
 * registerByCustomerId. onBindVerify, onRequestCode and the SHUMEI_CODE_RESULT_BIND handler reuse
 * the phone captured at the last accepted click. A login or register result saves the user in
 * UserSession, posts events and closes the screen, and a register result also opens
 * UserEditActivity in mode 2.
 */
package com.cybetra.yami.ui.user.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.CustomToast;
import com.garrolia.pick.core.json.ToastHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.utils.ContextUtil;
import com.quatatec.statistic.NiuDataAPI;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DeviceUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.applog.AppLogHelper;
import com.cybetra.yami.common.utils.tracking.TrackingHelper;
import com.cybetra.yami.common.utils.userstore.GdtHelper;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.contract.UserCardContract;
import com.cybetra.yami.ui.user.contract.UserInfoContract;
import com.cybetra.yami.ui.user.presenter.UserBindPhonePresenter;
import com.cybetra.yami.ui.user.utils.EditTextUtils;
import com.cybetra.yami.ui.user.utils.LevelBackgroundUtils;
import com.cybetra.yami.ui.user.widget.ClearEditText;
import com.cybetra.yami.ui.user.widget.CountDownTextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class UserBindPhoneActivity extends BaseActivity<UserBindPhonePresenter>
        implements UserInfoContract.UserInfoView {
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.send_code_tv)
    CountDownTextView sendCodeTv;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Phone without spaces, set on each click that passes the quick-click check; the presenter
     * callbacks below read it, so it is null until the first such click.
     */
    String phone;
    private String openId;
    /**
     * 2 routes openId into the openIdQQ slot and 3 into the openIdW slot of the bind and register
     * calls; -1 when the extra is missing, which leaves both slots empty.
     */
    private int platformType;
    /**
     * Passed unchanged to bindPhone and registerWithRiskCheck.
     */
    private String heardUrl;
    private String nickName;
    /**
     * Empty until onCodeSent stores the presenter's type or onBindVerify sets "7". Empty sends
     * submit to registerByCustomerId; any other value binds, with the last bindPhone flag true
     * only for "7".
     */
    private String verifyType = "";

    /**
     * 开启页面
     */
    public static void start(Context context, String openId, int type, String heardUrl, String nickName) {
        // These keys must match the ones read in initView; platformType is an int extra, so a
        // missing value reads back as -1.
        Intent intent = new Intent(context, UserBindPhoneActivity.class);
        intent.putExtra("openId", openId);
        intent.putExtra("platformType", type);
        intent.putExtra("heardUrl", heardUrl);
        intent.putExtra("nickName", nickName);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_bbind_phone;
    }

    @Override
    public boolean isStatusBarTransparent() {
        return false;
    }

    @Override
    public void initView() {
        setStatusBarPlaceVisibility(View.GONE);
        clearStatusBarBackground();
        // Attached before the fields are read and watchers bound, so the click handlers and
        // presenter callbacks below have a view to work with.
        mPresenter.attachView(this);

        Intent intent = getIntent();
        openId = intent.getStringExtra("openId");
        heardUrl = intent.getStringExtra("heardUrl");
        nickName = intent.getStringExtra("nickName");
        platformType = intent.getIntExtra("platformType", -1);

        // Phone edits refresh both submit and the send-code button; code edits refresh only
        // submit.
        EditTextUtils.bindTextWatcher(etPhone, this::onPhoneTextChanged);
        EditTextUtils.bindSimpleTextWatcher(etCode, this::onCodeTextChanged);
        // The filters come from EditTextUtils; updateSubmitEnabled still applies its own length
        // rules on top of them.
        etPhone.setFilters(EditTextUtils.createPhoneFilters());
        etCode.setFilters(EditTextUtils.createCodeFilters());

        EventBusUtils.postObjectEvent("EVENT_SET_ONEKEY_LOGIN_UNVISIBLE", "");
    }

    @Override
    public void onDuration(long duration) {
        super.onDuration(duration);
    }

    /**
     * Submit is refreshed first, then spaces are stripped, e.g. "12 34" becomes "1234", and the
     * result goes to sendCodeTv. While a countdown runs the button state is left alone; otherwise
     * it is enabled only for a valid phone that canEnable also allows. Any exception is caught so
     * typing never fails here.
     */
    private void onPhoneTextChanged(CharSequence s, int start, int before, int count) {
        try {
            updateSubmitEnabled();
            String phone = "";
            if (!TextUtils.isEmpty(s)) {
                phone = s.toString().replaceAll(" ", "").trim();
            }
            sendCodeTv.setPhoneText(phone);
            if (sendCodeTv.isCounting) {
                return;
            }
            sendCodeTv.setEnabled(CommonUtils.isPhoneNumber(phone) && sendCodeTv.canEnable);
        } catch (Exception e) {
        }
    }

    private void onCodeTextChanged(CharSequence s, int start, int before, int count) {
        try {
            updateSubmitEnabled();
        } catch (Exception e) {
        }
    }

    /**
     * Phone length counts only non-space characters and must be exactly 11; the code is trimmed at
     * the ends and needs at least 4, so 11 digits with code "123" stays disabled and "1234"
     * enables submit.
     */
    private void updateSubmitEnabled() {
        String trim = etPhone.getText().toString().replaceAll(" ", "");
        String codeTrim = etCode.getText().toString().trim();
        boolean enabled = !TextUtils.isEmpty(trim) && !TextUtils.isEmpty(codeTrim) && trim.length() == 11 && codeTrim.length() >= 4;
        tvSubmit.setEnabled(enabled);
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.tv_submit, R.id.send_code_tv, R.id.img_back})
    public void onViewClicked(View view) {
        // A click too soon after the previous one is dropped before phone is refreshed, on top of
        // the binding's debounce.
        if (CommonUtils.isQuickClick() == true) {
            return;
        }

        // Read for every button, back included, and kept for the later presenter callbacks.
        phone = etPhone.getText().toString().replace(" ", "");
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.send_code_tv:
                if (CommonUtils.isPhoneNumber(phone)) {
                    mPresenter.registerUser(phone, "", "", "");
                } else {
                    CustomToast.show("请输入正确的手机号");
                }
                break;
            case R.id.tv_submit:
                String verCode = etCode.getText().toString().trim();
                // openId fills at most one slot: platform 3 fills openIdW, 2 fills openIdQQ, any
                // other value sends both as empty strings.
                String openIdW = platformType == 3 ? openId : "";
                String openIdQQ = platformType == 2 ? openId : "";
                // With a verifyType already set, bind using the typed code; with none yet, a valid
                // phone is first sent to registerByCustomerId, whose answer arrives through the
                // callbacks below.
                if (!TextUtils.isEmpty(verifyType)) {
                    mPresenter.bindPhone(phone, openIdQQ, openIdW, verCode, heardUrl, nickName, verifyType.equals("7"));
                } else if (verifyType.equals("")) {
                    if (CommonUtils.isPhoneNumber(phone)) {
                        mPresenter.registerByCustomerId(phone);
                    } else {
                        CustomToast.show("请输入正确的手机号");
                    }
                }
                break;
        }
    }

    @Override
    public void onLoginResult(User user, String loginType) {
        // Tracking runs only for a non-null user, while saving, notifying, finishing and the posts
        // below run either way.
        if (user != null) {
            TrackingHelper.trackPage(user.uid);
            NiuDataAPI.setUserId(user.uid);
            NiuDataAPI.phone(user.phone);
            JSONObject object = new JSONObject();
            try {
                object.put("login_type", loginType);
            } catch (JSONException e) {
            }
            StatisticsUtils.trackClickWithPages("login", "登录成功", "", "user_bind_phone", object);
            AppLogHelper.trackEvent(this, user.uid);
        }
        // Saved before notifyUserChanged and before CrashReport.setUserId, which reads the id back
        // from UserSession.
        UserSession.saveUser(user);
        UserSession.notifyUserChanged();
        // finish only schedules the close, so the posts and crash-reporter id below still run in
        // this call.
        finish();
        EventBusUtils.postObjectEvent("EVENT_START_BEAT", "start_tag");
        CrashReport.setUserId(UserSession.getCustomerId());
        // Subscribers get the same User object, which may be null.
        EventBusUtils.postObjectEvent("EVENT_LOGIN_IN", user);
    }

    /**
     * New account path. It works like onLoginResult, but it also uploads device info when
     * customerId is non-empty and opens the profile editor in mode 2. GdtHelper receives user
     * before the null check.
     */
    @Override
    public void onRegisterResult(User user, String registerType) {
        GdtHelper.reportRegister(this, user);
        if (user != null) {
            TrackingHelper.trackEvent(user.uid);
            NiuDataAPI.setUserId(user.uid);
            NiuDataAPI.phone(user.phone);
            JSONObject object = new JSONObject();
            try {
                object.put("register_type", registerType);
            } catch (JSONException e) {
            }
            StatisticsUtils.trackClickWithPages("register", "注册成功", "", "user_bind_phone", object);
            AppLogHelper.trackLogin(this, user.uid);
        }
        // Device info needs both a user and a non-empty customerId; a user with an empty id skips
        // the upload but is still saved.
        if (user != null && !TextUtils.isEmpty(user.customerId)) {
            DeviceUtils.uploadDeviceInfo(this, new SubscriptionManager(), "2", user.customerId);
        }
        UserSession.saveUser(user);
        // The third-party nickname is carried over only for platform 2 or 3; any other platform
        // opens the editor with an empty name.
        String editNickName = platformType == 2 || platformType == 3 ? nickName : "";
        // Mode 2 makes UserEditActivity pass true as its register flag to checkProfileRisk.
        UserEditActivity.start(context, 2, editNickName);
        finish();
        EventBusUtils.postObjectEvent("EVENT_START_BEAT", "start_tag");
        // Reads back the id just stored by saveUser, so saveUser must stay first.
        CrashReport.setUserId(UserSession.getCustomerId());
        EventBusUtils.postObjectEvent("EVENT_REGISTER_IN", user);
    }

    @Override
    public void onCodeSent(String type) {
        // Starts the resend countdown and moves focus to the code field; a non-empty type then
        // switches the next submit from registerByCustomerId to bindPhone.
        sendCodeTv.startCountDown();
        etCode.requestFocus();
        verifyType = type;
    }

    @Override
    public void onTipShown(String tip) {

    }

    @Override
    public void onShuMeiRequired(String requestId, String reqCode) {
        // reqCode is not passed on; the third argument is always empty.
        ShuMeiCodeActivity.start(this, requestId, "");
    }

    @Override
    public void onHintShown(String hints) {

    }

    @Override
    public void onBindVerify(String type) {
        // Builds the same arguments as the submit branch from the current code field and the last
        // clicked phone. Type "1" sets verifyType to "7" for later submits and passes true now;
        // any other type passes false and leaves verifyType as it was.
        String verCode = etCode.getText().toString().trim();
        String openIdW = platformType == 3 ? openId : "";
        String openIdQQ = platformType == 2 ? openId : "";
        if (type.equals("1")) {
            verifyType = "7";
        }
        mPresenter.bindPhone(phone, openIdQQ, openIdW, verCode, heardUrl, nickName, type.equals("1"));
    }

    @Subscriber(tag = "SHUMEI_CODE_RESULT_BIND")
    public void onShuMeiCodeEvent(String shumeiResult) {
        // Only the exact string "true" continues. nickName fills two argument positions, openIdQQ
        // comes before openIdW as in bindPhone, and the flag is true only when verifyType is "7".
        if ("true".equals(shumeiResult)) {
            String verCode = etCode.getText().toString().trim();
            String openIdQQ = platformType == 2 ? openId : "";
            String openIdW = platformType == 3 ? openId : "";
            mPresenter.registerWithRiskCheck("", nickName, phone, openIdQQ, openIdW, verCode, heardUrl, nickName, verifyType.equals("7"), "");
        }
    }

    @Override
    public void onRequestCode(String type) {
        // Type "1" asks for a code of type "7", which is the value that later makes submit pass
        // true; any other type asks for type "2".
        if (type.equals("1")) {
            mPresenter.requestVerifyCode(ContextUtil.getContext(), phone, "", "7");
        } else {
            mPresenter.requestVerifyCode(ContextUtil.getContext(), phone, "", "2");
        }
    }

    @Override
    public void onError(String msg, int code) {
        // 403, 406 and 6 show the message through CustomToast only when it is non-empty; every
        // other code hands msg, even empty, to ToastHelper.
        switch (code) {
            case 403:
                if (!TextUtils.isEmpty(msg)) {
                    CustomToast.show(msg);
                }
                break;
            case 406:
                if (!TextUtils.isEmpty(msg)) {
                    CustomToast.show(msg);
                }
                break;
            case 6:
                if (!TextUtils.isEmpty(msg)) {
                    CustomToast.show(msg);
                }
                break;
            default:
                ToastHelper.showToast(msg);
                break;


        }
    }

    @Override
    public void onSpecialError(String error, int code) {
        // 402 puts error, spaces removed, in a red font tag inside a fixed text and renders it as
        // HTML; 404 renders error itself as HTML. In both dialogs confirm calls callService and
        // cancel does nothing; other codes fall back to a toast.
        switch (code) {
            case 402:
                String text = "因您违反平台规则，您的账号在<font color=\"#FF2F31\">" + error.replace(" ", "") + "</font>前限制登录，如有疑问，请拨打客服电话：021-00000000进行咨询。";
                Spanned spanned = Html.fromHtml(text);
                LevelBackgroundUtils.showPolicyDialog(context, spanned, new UserCardContract.PolicyDialogCallback() {
                    @Override
                    public void onConfirm() {
                        callService();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case 404:
                Spanned spanned404 = Html.fromHtml(error.replace(" ", ""));
                LevelBackgroundUtils.showPolicyDialog(context, spanned404, new UserCardContract.PolicyDialogCallback() {
                    @Override
                    public void onConfirm() {
                        callService();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            default:
                ToastHelper.showToast(error);
                break;
        }
    }

    public void callService() {
        // Dials the fixed service number directly only when CALL_PHONE is already granted;
        // otherwise checkPermission asks for it and nothing is dialed on this call.
        if (checkPermission(Manifest.permission.CALL_PHONE, 10111)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + "021-00000000"));
            startActivity(intent);
        }
    }

    /**
     * 检查权限
     */
    public boolean checkPermission(String permissions, int requestCode) {
        // Returns true only when already granted; otherwise it requests the permission under
        // requestCode and returns false at once, since the grant comes later through the
        // permission result callback.
        boolean isPassed = true;
        int checkSelfPermission1 = ContextCompat.checkSelfPermission(context, permissions);
        if (checkSelfPermission1 != PackageManager.PERMISSION_GRANTED) {
            isPassed = false;
            ActivityCompat.requestPermissions(this, new String[]{permissions}, requestCode);
        }
        return isPassed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (sendCodeTv != null) {
            // Clearing the stop listeners first leaves stopCountDown nothing to notify that refers
            // to this activity.
            sendCodeTv.setOnCountDownStopListeners(null);// 解除引用
            sendCodeTv.stopCountDown();
        }
    }
}
