/*
 * Two-step screen that sets the juvenile protection password: the user enters a code, then enters
 * it again to confirm. Both steps live in one layout, and Next hides step one, shows step two,
 * renames the title and moves focus to the second field. Confirm compares the two entries; on a
 * match it saves the code in Hawk under the customer-id key, closes, and opens the lock screen
 * with fromHome true. Each button is enabled only when its field holds its full number of figures.
 */
package com.cybetra.yami.ui.user.module.juvenile;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrolia.pick.core.json.ToastHelper;
import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeEditText;
import com.cybetra.yami.ui.live.widget.verEdit.VerificationCodeView;

public class JuvenileProtectionPwdActivity extends BaseActivity<JuvenileProtectionPresenterImpl> implements JuvenileProtectionContract.ProtectionView {

    @BindView(R.id.pw_et)
    VerificationCodeEditText mPwEt;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.ll_step_1)
    LinearLayout llStep1;
    @BindView(R.id.pw_et_2)
    VerificationCodeEditText pwEt2;
    @BindView(R.id.sure_tv)
    TextView sureTv;
    @BindView(R.id.ll_step_2)
    LinearLayout llStep2;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_juvenile_protection_pwd;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // Attaches this screen to the inherited presenter before any listeners are set up.
        mPresenter.attachView(this);
        mPwEt.setOnVerificationCodeChangedListener(new VerificationCodeView.VerificationCodeChangedAdapter() {
            @Override
            public void onCodeChanged(CharSequence s, int start, int before, int count) {
                super.onCodeChanged(s, start, before, count);
                // The button turns dark and enabled only when the length equals getFigures(); any
                // shorter entry turns it white and disabled again.
                boolean enable = s.length() == mPwEt.getFigures();
                tvNext.setTextColor(Color.parseColor(enable ? "#262626" : "#ffffff"));
                tvNext.setEnabled(enable);
            }
        });
        tvNext.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                // The first field keeps its text after the switch, and the confirm handler reads
                // it back from mPwEt.
                llStep1.setVisibility(View.GONE);
                llStep2.setVisibility(View.VISIBLE);
                titleBar.setTitle("确认密码");
                // Focus moves so typing continues in the confirm field.
                pwEt2.requestFocus();
            }
        });

        pwEt2.setOnVerificationCodeChangedListener(new VerificationCodeView.VerificationCodeChangedAdapter() {
            @Override
            public void onCodeChanged(CharSequence s, int start, int before, int count) {
                super.onCodeChanged(s, start, before, count);
                boolean enable = s.length() == pwEt2.getFigures();
                sureTv.setTextColor(Color.parseColor(enable ? "#262626" : "#ffffff"));
                sureTv.setEnabled(enable);
            }
        });
        sureTv.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                String pw = mPwEt.getText().toString();
                String pw2 = pwEt2.getText().toString();
                // On a mismatch, step two stays on screen with both entries as typed, so the user
                // can correct the confirmation.
                if (pw.equals(pw2)) {
                    Hawk.put("JuvenileProtectionPWD_" + UserSession.getCustomerId(), mPwEt.getText().toString());
                    // finish runs before the lock screen starts, so this screen is not returned
                    // to; the true flag makes leaving the lock screen without the password end the
                    // process.
                    finish();
                    JuvenileProtectionSetActivity.start(context, true);
                } else {
                    ToastHelper.showToast("两次密码不匹配，请重新输入");
                }
            }
        });
    }

    @Override
    public void finish() {
        hideKeyboard();
        super.finish();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Chooses which field's window token to use from the visible step: when step one is
            // visible, the first field is used, otherwise the confirm field.
            if (llStep1.getVisibility() == View.VISIBLE) {
                imm.hideSoftInputFromWindow(mPwEt.getWindowToken(), 0);
            } else {
                imm.hideSoftInputFromWindow(pwEt2.getWindowToken(), 0);
            }
        }
    }
}
