/*
 * Base class for one button in InputComponent's plugin row. InputComponent instantiates subclasses
 * reflectively, assigns activity, and asks for an icon or a custom view; when usesFragment is
 * true, it creates and shows the fragment on click. Subclasses need a no-argument constructor.
 */
package com.garrolia.pick.im.plugin;

import android.app.Activity;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import android.view.View;

/**
 * @Description 插件
 */

public abstract class InputPlugin {

    /**
     * InputComponent fills this on first use from createFragment and reuses it afterwards.
     */
    public Fragment fragment;
    public Activity activity;

    public boolean usesFragment;

    /**
     * shouldUseFragment runs here, inside the base constructor, before subclass fields are
     * initialized and before activity is assigned, so overrides should return a constant.
     */
    public InputPlugin() {
        usesFragment = shouldUseFragment();
    }

    public boolean shouldUseFragment() {
        return true;
    }

    public View getCustomView() {
        return null;
    }

    public abstract Fragment createFragment();

    public abstract boolean isAvailable();

    public abstract int getIconRes();

    public abstract int getSelectedIconRes();

    public void onActivityResult(int requestCode, int resultCode, Intent data) { }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { }
}
