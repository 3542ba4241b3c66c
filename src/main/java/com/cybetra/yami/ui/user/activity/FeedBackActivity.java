/*
 * Shows a feedback form with a content box of at most 200 characters and an optional phone field
 * of at most 13, and sends it through the presenter. initView attaches the activity to the
 * presenter and installs two text watchers. One keeps the save button enabled only while the
 * trimmed content is non-empty and shows a counter. The other resizes and groups the phone text.
 * On save, a non-empty phone must pass CommonUtils.isPhoneNumber before submitting, and
 * showSuccess toasts and closes the screen.
 */
package com.cybetra.yami.ui.user.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.listener.SimpleTextWatcher;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.contract.ThirdPartyContract;
import com.cybetra.yami.ui.user.presenter.UserRequestPresenter;
import com.cybetra.yami.ui.user.widget.ClearEditText;

public class FeedBackActivity extends BaseActivity<UserRequestPresenter> implements ThirdPartyContract.View2 {


    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.login_phone_et)
    ClearEditText loginPhoneEt;
    @BindView(R.id.save_tv)
    TextView saveTv;
    String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feed_back;
    }


    @Override
    public void initView() {
        presenter.attachView(this);
        // LengthFilter counts every character in the field, including any spaces placed there by
        // the phone watcher.
        loginPhoneEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
        // Both watchers are created before either is attached, and each reads the bound fields, so
        // initView must run after binding.
        TextWatcher contentWatcher = createContentWatcher();

        TextWatcher phoneWatcher = createPhoneWatcher();
        loginPhoneEt.addTextChangedListener(phoneWatcher);

        etContent.addTextChangedListener(contentWatcher);
    }
    private TextWatcher createPhoneWatcher() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any exception while resizing or formatting is logged and swallowed, so typing
                // never crashes the screen.
                try {
                    CommonUtils.adjustTextSize(s, loginPhoneEt);
                    CommonUtils.formatGroupSpacing(s, start, before, count, loginPhoneEt);
                } catch (Exception e) {
                    AppLogger.error(e.getMessage());
                }
            }
        };
    }
    @Override
    public void initListener() {
    }

    private TextWatcher createContentWatcher() {
        return new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    CommonUtils.adjustTextSize(s, etContent);
                    // Reads the field rather than s and trims it, so whitespace-only content keeps
                    // save disabled.
                    String content = etContent.getText().toString().trim();
                    boolean enabled = content.length() > 0;
                    saveTv.setEnabled(enabled);
                    // Shows the trimmed length, e.g. "  ab " gives 2/200, so the count can be
                    // lower than what is in the box.
                    tvNumber.setText(content.length()+"/200");
                } catch (Exception e) {
                    AppLogger.error(e.getMessage());
                }
            }
        };
    }

    @OnClick({R.id.login_phone_et,R.id.img_back, R.id.save_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.save_tv:
                // Spaces are removed before checking, so "138 0013 8000" is validated and sent as
                // "13800138000".
                phone = loginPhoneEt.getText().toString().trim().replace(" ", "");
                // An empty phone skips validation and is submitted as an empty string.
                if (!TextUtils.isEmpty(phone)){
                    if (!CommonUtils.isPhoneNumber(phone)){
                        ToastHelper.showToast("请输入正确的手机号");
                        return;
                    }
                    // Content is sent trimmed, together with the customer id from UserSession.
                    presenter.submitFeedback(UserSession.getCustomerId(),etContent.getText().toString().trim(),phone);
                }else {
                    presenter.submitFeedback(UserSession.getCustomerId(),etContent.getText().toString().trim(),phone);
                }

                break;
        }
    }

    @Override
    public void showSuccess() {
        // Called through ThirdPartyContract.View2; the screen closes right after the toast.
        showToastIfNotEmpty("提交成功，感谢您的反馈");

        finish();
    }


}
