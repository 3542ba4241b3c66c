/*
 * Shows the identity check as a web page. initPresenter sets up the bound WebView with
 * WebViewHelper and attaches a page client that overrides nothing. It also attaches a chrome
 * client whose progress callback only calls up to the base class. It then loads
 * UrlConstants.APPROVE_INDEX.
 */
package com.cybetra.yami.ui.user.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.android.framework.component.web.WebViewHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.scheme.constants.UrlConstants;

/**
 * 支付宝认证
 */
public class UserAliAuthActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView mWebView;

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void initPresenter() {
        super.initPresenter();
        WebViewHelper.setup(mWebView);
        // Both clients are attached before loadUrl, so the first page load already goes through
        // them.
        mWebView.setWebViewClient(new AuthWebViewClient());
        mWebView.setWebChromeClient(new ProgressChromeClient());
        mWebView.loadUrl(UrlConstants.APPROVE_INDEX);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_ali_auth;
    }

    class AuthWebViewClient extends WebViewClient {


    }

    class ProgressChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }


}
