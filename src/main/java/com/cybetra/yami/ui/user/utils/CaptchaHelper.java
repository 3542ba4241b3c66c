/*
 * Creates a SmCaptchaWebView at the given pixel width with wrap-content height and attaches the
 * result listener; adding it to a layout and starting the captcha are left to the caller.
 */
package com.cybetra.yami.ui.user.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.ishumei.sdk.captcha.SmCaptchaWebView;

/**
 * Builds the slide-captcha view shown before a risky login goes on.
 */
public class CaptchaHelper {

    public static SmCaptchaWebView createCaptchaView(Context context, int width, SmCaptchaWebView.ResultListener listener) {
        SmCaptchaWebView view = new SmCaptchaWebView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setResultListener(listener);
        return view;
    }
}
