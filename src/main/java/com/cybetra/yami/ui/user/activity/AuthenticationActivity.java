/*
 * Verifies a code for a known phone number and then completes a login. start packs login type,
 * phone, openId and customerId into the intent, and initView reads them back, masks the phone and
 * wires the code field. The send button asks the presenter for a code, and submit sends the typed
 * code with phone and customerId. The LoginInfoContract.View callbacks carry the rest:
 * onCodeVerified logs in with openId for login types 2 and 3, and onLoginSuccess saves the user,
 * posts events and closes the screen.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.bugly.crashreport.CrashReport;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.applog.AppLogHelper;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.tracking.TrackingHelper;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.contract.LoginInfoContract;
import com.cybetra.yami.ui.user.presenter.UserInfoPresenter;
import com.cybetra.yami.ui.user.utils.EditTextUtils;
import com.cybetra.yami.ui.user.view.AuthenticationView;
import com.cybetra.yami.ui.user.widget.ClearEditText;
import com.cybetra.yami.ui.user.widget.CountDownTextView;
import com.garrolia.pick.core.json.ToastHelper;

public class AuthenticationActivity extends BaseActivity<UserInfoPresenter> implements LoginInfoContract.View {

    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_code_tip)
    TextView tv_code_tip;


    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.send_code_tv)
    CountDownTextView sendCodeTv;

    @BindView(R.id.view_authentication)
    AuthenticationView viewAuthentication;
    @BindView(R.id.view_title)
    TitleBar titleBar;

    String phone;

    private int loginType;
    private String openId;
    private String customerId;

    public static void start(Context context, int type, String phone, String openId, String customerId) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        intent.putExtra("loginType", type);
        intent.putExtra("phone", phone);
        intent.putExtra("openId", openId);
        intent.putExtra("customerId", customerId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        // Attached before any button can trigger a presenter call, since results come back through
        // this view.
        presenter.attachView(this);
        // Defaults to -1 when the extra is missing, which matches neither branch in
        // onCodeVerified().
        loginType = getIntent().getIntExtra("loginType", -1);
        phone = getIntent().getStringExtra("phone");
        customerId = getIntent().getStringExtra("customerId");
        // phone must be non-null and at least 11 characters or substring throws; for 12345678901
        // the field shows 123 **** 8901, hiding indexes 3 to 6.
        etPhone.setText(phone.substring(0, 3) + " **** " + phone.substring(7, 11));

        if (loginType == 2 || loginType == 3) {
            openId = getIntent().getStringExtra("openId");
        }
        EditTextUtils.bindSimpleTextWatcher(etCode, (s, start, before, count) -> {
            onCodeChanged(s, start, before, count);
        });
        etCode.setFilters(EditTextUtils.createCodeFilters());
        viewAuthentication.setPhoneNumber(phone);
        titleBar.getLeftImageView().setOnClickListener(view -> {
            onTitleBarLeftClick(view);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    public void initListener() {

    }

    /**
     * Runs on every edit of the code field: hides the tip set by showError for code 406, so the
     * error disappears once the user starts correcting, and re-checks submit.
     */
    private void onCodeChanged(CharSequence s, int start, int before, int count) {
        tv_code_tip.setText("");
        tv_code_tip.setVisibility(View.INVISIBLE);
        updateSubmitEnabled();
    }

    private void onTitleBarLeftClick(View view) {
        closePage();
    }

    /**
     * Submit is enabled only when the trimmed code has at least 4 characters; for " 123 " the
     * trimmed length is 3 and submit stays disabled.
     */
    private void updateSubmitEnabled() {
        String sCode = etCode.getText().toString().trim();
        boolean isActive = sCode.length() >= 4;
        tvSubmit.setEnabled(isActive);
    }

    @OnClick({R.id.send_code_tv, R.id.tv_submit})
    public void onViewClicked(View view) {
        // isQuickClick adds a second guard on top of the debouncing listener, so rapid taps on
        // either button skip the presenter call.
        if (!CommonUtils.isQuickClick()) {
            switch (view.getId()) {
                case R.id.send_code_tv:
                    presenter.requestVerifyCode(context, phone, "", "6");
                    break;
                case R.id.tv_submit:
                    String code = etCode.getText().toString().trim();
                    presenter.verifyCode(phone, customerId, code);
                    break;
            }
        }
    }

    @Override
    public void startCountDown() {
        sendCodeTv.startCountDown();
    }

    @Override
    public void onCodeVerified() {
        // Type 2 puts openId in the first argument of loginWithThirdParty and type 3 in the
        // second, with an empty string in the other slot.
        if (loginType == 2) {
            presenter.loginWithThirdParty(openId, "");
        } else if (loginType == 3) {
            presenter.loginWithThirdParty("", openId);
        }
    }

    @Override
    public void showError(String msg, int code) {
        // Code 406 shows the message inline under the code field, where the next edit clears it;
        // every other code shows a toast.
        if (code == 406) {
            tv_code_tip.setVisibility(View.VISIBLE);
            tv_code_tip.setText(msg + "");
        } else {
            ToastHelper.showToast(msg);
        }
    }

    @Override
    public void onLoginSuccess(User user) {
        // Tracking runs only with a non-null user, but the session is saved and the screen
        // finished either way.
        if (user != null) {
            TrackingHelper.trackPage(user.uid);
            AppLogHelper.trackEvent(this, user.uid);
        }
        if (loginType == 2 || loginType == 3) {
            ToastHelper.showToast("登录成功");
        }
        // Events are posted on both sides of finish(); finish only schedules the close, so the
        // calls after it still run.
        EventBusUtils.postObjectEvent("EVENT_CLOSE_ONE_KEY_LOGIN", "");
        UserSession.saveUser(user);
        UserSession.connectRongIM();
        finish();
        EventBusUtils.postObjectEvent("EVENT_START_BEAT", "start_tag");
        CrashReport.setUserId(UserSession.getUid());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The listener is removed before stopping so no stop callback can reach this closing
        // screen; the null check lets this run if the field has already been cleared.
        if (sendCodeTv != null) {
            sendCodeTv.setOnCountDownStopListeners(null);
            sendCodeTv.stopCountDown();
        }
    }

    @Override
    public void showToast(String msg, int code) {
        ToastHelper.showToast(msg);
    }

    @Override
    public void onDuration(long duration) {
        super.onDuration(duration);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closePage();
    }

    private void closePage() {
        finish();
    }
}
