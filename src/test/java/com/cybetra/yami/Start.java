/*
 * Prints rather than asserts, so the test passes unless something throws. Its output is the
 * backend URL, the name of the activity reached and every visible text under that activity's
 * window.
 */
package com.cybetra.yami;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.ui.user.UserJobs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;


/**
 * The program's start in its host (README: mvn test -Dtest=Start): starts the backend stand-in on loopback
 * and points the app's backend settings at it, opens the activity the launcher intent resolves to,
 * lets the splash delay pass, and prints the activity reached and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // Must run before the launcher activity is created, so the backend settings already point
        // at the local server when the splash starts.
        UserJobs.backend();
        System.out.println("backend stand-in: " + AppEnvironment.userServerUrl);
        // the user allows the splash's permission prompt
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity gives null when no launcher activity is declared, and the next line
        // would then throw NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
        String name = info.activityInfo.name;
        Class<? extends Activity> launcherClass;
        try {
            launcherClass = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("launcher activity " + name + " is not in the build yet (README: files left out)");
            return;
        }
        Activity activity = Robolectric.buildActivity(launcherClass, launcher.setClassName(launcher.getPackage(), name)).setup().get();
        // Advances the paused main looper by three seconds, so tasks the splash posted with a
        // delay up to that long run; a longer delay leaves next null and the splash itself is
        // reported.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            // Only one hop is followed: the started activity is built and set up, but anything it
            // starts in turn is not.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        System.out.println("activity reached: " + activity.getClass().getName());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * A depth-first walk that skips a view that is not VISIBLE together with its whole subtree, so
     * text under a GONE or INVISIBLE parent is never printed; empty texts are skipped too.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
