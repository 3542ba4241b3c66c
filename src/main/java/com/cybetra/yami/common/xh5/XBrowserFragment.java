/*
 * Hosts a WebView for a single page. It fetches page resources through a Sonic session when one
 * can be made, and loads the url directly otherwise. getLayoutId reads the arguments and creates
 * the session, so it runs before initLazy, which builds the WebView, binds it to the session
 * client and starts loading. Page callbacks toggle a loading animation and an error layout, send
 * titles to the TitleListener and let a reload button hide the error again. onDestroyView tears
 * the WebView and session down.
 */
package com.cybetra.yami.common.xh5;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.scheme.url.SchemeHelper;
import com.cybetra.yami.common.scheme.url.UrlParams;
import com.cybetra.yami.common.scheme.url.UrlUtils;
import com.cybetra.yami.common.scheme.url.UserAgentHelper;
import com.cybetra.yami.common.scheme.ui.SchemeWebViewClient;
import com.cybetra.yami.common.scheme.ui.browserHelp.BrowserSonicStream;
import com.cybetra.yami.common.scheme.ui.browserHelp.SonicJsBridge;
import com.cybetra.yami.common.scheme.ui.browserHelp.SonicRuntimeImpl;
import com.cybetra.yami.common.scheme.ui.browserHelp.SonicSessionClient;
import com.cybetra.yami.common.scheme.ui.vas_sonic.SonicConfigBuilder;
import com.cybetra.yami.common.scheme.ui.vas_sonic.SonicEngine;
import com.cybetra.yami.common.scheme.ui.vas_sonic.SonicSession;
import com.cybetra.yami.common.scheme.ui.vas_sonic.SonicSessionConfig;
import com.cybetra.yami.common.scheme.ui.vas_sonic.SonicSessionDataSource;
import com.cybetra.yami.common.scheme.ui.vas_sonic.SonicSessionStream;
import com.cybetra.yami.common.scheme.ui.vas_sonic.SonicSessionStreamFactory;
import com.cybetra.yami.common.xh5.widget.XWebView;

public class XBrowserFragment extends BaseFragment {

    @BindView(R.id.web_container)
    ViewGroup mWebContainer;
    @BindView(R.id.iv_loading)
    ImageView mLoadingIv;
    @BindView(R.id.error_ly)
    ViewGroup mErrorLy;
    private XWebView webView;
    private String url;
    private TitleListener titleListener;

    /**
     * Null when the engine gives no session. Then sonicClient stays null and initLazy loads the
     * url itself.
     */
    private SonicSession sonicSession;
    private SonicSessionClient sonicClient;
    private String jumpUri;
    private boolean dialogStyle;
    /**
     * Set by the reload button and cleared by the next onPageFinished.
     */
    private boolean reloading;
    /**
     * Set by onReceivedError. With reloading, it decides whether a finished reload hides the error
     * layout.
     */
    private boolean loadError;

    /**
     * Passes the url and jump_uri through the argument Bundle, which getLayoutId reads back.
     */
    public static XBrowserFragment newInstance(String url, String jumpUri) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putString("jump_uri", jumpUri);
        XBrowserFragment fragment = new XBrowserFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface TitleListener {
        void onTitleReceived(String title);
    }

    @Override
    public int getLayoutId() {
        // Besides returning the layout, this reads the arguments, sets dialogStyle and creates the
        // Sonic session, all before initLazy runs.
        if (getActivity() != null) {
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing or null url or jump_uri becomes an empty string.
            url = bundle.getString("url", "");
            jumpUri = bundle.getString("jump_uri", "");
            if (!TextUtils.isEmpty(jumpUri)) {
                UrlParams urlParams = UrlUtils.parseQuery(jumpUri);
                String dialog_style = urlParams.getString("dialog_style");
                dialogStyle = TextUtils.equals("1", dialog_style);

            }
        }
        initSonicSession();
        return R.layout.fragment_x_browser;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initLazy() {
        // Built on the application context rather than on the hosting activity.
        webView = new XWebView(getContext().getApplicationContext());
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            // A load timestamp is put into the activity's intent, which is then passed to the
            // "sonic" bridge.
            intent.putExtra("loadUrlTime", System.currentTimeMillis());
            webView.addJavascriptInterface(new SonicJsBridge(sonicClient, intent), "sonic");
        }
        if (!dialogStyle) {
            mLoadingIv.setVisibility(View.VISIBLE);
            // The loading image must hold an AnimationDrawable, or this cast throws.
            AnimationDrawable animationDrawable = (AnimationDrawable) mLoadingIv.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.start();
            }
        } else {
            // Dialog style shows no loading animation and gives the page a see-through background.
            webView.setBackgroundColor(Color.TRANSPARENT);
            mLoadingIv.setVisibility(View.GONE);
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (titleListener != null) {
                    // An "about:blank" title shows the error layout and is blanked.
                    if (TextUtils.equals("about:blank", title)) {
                        title = "";
                        if (getActivity() != null){
                            mErrorLy.setVisibility(View.VISIBLE);
                        }
                    }
                    if (XBrowserFragment.this.webView != null){
                        if (!TextUtils.isEmpty(XBrowserFragment.this.webView.getUrl())){
                            // Titles contained in the current URL are not passed on. A blanked ""
                            // title is in every non-empty URL, so it is dropped too.
                            if (XBrowserFragment.this.webView.getUrl().contains(title)){
                                return;
                            }
                        }
                    }
                    if (getActivity() != null){
                        titleListener.onTitleReceived(title);
                    }
                }
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
                // Grants twice the requested size. For example, a 5 MB estimate gets a 10 MB
                // quota.
                quotaUpdater.updateQuota(estimatedSize * 2);
            }
        });
        webView.setWebViewClient(new SchemeWebViewClient(getActivity(), sourcePage) {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = super.shouldOverrideUrlLoading(view, url);
                if (result) return true;
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (sonicSession != null) {
                    // Tells the Sonic client that this URL finished.
                    sonicSession.getSessionClient().onPageFinished(url);
                }
                if (!dialogStyle) {
                    if (getActivity() != null) {
                        if (mLoadingIv != null) {
                            mLoadingIv.setVisibility(View.GONE);
                        }
                    }
                }
                // A reload that finished with no error hides the error layout 150 ms later. Both
                // flags then reset after every finished load.
                if (reloading && !loadError) {
                    if (getActivity() != null && view != null) {
                        view.postDelayed(() -> hideErrorLayout(), 150);
                    }
                }
                loadError = false;
                reloading = false;
            }

            private void hideErrorLayout() {
                if (getActivity() != null) {
                    if (mErrorLy != null) {
                        mErrorLy.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A failed load of a scheme URI goes to the scheme handler instead of showing the
                // error layout.
                if (SchemeHelper.isSchemeUri(failingUrl)) {
                    handleSchemeUrl(view, failingUrl);
                    return;
                }
                if (getActivity() != null) {
                    if (mErrorLy != null){
                        mErrorLy.setVisibility(View.VISIBLE);
                        loadError = true;
                    }
                }
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancels on any SSL error, so the page does not load.
                handler.cancel();
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                if (request != null && request.getUrl() != null) {
                    // Sends the newer overload through the String version so both go through
                    // Sonic.
                    return shouldInterceptRequest(view, request.getUrl().toString());
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                if (sonicSession != null && sonicSession.getSessionClient() != null) {
                    // Returns Sonic's response. With no session, null lets the WebView fetch the
                    // resource itself.
                    return (WebResourceResponse) sonicSession.getSessionClient().requestResource(url);
                }
                return null;
            }
        });
        String userAgent = UserAgentHelper.toUserAgentJson(webView.getContext());
        webView.getSettings().setUserAgentString(userAgent);
        // When a session exists, binding the client and calling clientReady starts the load.
        // Otherwise the url loads directly.
        if (sonicClient != null) {
            sonicClient.bindWebView(webView);
            sonicClient.clientReady();
        } else { // default mode
            webView.loadUrl(url);
        }
        mWebContainer.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public XWebView getWebView() {
        return webView;
    }

    @OnClick(R.id.btn_reload)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_reload) {
            // Only the flag matters to onPageFinished. The error layout stays up until a reload
            // finishes cleanly.
            webView.reload();
            reloading = true;
        }
    }

    @Override
    public void onDestroyView() {
        // Calls the page's finishBrowser(), detaches and destroys the WebView, then destroys the
        // session. Exceptions are swallowed so super.onDestroyView always runs.
        try {
            loadError = false;
            reloading = false;
            if (webView != null) {
                if (webView != null) {
                    webView.loadUrl("javascript:(function() { finishBrowser()})()");
                }
            }
            if (mWebContainer != null) {
                mWebContainer.removeAllViews();
            }
            if (webView != null) {
                webView.removeJavascriptInterface("sonic");
                webView.destroy();
                webView = null;
            }
            if (sonicSession != null) {
                sonicSession.destroy();
                sonicSession = null;
            }
        } catch (Exception e) {
        }
        super.onDestroyView();
    }

    /**
     * Creates the shared SonicEngine only once. It then configures a session whose data source
     * returns null and whose streams are BrowserSonicStreams, and creates it for the url.
     * createSession may return null.
     */
    private void initSonicSession() {
        if (!SonicEngine.isCreated()) {
            SonicEngine.createInstance(new SonicRuntimeImpl(getContext().getApplicationContext()), new SonicConfigBuilder().build());
        }
        SonicSessionConfig.SonicSessionConfigBuilder sessionConfigBuilder = new SonicSessionConfig.SonicSessionConfigBuilder();
        sessionConfigBuilder.setFeatureEnabled(true);
        sessionConfigBuilder.setDataSource(new SonicSessionDataSource(null) {
            @Override
            public String getData(SonicSession sonicSession) {
                return null;
            }
        });

        sessionConfigBuilder.setStreamFactory(new SonicSessionStreamFactory() {
            @Override
            public SonicSessionStream createStream(SonicSession sonicSession, Intent intent) {
                return new BrowserSonicStream(getContext(), sonicSession, intent);
            }
        });
        sonicSession = SonicEngine.getInstance().createSession(url, sessionConfigBuilder.build());
        if (null != sonicSession) {
            // sonicClient is assigned only here, so it is set only when a session was created.
            sonicSession.bindClient(sonicClient = new SonicSessionClient());
        }
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }
}
