// Stand-in for the Shumei captcha (com.ishumei), a risk service not served by the registry: the captcha page cannot be
// loaded here, so a listener set on the view is told of a network error (1005) when the view is attached.
package com.ishumei.sdk.captcha;

import android.content.Context;
import android.webkit.WebView;

public class SmCaptchaWebView extends WebView {
    public static final int ERROR_NETWORK = 1005;

    public interface ResultListener {
        void onReady();

        void onSuccess(CharSequence rid, boolean pass);

        void onError(int code);
    }

    private ResultListener listener;

    public SmCaptchaWebView(Context context) {
        super(context);
    }

    public void setResultListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onError(ERROR_NETWORK);
        }
    }
}
