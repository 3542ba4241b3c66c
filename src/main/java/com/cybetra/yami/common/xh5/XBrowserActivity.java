/*
 * Shows one web page in an XBrowserFragment and shapes the screen around it from the query
 * parameters of the "jump_uri" intent extra. Those parameters set the status bar style, dialog
 * style, whether the title bar shows, what back does, what the title-bar buttons do and whether
 * the title is fixed. isStatusBarTransparent reads the "url" and "jump_uri" extras into fields, so
 * it must run before initView, which uses them to build the fragment and wire the title bar. On
 * each later resume, reloadIfNeeded reloads the page or calls into it.
 */
package com.cybetra.yami.common.xh5;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import butterknife.BindView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.scheme.url.UrlParams;
import com.cybetra.yami.common.scheme.url.SchemeHelper;
import com.cybetra.yami.common.scheme.url.UrlUtils;
import com.cybetra.yami.common.scheme.url.UserAgentHelper;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.user.activity.KeFuActivity;

public class XBrowserActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    /**
     * Page address from the "url" extra, filled in isStatusBarTransparent and also used for
     * reloads on resume.
     */
    private String url;

    private XBrowserFragment fragment;
    /**
     * True from initView until the first onResume, so the resume that follows creation does not
     * reload the page that just started loading.
     */
    private boolean skipResume;
    private String jumpUri;
    /**
     * Login state when the page was last loaded, compared with the current state on each later
     * resume.
     */
    private boolean lastAppState;
    /**
     * Set when "dialog_style=1". It hides the title bar and turns off the open and close
     * transitions.
     */
    private boolean dialogStyle;

    @Override
    public boolean isStatusBarCompat() {
        // Turns on hardware acceleration for the window before the base class decides the status
        // bar mode.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        return super.isStatusBarCompat();
    }

    @Override
    public boolean isStatusBarTransparent() {
        // Reading the extras here has a side effect: url and jumpUri are set for initView and the
        // other methods.
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
            jumpUri = intent.getStringExtra("jump_uri");
            if (!TextUtils.isEmpty(jumpUri)) {
                UrlParams urlParams = UrlUtils.parseQuery(jumpUri);
                String isStatusBarBlack = urlParams.getString("status_bar_black");
                // Example: "status_bar_black=1" returns true, "status_bar_black=0" returns false,
                // and a missing value or missing jump_uri returns true.
                if (!TextUtils.isEmpty(isStatusBarBlack)) {
                    return TextUtils.equals("1", isStatusBarBlack);
                }
            }
        }
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_x_browser;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        skipResume = true;
        // Remembered so reloadIfNeeded can see whether the user logged in or out while away.
        lastAppState = UserSession.isLoggedIn();
        boolean isNoTitle = false;
        if (!TextUtils.isEmpty(jumpUri)) {
            UrlParams urlParams = UrlUtils.parseQuery(jumpUri);
            String dialog_style = urlParams.getString("dialog_style");
            dialogStyle = TextUtils.equals("1", dialog_style);
            String isNoBack = urlParams.getString("no_title");
            isNoTitle = TextUtils.equals("1", isNoBack);
        }
        // Dialog style removes the status bar background and title bar, and opens without an
        // animation.
        if (dialogStyle) {
            clearStatusBarBackground();
            mTitleBar.setVisibility(View.GONE);
            overridePendingTransition(0, 0);
        }

        if (isNoTitle) {
            setStatusBarPlaceVisibility(View.GONE);
            mTitleBar.setVisibility(View.GONE);
        }

        // The fragment gets the same url and jumpUri. Its WebView does not exist until it loads,
        // so every title-bar handler checks getWebView for null.
        fragment = XBrowserFragment.newInstance(url, jumpUri);
        bindTitleBarActions(fragment);
        fragment.setTitleListener(new XBrowserFragment.TitleListener() {
            @Override
            public void onTitleReceived(String title) {
                XBrowserActivity.this.updateTitle(title);
            }
        });
        // commitAllowingStateLoss does not throw if the activity state was already saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.x_browser_fragment_container, fragment).commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        super.finish();
        // Overridden after super.finish so a dialog-style page also closes without an animation.
        if (dialogStyle) {
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadIfNeeded();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        try {
            // Back goes back in the WebView history only when there is history and
            // "can_go_back=1". In every other case, including an exception, the default handling
            // runs.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && fragment != null) {
                WebView currentWebView = fragment.getWebView();
                if (currentWebView != null && currentWebView.canGoBack()) {
                    String uri = getIntent().getStringExtra("jump_uri");
                    if (!TextUtils.isEmpty(uri)) {
                        UrlParams urlParams = UrlUtils.parseQuery(uri);
                        String canGoBack = urlParams.getString("can_go_back");
                        if (TextUtils.equals("1", canGoBack)) {
                            currentWebView.goBack();
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Runs on every resume but skips the first. It reloads when the login state changed or
     * "need_resume_refresh=1". Example: the page opened logged out (lastAppState false) and the
     * user returns logged in: true != false, so the user agent is rebuilt and the page reloads.
     * With no change and "keep_alive=1", it calls the page's activated() function instead. Any
     * exception is swallowed.
     */
    private void reloadIfNeeded() {
        try {
            if (!skipResume) {
                // Shadows the field but reads the same extra.
                String jumpUri = getIntent().getStringExtra("jump_uri");
                boolean needResumeRefresh = false;
                boolean keepAlive = false;
                if (!TextUtils.isEmpty(jumpUri)) {
                    UrlParams urlParams = UrlUtils.parseQuery(jumpUri);
                    String needResume = urlParams.getString("need_resume_refresh");
                    needResumeRefresh = TextUtils.equals("1", needResume);
                    String isKeepAlive = urlParams.getString("keep_alive");
                    keepAlive = TextUtils.equals("1", isKeepAlive);
                }
                boolean currentAppState = UserSession.isLoggedIn();

                if (fragment != null) {
                    WebView webView = fragment.getWebView();
                    if (webView != null) {
                        if (currentAppState != lastAppState || needResumeRefresh) {
                            // Updated before reloading so the next resume compares against this
                            // new state.
                            lastAppState = currentAppState;
                            webView.getSettings().setUserAgentString(UserAgentHelper.toUserAgentJson(this));
                            // Reloads the original url with SchemeHelper's common parameters
                            // appended, based on the jump_uri parameters.
                            webView.loadUrl(SchemeHelper.appendCommonParams(this, UrlUtils.parseQuery(jumpUri), url));
                        } else {
                            if (keepAlive) {
                                webView.loadUrl("javascript:activated()");
                            }
                        }
                    }
                }
            }
            // Clears the flag set in initView, so only the first resume is skipped.
            if (skipResume) {
                skipResume = false;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Wires the title-bar buttons to the fragment's WebView, then sets the right-hand text and
     * icon from jump_uri.
     */
    private void bindTitleBarActions(final XBrowserFragment browserFragment) {
        // The right text calls the page's openNative() function.
        mTitleBar.getRightTextView().setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                WebView webView = browserFragment.getWebView();
                if (webView != null) {
                    webView.loadUrl("javascript:(function() { openNative()})()");
                }
            }
        });
        // Left image: goes back in history when possible and "can_go_back=1", otherwise finishes.
        // An exception also finishes.
        mTitleBar.getLeftImageView().setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                try {
                    WebView webView = browserFragment.getWebView();
                    if (webView != null && webView.canGoBack()) {
                        if (!TextUtils.isEmpty(jumpUri)) {
                            UrlParams urlParams = UrlUtils.parseQuery(jumpUri);
                            String canGoBack = urlParams.getString("can_go_back");
                            if (TextUtils.equals("1", canGoBack)) {
                                webView.goBack();
                            } else {
                                finish();
                            }
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    finish();
                }
            }
        });
        mTitleBar.getRightImageView().setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View view) {
                // Parsed at click time. It opens KeFuActivity when "is_show_kefu=1", otherwise
                // calls openNative() in the page.
                String is_show_kefu = TextUtils.isEmpty(jumpUri) ? null : UrlUtils.parseQuery(jumpUri).getString("is_show_kefu");
                if (TextUtils.equals("1", is_show_kefu)){
                    openActivity(KeFuActivity.class);
                }else {
                    WebView webView = browserFragment.getWebView();
                    if (webView != null) {
                        webView.loadUrl("javascript:(function() { openNative()})()");
                    }
                }

            }
        });
        if (!TextUtils.isEmpty(jumpUri)) {
            UrlParams urlParams = UrlUtils.parseQuery(jumpUri);
            String rightActionText = urlParams.getString("right_btn_title");
            if (!TextUtils.isEmpty(rightActionText)) {
                mTitleBar.setRightActionText(rightActionText);
            }

            String is_share = urlParams.getString("is_share");
            if (!TextUtils.isEmpty(is_share)) {
                if (TextUtils.equals("1", is_share)) {
                    mTitleBar.setRightActionDrawable(R.drawable.iv_share_special_black);
                }
            }

            // Applied after the share icon, so when both "is_share" and "is_show_kefu" are 1 this
            // icon is set last.
            String is_show_kefu = urlParams.getString("is_show_kefu");
            if (!TextUtils.isEmpty(is_show_kefu)) {
                if (TextUtils.equals("1", is_show_kefu)) {
                    mTitleBar.setRightActionDrawable(R.drawable.iv_lxkf_icon);
                }
            }
        }
    }

    /**
     * Page titles pass through here from the fragment. A non-empty "special_title" replaces them,
     * and a parse failure falls back to the page title.
     */
    private void updateTitle(String title) {
        if (mTitleBar != null) {
            try {
                if (!TextUtils.isEmpty(jumpUri)) {
                    UrlParams urlParams = UrlUtils.parseQuery(jumpUri);
                    String titleText = urlParams.getString("special_title");
                    if (!TextUtils.isEmpty(titleText)) {
                        mTitleBar.setTitle(titleText);
                    } else {
                        mTitleBar.setTitle(title);
                    }
                } else {
                    mTitleBar.setTitle(title);
                }
            } catch (Exception e) {
                mTitleBar.setTitle(title);
            }
        }
    }
}
