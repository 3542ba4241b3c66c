/*
 * Supplies the about page's layout. initView titles the screen and writes the app name with the
 * package's versionName into the version text.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.pm.PackageManager;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;

/**
 * "About us" from the settings screen: the app's name and version.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        setTitle("关于我们");
        String version = "";
        // If the package lookup fails, version stays empty and the text becomes the app name plus
        // a trailing space.
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.app_name) + " " + version);
    }
}
