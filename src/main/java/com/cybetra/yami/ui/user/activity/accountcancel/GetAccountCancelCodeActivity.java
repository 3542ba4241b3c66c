/*
 * Collects a four-digit verification code and completes the cancellation through
 * PhoneVerifyCodePresenter. The confirm button is disabled whenever the code length changes and is
 * re-enabled only when the edit reports a full code. The get-code link is gated by canResend,
 * which the 60-second CodeCountDownTimer clears on each tick and restores when it finishes. The
 * presenter replies through onCodeSent and onAccountCancelResult; the latter always asks the
 * presenter to log out, which leads to logoutToHome clearing the session and reopening
 * MainActivity.
 */
package com.cybetra.yami.ui.user.activity.accountcancel;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.garrolia.pick.core.json.CustomToast;
import com.quatatec.statistic.NiuDataAPI;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeEditText;
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeView;
import com.cybetra.yami.ui.user.contract.extra.ChatListContract;
import com.cybetra.yami.ui.user.presenter2.PhoneVerifyCodePresenter;

import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallSession;

public class GetAccountCancelCodeActivity extends BaseActivity<PhoneVerifyCodePresenter> implements ChatListContract.View2 {

    @BindView(R.id.verify_edit)
    VerificationCodeEditText verifyEdit;
    @BindView(R.id.iv_confirm)
    TextView mTvConfirm;
    @BindView(R.id.tv_get_code)
    TextView mTvGetCode;

    /**
     * True until the first countdown tick; resend clicks are ignored while it is false.
     */
    private boolean canResend = true;
    private CodeCountDownTimer countDownTimer;
    /**
     * Starts at -1 so the first change event always counts as a length change and disables
     * confirm.
     */
    private int lastLength = -1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_get_account_cancel_code_layout;
    }

    @Override
    public void initView() {
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        // Created once here for 60 s with 1 s ticks; onCodeSent is what starts it.
        countDownTimer = new CodeCountDownTimer(60 * 1000, 1000);
        // The focus call is delayed by 250 ms, and focusVerifyEdit checks for null because unbind
        // may have cleared the field before the delayed call runs.
        verifyEdit.postDelayed(() -> focusVerifyEdit(), 250);
        initVerifyEdit();
    }

    private void focusVerifyEdit() {
        if (verifyEdit == null) {
            return;
        }
        verifyEdit.requestFocus();
        // Moving the cursor to the end keeps any digits already typed.
        String text = verifyEdit.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            verifyEdit.setSelection(text.length());
        }
        verifyEdit.scheduleKeyboardFix(this);
    }

    private void initVerifyEdit() {
        verifyEdit.setFigures(4);
        verifyEdit.setOnVerificationCodeChangedListener(new VerificationCodeView.VerificationCodeChangedAdapter() {
            @Override
            public void onCodeChanged(CharSequence s, int start, int before, int count) {
                super.onCodeChanged(s, start, before, count);
                // Any change of length disables confirm, for example deleting from 4 digits to 3;
                // replacing a digit keeps the same length and leaves the button as it is.
                if (lastLength != s.length()) {
                    mTvConfirm.setClickable(false);
                    mTvConfirm.setEnabled(false);
                    mTvConfirm.setBackgroundResource(R.drawable.ic_account_cancle_confirm_unable);
                }
                lastLength = s.length();
            }

            @Override
            public void onCodeComplete(CharSequence code) {
                super.onCodeComplete(code);
                // Only a code of exactly getFigures() characters, 4 here, enables confirm.
                if (code.length() == verifyEdit.getFigures()) {
                    KeyboardUtils.hideSoftInput(verifyEdit);
                    mTvConfirm.setClickable(true);
                    mTvConfirm.setEnabled(true);
                    mTvConfirm.setBackgroundResource(R.drawable.ic_account_cancel_confirm_enable);
                }
            }
        });
    }

    @OnClick({R.id.iv_confirm, R.id.tv_get_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_confirm:

                KeyboardUtils.hideSoftInput(verifyEdit);

                DialogHelper.showCommonDialogNotCancelable(this, "账号注销最后确认",
                        "你申请注销后，APP会自动关闭。期间有100天等待期，如期间你继续使用该账号注册手机号登录，则自动取消注销。",
                        "确认注销", "不注销了", new DialogHelper.OnDualActionListener() {
                            // The onPositive callback only closes this screen; the typed code is
                            // submitted only from onNegative.
                            @Override
                            public void onPositive() {
                                finish();
                            }

                            @Override
                            public void onNegative() {
                                presenter.verifyPhoneCode(verifyEdit.getText().toString());
                            }
                        });

                break;

            case R.id.tv_get_code:
                // While the countdown runs, clicks are ignored without any feedback.
                if (canResend) {
                    presenter.sendVerifyCode();
                }
                break;
        }
    }

    @Override
    public void onCodeSent(boolean sent) {
        if (sent) {
            CustomToast.show("验证码已发送");
            countDownTimer.start();
            // Written here so the label shows 60 before the timer's first onTick rewrites it.
            mTvGetCode.setText("60秒后重新获取");
            mTvGetCode.setTextColor(getResources().getColor(R.color.color_191A38_30));
        } else {
            CustomToast.show("验证码发送失败");
        }
    }

    @Override
    public void onAccountCancelResult(boolean cancelled) {
        // Either outcome is followed by a logout request, so the user is signed out even when the
        // cancellation failed.
        if (cancelled) {
            CustomToast.show("注销成功");
        } else {
            CustomToast.show("注销失败");
        }

        presenter.logout(UserSession.getCustomerId());
    }

    @Override
    public void logoutToHome() {
        // Clears the local session and the statistics user, then notifies other screens to refresh
        // before leaving.
        UserSession.logout();
        NiuDataAPI.logout();

        EventBusUtils.postObjectEvent("login_out_refresh", "refresh_bottom");
        finish();
        Bundle bundle = new Bundle();
        bundle.putString("extra_jump_tab_home", "0");
        openActivityWithBundle(MainActivity.class, bundle);
        // 退出登录时主动关闭通话
        RongCallClient client = RongCallClient.getInstance();
        // Hangs up only when a call client and a current call session both exist.
        if (client != null) {
            RongCallSession profile = client.getCallSession();
            if (profile != null) {
                RongCallClient.getInstance().hangUpCall(profile.getCallId());
            }
        }
    }

    /**
     * Inner, non-static class, so it can write canResend and mTvGetCode of the enclosing activity.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            canResend = false;
            // Integer division rounds down: 59400 ms left is shown as 59.
            mTvGetCode.setText(millisUntilFinished / 1000 + "秒后重新获取");
        }

        @Override
        public void onFinish() {
            canResend = true;
            mTvGetCode.setText("发送验证码");
            mTvGetCode.setTextColor(getResources().getColor(R.color.color_191A38_80));
        }
    }

    @Override
    protected void onDestroy() {
        KeyboardUtils.hideSoftInput(verifyEdit);
        super.onDestroy();
        // Cancelling stops further onTick calls that would write to mTvGetCode after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
