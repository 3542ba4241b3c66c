// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk), a sign-in service not served by the registry: a tap on a view added to
// the login page.
package com.chuanglan.shanyan_sdk.listener;

import android.content.Context;
import android.view.View;

public interface ShanYanCustomInterface {
    void onClick(Context context, View view);
}
