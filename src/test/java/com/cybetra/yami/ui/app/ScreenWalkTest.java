package com.cybetra.yami.ui.app;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.activity.LoginCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The walk from the launcher on a 360x740 dp phone: the splash, the home tab signed out, the code login the 关注 tab
 * opens then, and each of the five tabs signed in, each tapped by a touch on the bottom bar. On every screen each shown
 * control, text, picture and view with an id that holds something has a size and lies on the screen, and a touch at a
 * control's centre reaches it; views inside lists only need a size. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    /** Each fault seen on the walk, with its screen: the walk goes on to show them all at the end. */
    private final List<String> faults = new ArrayList<>();

    @After
    public void close() {
        UserJobs.closeAll();
    }

    @Test
    public void everyScreenWithinTouchesOfTheStartIsUsable() throws Exception {
        onAir("13900005511", "巡看一");
        onAir("13900005512", "巡看二");
        UserSession.logout();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launcher.setClassName(launcher.getPackage(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(launcher, 0).activityInfo.name));
        check(splash, "splash");
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        MainActivity main = (MainActivity) open(Shadows.shadowOf(splash).getNextStartedActivity());
        assertTrue(UserJobs.await(() -> UserJobs.shows(main.getWindow().getDecorView(), "巡看二")));
        check(main, "home tab, signed out");

        touch(main, MainActivity.TAB_FOLLOW);
        Intent login = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), login.getComponent().getClassName());
        check(open(login), "code login");
        UserJobs.closeAll();

        UserJobs.signIn("13900005513");
        ShellTest.bindMqtt();
        MainActivity shell = UserJobs.build(MainActivity.class).setup().get();
        String[] names = {"home", "follow", "dynamic", "message", "me"};
        for (int tab = 0; tab < names.length; tab++) {
            touch(shell, tab);
            assertEquals(tab, shell.getMainBottomTabBar().getCurrentTab());
            boolean home = tab == MainActivity.TAB_HOME;
            assertTrue(UserJobs.await(() -> !home || UserJobs.shows(shell.getWindow().getDecorView(), "巡看一")
                    && UserJobs.shows(shell.getWindow().getDecorView(), "巡看二")));
            check(shell, names[tab] + " tab");
        }
        assertTrue(faults.size() + " faults:\n" + String.join("\n", faults), faults.isEmpty());
    }

    private static void onAir(String phone, String title) {
        UserJobs.signIn(phone);
        RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(Collections.singletonMap("roomTitle", title)))
                .toBlocking().first();
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        return UserJobs.build(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** A finger's tap at the centre of the bottom bar's tab. */
    private static void touch(MainActivity main, int tab) {
        View button = main.getMainBottomTabBar().getBottomIndicator().findViewWithTag(tab);
        Rect at = place(button);
        View root = main.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        ShadowLooper.idleMainLooper();
    }

    /** Notes each shown control, text, picture or view with an id that is 0 px, off the screen or not reached by a touch
     * at its centre (inside a list, only 0 px counts: the list scrolls the rest into view), once the screen's replies
     * have come: what a reply fills may be empty till then. */
    private void check(Activity activity, String screen) {
        View root = activity.getWindow().getDecorView();
        List<String> seen = new ArrayList<>();
        UserJobs.await(() -> {
            seen.clear();
            check(root, root, false, screen, seen);
            return seen.isEmpty();
        });
        faults.addAll(seen);
    }

    private void check(View root, View view, boolean inList, String screen, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        Rect at = place(view);
        String fault = null;
        boolean empty = view instanceof TextView ? ((TextView) view).length() == 0 : view instanceof ImageView
                ? ((ImageView) view).getDrawable() == null : view instanceof ViewGroup && ((ViewGroup) view).getChildCount() == 0;
        if (view.isClickable() || view.getId() != View.NO_ID && !empty || view instanceof TextView && !empty) {
            if (at.isEmpty()) {
                fault = "0 px";
            } else if (!inList && !new Rect(0, 0, root.getWidth(), root.getHeight()).contains(at)) {
                fault = "off the screen";
            } else if (!inList && view.isClickable() && !reaches(view, target(root, at.centerX(), at.centerY()))) {
                fault = "not reached by a touch at its centre";
            }
        }
        if (fault != null) {
            String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
            faults.add(screen + ": " + fault + ": " + view.getClass().getSimpleName() + id + " " + at.toShortString());
        }
        boolean list = inList || view instanceof RecyclerView || view instanceof ScrollView || view instanceof NestedScrollView
                || view instanceof HorizontalScrollView || view instanceof ViewPager || view instanceof AdapterView;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(root, ((ViewGroup) view).getChildAt(i), list, screen, faults);
        }
    }

    /** The view that takes a touch at x, y: the last drawn child under it that takes it, else the clickable view itself. */
    private static View target(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !place(view).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            List<View> children = new ArrayList<>();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                children.add(0, ((ViewGroup) view).getChildAt(i));
            }
            children.sort((a, b) -> Float.compare(b.getZ(), a.getZ())); // stable: the later drawn first at equal height
            for (View child : children) {
                View found = target(child, x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    /** Whether the touch goes to the control itself or to a view inside it. */
    private static boolean reaches(View control, View target) {
        for (Object v = target; v instanceof View; v = ((View) v).getParent()) {
            if (v == control) {
                return true;
            }
        }
        return false;
    }

    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
