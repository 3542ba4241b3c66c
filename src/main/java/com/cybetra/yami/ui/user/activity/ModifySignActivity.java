/*
 * Lets the user edit a personal signature of up to 20 characters and hands the saved text back to
 * the calling activity. start() launches the screen for a result, passing the current signature.
 * initView fills the field and installs a watcher that keeps the n/20 counter up to date. Tapping
 * save sends the trimmed text to the presenter, and its success callback onSignSaved returns the
 * text under EXTRA_SIGN and closes the screen.
 */
package com.cybetra.yami.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.listener.SimpleTextWatcher;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.user.contract.BlackListContract;
import com.cybetra.yami.ui.user.presenter.PhoneUpdatePresenter;

public class ModifySignActivity extends BaseActivity<PhoneUpdatePresenter> implements BlackListContract.View2 {
    /**
     * Key used both for the incoming signature and for the saved one in the result intent.
     */
    public static final String EXTRA_SIGN="extra_sign";
    @BindView(R.id.sign_et)
    EditText mSignEt;
    @BindView(R.id.tv_text_number)
    TextView tvTextNumber;
    @BindView(R.id.save_tv)
    TextView saveTv;
    public static void start(Activity activity, String sign) {
        Intent starter = new Intent(activity, ModifySignActivity.class);
        starter.putExtra(EXTRA_SIGN,sign);
        // The caller's onActivityResult receives the outcome under request code 4099.
        activity.startActivityForResult(starter,4099);
    }
    @Override
    public void initView() {
        // Attached first so the presenter can call onSignSaved back on this view.
        presenter.attachView(this);
        String sign=getIntent().getStringExtra(EXTRA_SIGN);
        if(!TextUtils.isEmpty(sign)){
            CommonUtils.adjustTextSize("1",mSignEt);
        }
        // setText runs before the watcher exists, so the counter below is filled in by hand; a
        // null or empty extra leaves the field empty and the counter at 0/20.
        mSignEt.setText(sign);
        mSignEt.setSelection(mSignEt.getText().length());
        //设置edittext光标
        tvTextNumber.setText(mSignEt.getText().length() + "/20");
        SimpleTextWatcher simpleTextWatcher=new SimpleTextWatcher()  {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    CommonUtils.adjustTextSize(s,mSignEt);
                    String nickName = mSignEt.getText().toString();

                    boolean isEnabled = nickName.length() >= 0 && nickName.length() <= 20;
                    tvTextNumber.setText(mSignEt.getText().length() + "/20");
                    saveTv.setEnabled(isEnabled);
                } catch (Exception e) {
                    AppLogger.error(e.getMessage());
                }
            }


        };
        mSignEt.addTextChangedListener(simpleTextWatcher);
        // The 20-character cap is installed after setText, so it limits later edits, not the text
        // passed in.
        mSignEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

    }

    @Override
    public void initListener() {

    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_sign;
    }
    @OnClick({R.id.save_tv})
    public void onClick(View v) {
        if(v.getId() == R.id.save_tv){
            // Trimmed before the check, so a signature of only spaces counts as empty and is never
            // sent.
            String sign = mSignEt.getText().toString().trim();
            if(TextUtils.isEmpty(sign)){
                showToastIfNotEmpty( "请输入您的签名");
                return;
            }
            presenter.updateSignName(sign);
        }

    }

    @Override
    public void onSignSaved(String result) {
            Intent intent=new Intent();
            intent.putExtra(EXTRA_SIGN,result);
            setResult(Activity.RESULT_OK,intent);
            finish();
    }
}
