/*
 * Hosts a captcha web view and reports its outcome on the event bus. initPresenter builds the
 * view, and its success callback passes the returned rid and customId to the presenter. The
 * presenter replies through onResult, which stores the result and closes the screen when it is
 * "true", or through dismiss. The result is posted once the screen goes away, by the back key, an
 * outside tap or onDestroy, and resultPosted keeps onDestroy from posting a non-passing result a
 * second time.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ishumei.sdk.captcha.SmCaptchaWebView;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.ui.user.presenter.CustomerServicePresenter;
import com.cybetra.yami.ui.user.contract.PendingContract;
import com.cybetra.yami.ui.user.utils.CaptchaHelper;

public class ShuMeiCodeActivity extends BaseActivity<CustomerServicePresenter> implements PendingContract.PendingView {

    @BindView(R.id.container)
    FrameLayout mContainer;

    @BindView(R.id.code_container)
    FrameLayout mCodeContainer;

    /**
     * Starts empty, so closing before any presenter reply posts an empty string.
     */
    private String result = "";

    /**
     * True only when start was given at least one bindStr value. It selects the bind event name
     * for a passed result.
     */
    private boolean fromBind;
    // Set once the back key or an outside tap has posted the result, so onDestroy doesn't post it again.
    private boolean resultPosted;

    private String customId;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_shumei_code;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            customId = getIntent().getStringExtra("extra_custom_id");
            fromBind = getIntent().getBooleanExtra("isFromBind", false);
        }
        presenter.attachView(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a passed result is split by fromBind, and any other result goes to the default
        // event, unless the back key or an outside tap has already posted it.
        if ("true".equals(result)) {
            if (fromBind) {
                EventBusUtils.postObjectEvent("SHUMEI_CODE_RESULT_BIND", result);
            } else {
                EventBusUtils.postObjectEvent("SHUMEI_CODE_RESULT", result);
            }
        } else if (!resultPosted) {
            EventBusUtils.postObjectEvent("SHUMEI_CODE_RESULT", result);
        }
    }

    /**
     * Only the count of bindStr matters: any extra argument sets isFromBind, and the values
     * themselves are ignored.
     */
    public static void start(Context context, String customId, String... bindStr) {
        Intent starter = new Intent(context, ShuMeiCodeActivity.class);
        starter.putExtra("extra_custom_id", customId);
        if (bindStr.length > 0) {
            starter.putExtra("isFromBind", true);
        }
        context.startActivity(starter);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts the current result before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBusUtils.postObjectEvent("SHUMEI_CODE_RESULT", result);
            resultPosted = true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initPresenter() {
        clearStatusBarBackground();
        // 初始化验证码窗口
        SmCaptchaWebView smCaptchaWebView = CaptchaHelper.createCaptchaView(this, DensityUtils.dp2px(275),
                new SmCaptchaWebView.ResultListener() {
                    @Override
                    public void onSuccess(CharSequence rid, boolean isSucess) {
                        // The presenter's reply for this rid arrives later through onResult or
                        // dismiss.
                        presenter.loadCustomerService(rid.toString(), customId);
                        AppLogger.debug("ShuMeiCodeActivity onSuccess rid:" + rid + " pass:" + isSucess);
                    }

                    @Override
                    public void onReady() {

                    }


                    @Override
                    public void onError(int code) {
                        // Only error code 1005 shows a network toast. All codes are logged.
                        if (code == 1005) {
                            ToastHelper.showToast("网络错误");
                        }
                        AppLogger.debug("ShuMeiCodeActivity code:" + code);

                    }
                });
        // 添加验证码窗口
        mCodeContainer.addView(smCaptchaWebView);


        // The outer container covers the area around the captcha, so a tap there closes the screen
        // with whatever result has been stored so far.
        mContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                EventBusUtils.postObjectEvent("SHUMEI_CODE_RESULT", result);
                resultPosted = true;
            }
        });
    }

    @Override
    public void showRetry() {

    }

    @Override
    public void onResult(String result) {
        // Stored so that onDestroy can post it. Any value other than "true" leaves the captcha on
        // screen.
        this.result = result;
        if ("true".equals(result)) {
            finish();
        }
    }

    @Override
    public void dismiss() {
        // Closes without changing result, so onDestroy posts the stored value unless it was
        // already posted.
        finish();
    }

}
