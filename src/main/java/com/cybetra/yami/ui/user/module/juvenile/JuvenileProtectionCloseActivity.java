/*
 * Screen that asks for the juvenile protection password and, when it matches the stored one,
 * clears it and closes. The stored password lives in Hawk under a key built from the current
 * customer id, the same key the password-setting screen writes. The Next button stays disabled
 * until every digit of the code field is filled, and a wrong entry only shows a toast. Closing by
 * any path first hides the soft keyboard.
 */
package com.cybetra.yami.ui.user.module.juvenile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;

import com.garrolia.pick.core.json.ToastHelper;
import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeEditText;
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeView;

public class JuvenileProtectionCloseActivity extends BaseActivity {

    @BindView(R.id.pw_et)
    VerificationCodeEditText pwEt;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Starts the screen with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, JuvenileProtectionCloseActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_juvenile_protection_close;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        pwEt.setOnVerificationCodeChangedListener(new VerificationCodeView.VerificationCodeChangedAdapter() {
            @Override
            public void onCodeChanged(CharSequence s, int start, int before, int count) {
                super.onCodeChanged(s, start, before, count);
                // Enabled only at full length; if getFigures() is 4, a 3-digit entry keeps Next
                // disabled with white text.
                boolean enable = s.length() == pwEt.getFigures();
                tvNext.setTextColor(Color.parseColor(enable ? "#262626" : "#ffffff"));
                tvNext.setEnabled(enable);
            }
        });
        tvNext.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // If no password was ever saved, pw is null and TextUtils.equals returns false for
                // any typed text, so the wrong-password toast shows.
                String pw = Hawk.get("JuvenileProtectionPWD_" + UserSession.getCustomerId());
                if (TextUtils.equals(pw, pwEt.getText().toString())) {
                    // Stores an empty string instead of removing the key, so later reads get an
                    // empty string rather than null.
                    Hawk.put("JuvenileProtectionPWD_" + UserSession.getCustomerId(), "");
                    finish();
                } else {
                    ToastHelper.showToast("密码错误");
                }
            }
        });
    }

    @Override
    public void finish() {
        // The keyboard is hidden before super.finish, while pwEt is still attached to this window.
        hideKeyboard();
        super.finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(pwEt.getWindowToken(), 0);
        }
    }
}
