// Stand-in for the CMIC one-click login SDK (com.cmic.sso.sdk), a sign-in service not served by the registry: its login
// page. One-click login is not available here, so it is never opened.
package com.cmic.sso.sdk.activity;

import android.app.Activity;

public class LoginAuthActivity extends Activity {
}
