/*
 * Shows the real-name authentication agreement in a WebView and, when the next button is pressed,
 * either returns to the caller or moves on to the ID card screen. onClick chooses between these
 * using the protocolType stored by handleArguments, and initPresenter sets up the WebView and
 * loads the page.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.OnClick;
import butterknife.Optional;

import com.android.framework.component.web.WebViewHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.UrlConstants;

public class UserRealNameProtocolActivity extends BaseActivity {

    public static final String PARAM_TYPE = "params_type";


    /**
     * Decides what the next button does; it is 2 when the argument is missing, and only the value
     * 1 takes the result path.
     */
    private int protocolType;

    @Override
    public void handleArguments(Bundle bundle) {
        super.handleArguments(bundle);
        protocolType = bundle.getInt(PARAM_TYPE, 2);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_user_real_name_protocol;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    /**
     * Found by id in initPresenter instead of being bound by ButterKnife.
     */
    WebView webView;

    @Override
    public void initPresenter() {
        super.initPresenter();

        webView = (WebView) findViewById(R.id.web_view);
        WebViewHelper.setup(webView);
        webView.setWebViewClient(new ProtocolWebViewClient());
        webView.setWebChromeClient(new ProtocolChromeClient());
        webView.loadUrl(UrlConstants.REAL_NAME_AUTH);
    }

    @OnClick({R.id.btn_protocol_next})
    @Optional
    public void onClick(View view) {
        if (view.getId() == R.id.btn_protocol_next) {
            // type 1 hands the result back to the caller, otherwise go on to the ID card step
            if (protocolType == 1) {
                // Opens the APPROVE_INDEX route and sets result code 1 with an empty intent, so no
                // extras are returned.
                SchemeRouter.open(context, UrlConstants.APPROVE_INDEX);
                setResult(1, new Intent());
            } else {
                startActivity(new Intent(UserRealNameProtocolActivity.this, UserAuthenticationCardActivity.class));
            }
            // Both branches close this screen, so the agreement does not stay on the back stack.
            finish();
        }
    }


    class ProtocolWebViewClient extends WebViewClient {
    }

    class ProtocolChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Only forwards to the default handling; progress is not shown.
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
