/*
 * Reacts to every activity's lifecycle to lock portrait orientation, track the resumed activity
 * and drive the one-key login pages. For the three one-key login activity types, it initialises
 * OneKeyLoginHelper on create, shows its UI on resume and stops its animators on destroy. For
 * those same types it records a statistics page-start on start and a matching page-end on stop. A
 * separate density helper rescales display metrics so the screen width maps to 360 units, and it
 * shares its baseline fields with a configuration callback that it registers.
 */
package com.cybetra.yami.common.extra;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.util.DisplayMetrics;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.sdk.mobile.manager.login.cucc.OauthActivity;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.app.CurrentActivityHolder;
import com.cybetra.yami.ui.user.activity.OneKeyLoginHelper;

public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    /**
     * 屏幕的基准密度
     */
    private float baseScaledDensity;
    /**
     * Zero until the first density adjustment, which also uses that zero as its run-once guard.
     */
    private float baseDensity;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Set in onActivityCreated, so every activity is locked to portrait as soon as it is
        // created.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (activity instanceof OauthActivity || activity instanceof LoginAuthActivity || activity instanceof ShanYanOneKeyActivity) {
            OneKeyLoginHelper.getInstance().init(activity);
        }
    }

    /**
     * 适配屏幕宽高
     */
    private void adjustDensity(@NonNull Activity activity, @NonNull Application application) {
        DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        // Everything below runs only on the first call; later calls leave the metrics as they are.
        if (baseDensity == 0) {
            baseDensity = displayMetrics.density;
            baseScaledDensity = displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    // Only baseScaledDensity is refreshed after a font-scale change; the metrics
                    // already written are not recomputed here.
                    if (newConfig != null && newConfig.fontScale > 0) {
                        baseScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });

            // Screen width in pixels divided by 360, so a screen 1080 px wide gives a density of
            // 3.
            final float targetDensity = displayMetrics.widthPixels / 360;
            // Keeps the user's font scale: a base of 2.75 with a scaled value of 3.025 (ratio 1.1)
            // and a target of 3 gives 3.3.
            final float targetScaledDensity = baseScaledDensity / baseDensity * targetDensity;
            // 160 dpi corresponds to density 1, so a density of 3 gives 480.
            final int targetDensityDpi = (int) (160 * targetDensity);

            displayMetrics.density = targetDensity;
            displayMetrics.scaledDensity = targetScaledDensity;
            displayMetrics.densityDpi = targetDensityDpi;

            DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
            activityDisplayMetrics.density = targetDensity;
            activityDisplayMetrics.scaledDensity = targetScaledDensity;
            activityDisplayMetrics.densityDpi = targetDensityDpi;
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof OauthActivity || activity instanceof LoginAuthActivity || activity instanceof ShanYanOneKeyActivity) {
            StatisticsUtils.pageStartWithTitle("oauth_view_page","浏览一键登录页面");
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 当前页面需要展示一键登录功能界面
        if (activity instanceof OauthActivity || activity instanceof LoginAuthActivity || activity instanceof ShanYanOneKeyActivity) {
            OneKeyLoginHelper.getInstance().showOneKeyLogin();
        }

        AppLogger.debug("activity name= "+ activity.getClass().getSimpleName());
        // Only resume updates the holder, so it keeps the last resumed activity; pause and destroy
        // do not clear it here.
        CurrentActivityHolder.getInstance().setActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity instanceof OauthActivity || activity instanceof LoginAuthActivity || activity instanceof ShanYanOneKeyActivity) {
            StatisticsUtils.pageEndWithPages("oauth_view_page","浏览一键登录页面","","oauth_page");
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity instanceof OauthActivity || activity instanceof LoginAuthActivity || activity instanceof ShanYanOneKeyActivity) {
            OneKeyLoginHelper.getInstance().stopAnimators();
        }
    }
}
