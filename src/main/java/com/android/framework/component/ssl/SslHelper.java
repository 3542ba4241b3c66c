package com.android.framework.component.ssl;

import android.content.Context;

import java.security.GeneralSecurityException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * Makes HTTPS connections opened through HttpsURLConnection use TLS 1.2, which older devices leave off.
 */
public class SslHelper {

    public static void enable(Context context) {
        try {
            SSLContext tls = SSLContext.getInstance("TLSv1.2");
            tls.init(null, null, null);
            HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
        } catch (GeneralSecurityException e) {
            // The platform default stays in use.
        }
    }
}
