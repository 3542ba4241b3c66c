// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk), a sign-in service not served by the registry: the SDK's login page. The
// stand-in never opens it.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class ShanYanOneKeyActivity extends Activity {
}
