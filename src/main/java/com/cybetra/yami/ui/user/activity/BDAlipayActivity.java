/*
 * Screen with name and phone input fields and a completion button, laid out by activity_bd_alipay;
 * the button's click reaches onClick, which switches on the view id.
 */
package com.cybetra.yami.ui.user.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;

public class BDAlipayActivity extends BaseActivity {


    @BindView(R.id.et_phone)
    EditText mEdPhone;

    @BindView(R.id.et_name)
    EditText mEdName;

    @BindView(R.id.btn_complete)
    TextView mBdBtn;


    @Override
    public int getLayoutId() {
        return R.layout.activity_bd_alipay;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    /**
     * btn_complete is the only id routed here, by the binding's click listener.
     */
    @OnClick({R.id.btn_complete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_complete:
                break;
        }
    }
}
