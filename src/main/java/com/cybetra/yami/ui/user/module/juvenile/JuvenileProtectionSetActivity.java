/*
 * Lock screen that checks the juvenile protection password and, on a match, clears it and closes.
 * It reads the same Hawk key the setting screen writes, built from the customer id, and enables
 * Next only when the code field is full. The isHome extra and the passwordVerified flag decide
 * what onDestroy does: when the screen is opened with isHome true, closing without a correct entry
 * ends the whole process. A wrong entry only shows a toast and keeps the screen open.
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

public class JuvenileProtectionSetActivity extends BaseActivity {

    @BindView(R.id.pw_et)
    VerificationCodeEditText pwEt;
    @BindView(R.id.tv_next)
    TextView tvNext;
    /**
     * Set only by a correct entry, just before finish, so onDestroy can tell that exit apart from
     * every other way of closing.
     */
    private boolean passwordVerified;
    /**
     * Read from the isHome extra in initView; it defaults to false when the extra is absent.
     */
    private boolean fromHome;

    /**
     * Passing true makes this screen end the process if it is left without the password; the
     * setting screen opens it this way after saving.
     */
    public static void start(Context context, boolean fromHome) {
        Intent intent = new Intent(context, JuvenileProtectionSetActivity.class);
        intent.putExtra("isHome", fromHome);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_juvenile_protection_set;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        fromHome = getIntent().getBooleanExtra("isHome", false);
        pwEt.setOnVerificationCodeChangedListener(new VerificationCodeView.VerificationCodeChangedAdapter() {
            @Override
            public void onCodeChanged(CharSequence s, int start, int before, int count) {
                super.onCodeChanged(s, start, before, count);
                boolean enable = s.length() == pwEt.getFigures();
                tvNext.setTextColor(Color.parseColor(enable ? "#262626" : "#ffffff"));
                tvNext.setEnabled(enable);
            }
        });
        tvNext.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // A null stored value never equals the typed text, so without a saved password
                // every attempt shows the toast.
                String pw = Hawk.get("JuvenileProtectionPWD_" + UserSession.getCustomerId());
                if (TextUtils.equals(pw, pwEt.getText().toString())) {
                    // The cleared state is an empty string, not a removed key.
                    Hawk.put("JuvenileProtectionPWD_" + UserSession.getCustomerId(), "");
                    // Must be true before finish, because onDestroy reads it to decide whether to
                    // end the process.
                    passwordVerified = true;
                    hideKeyboard();
                    finish();
                } else {
                    ToastHelper.showToast("密码错误");
                }
            }
        });
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips hiding when either the input service or the field is null.
        if (imm != null && pwEt != null) {
            imm.hideSoftInputFromWindow(pwEt.getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the lock screen from home without the right password closes the app
        if (!passwordVerified && fromHome && !isChangingConfigurations()) {
            // Runs after super.onDestroy and ends the whole process. Any destroy counts, including
            // back press, except a configuration change that recreates the screen.
            System.exit(0);
        }
    }
}
