/*
 * Collects a name and phone number and sends them, with the current customer id, to the
 * presenter's bindAliAccount, then closes once the presenter reports success. initView attaches
 * the presenter. A click on the submit button runs two empty-field checks before the request. The
 * presenter calls back into showBindAliAccount with the result.
 */
package com.cybetra.yami.ui.user.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.bean.BindAliAccountBean;
import com.cybetra.yami.ui.user.contract.BindAliContract;
import com.cybetra.yami.ui.user.presenter.AliAccountPresenter;

public class BindAlipayActivity extends BaseActivity<AliAccountPresenter> implements BindAliContract.BindAlipayView{
    @BindView(R.id.cash_out_btn)
    Button cash_out_btn;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_phone)
    EditText et_phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bindalipay;
    }

    @Override
    public void initView() {
        // Attaching here lets the presenter call showBindAliAccount later, so it must happen
        // before any click reaches bindAliAccount.
        presenter.attachView(this);
    }

    @Override
    public void initListener() {

    }

    @OnClick({R.id.cash_out_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cash_out_btn:
                // Each check stops at the first empty field and shows its own toast, so no request
                // goes out with a missing name or phone. Text made only of spaces is not empty
                // here and passes.
                if (TextUtils.isEmpty(et_name.getText().toString())){
                    ToastHelper.showToast("请输入姓名");
                    return;
                }

                if (TextUtils.isEmpty(et_phone.getText().toString())){
                    ToastHelper.showToast("请输入手机号");
                    return;
                }

                // The customer id comes from UserSession, not from anything typed on this screen.
                presenter.bindAliAccount(UserSession.getCustomerId(), et_name.getText().toString(), et_phone.getText().toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void showBindAliAccount(BindAliAccountBean bindAliAccountBean) {
        // The bean is not read; a success callback only shows a toast and closes the screen.
        ToastHelper.showToast("绑定成功");
        finish();
    }
}
