// Stand-in for the China Unicom one-click login SDK (com.sdk.mobile), a sign-in service not served by the registry: its
// login page. One-click login is not available here, so it is never opened.
package com.sdk.mobile.manager.login.cucc;

import android.app.Activity;

public class OauthActivity extends Activity {
}
