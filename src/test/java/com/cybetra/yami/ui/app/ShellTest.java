package com.cybetra.yami.ui.app;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.scheme.constants.UrlConstants;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.xh5.XBrowserActivity;
import com.cybetra.yami.ui.msg.activity.SystemMessageActivity;
import com.cybetra.yami.ui.user.fragment.DynamicFragment;
import com.cybetra.yami.ui.user.UserJobs;
import com.cybetra.yami.ui.user.activity.LoginCodeActivity;
import com.cybetra.yami.ui.user.bean.User;

import org.eclipse.paho.android.service.MqttService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** S1 and S2: the splash opens the main shell, whose tabs that need a session send a signed-out user to the code login
 * (the bar staying on its tab) and open for a signed-in one; a tab shown hides the one before, and tapping the shown
 * tab again reloads it. */
@RunWith(RobolectricTestRunner.class)
public class ShellTest {

    @Test
    public void splashOpensMainPassingTheDeepLink() {
        UserJobs.backend();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launch = new Intent().putExtra("scheme_extra", "yami://home");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("yami://home", next.getStringExtra("scheme_extra"));
        assertTrue(splash.isFinishing());
    }

    /** Leaving the splash during its delay opens nothing. */
    @Test
    public void splashLeftDuringTheDelayOpensNothing() {
        UserJobs.backend();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertNull(Shadows.shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void mainShowsFiveTabsAndSendsSignedOutUserToLogin() {
        UserJobs.backend();
        UserSession.logout();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(5, main.getMainBottomTabBar().getTabs().size());
        UserJobs.tap(tabView(main.getMainBottomTabBar(), MainActivity.TAB_FOLLOW));
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(MainActivity.TAB_HOME, main.getMainBottomTabBar().getCurrentTab());
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedInUserOpensTheTabsThatNeedASession() {
        User first = onAir("13800000603"), second = onAir("13800000604"), party = UserJobs.signIn("13800000605");
        RetrofitClient.getQuaternaryApi().getChatRoomInfo(RetrofitClient.toStringJsonBody(Collections.singletonMap("roomId", "1" + party.customerId)))
                .toBlocking().first(); // the owner opens his party room: not a broadcast
        User me = UserJobs.signIn("13800000601");
        RetrofitClient.getDefaultApi().follow("1", me.customerId, first.customerId).toBlocking().first();
        RetrofitClient.getDefaultApi().follow("1", me.customerId, party.customerId).toBlocking().first();
        bindMqtt();
        MainActivity main = UserJobs.build(MainActivity.class).setup().get();
        UserJobs.tap(tabView(main.getMainBottomTabBar(), MainActivity.TAB_FOLLOW));
        ShadowLooper.idleMainLooper();
        for (Intent next; (next = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(LoginCodeActivity.class.getName(), next.getComponent().getClassName());
        }
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DynamicFragment && f.isVisible()));
        assertTrue(main.getMainBottomTabBar().getTabFragment(MainActivity.TAB_HOME).isHidden());
        View screen = main.getWindow().getDecorView();
        assertTrue(UserJobs.await(() -> UserJobs.shows(screen, "直播中(1)")));

        // one more followed broadcaster shows once the 关注 tab is tapped again (a tap while it is still loading does nothing)
        RetrofitClient.getDefaultApi().follow("1", me.customerId, second.customerId).toBlocking().first();
        assertTrue(UserJobs.await(() -> {
            UserJobs.tap(tabView(main.getMainBottomTabBar(), MainActivity.TAB_FOLLOW));
            return UserJobs.shows(screen, "直播中(2)");
        }));
        UserJobs.closeAll();
    }

    /** A user signed in who starts a broadcast. */
    private static User onAir(String phone) {
        User user = UserJobs.signIn(phone);
        RetrofitClient.getQuaternaryApi().startLive(RetrofitClient.toStringJsonBody(Collections.singletonMap("roomTitle", "在播"))).toBlocking().first();
        return user;
    }

    /** S2/U16: a push's in-app link handed on by the splash, and the Me tab's sign-in entry, reach the main shell
     * (the manifest routes yami links to it) and open their screens, the Me tab's link keeping its tab; a link to no
     * screen opens nothing. */
    @Test
    public void inAppLinksOpenTheirScreens() {
        UserJobs.signIn("13800000602");
        bindMqtt();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("scheme_extra", "yami://com.cybetra.yami/native?name=system_message");
        ActivityController<MainActivity> shell = UserJobs.build(MainActivity.class, start).setup();
        MainActivity main = shell.get();
        assertEquals(SystemMessageActivity.class.getName(), followLink(shell).getComponent().getClassName());

        UserJobs.tap(tabView(main.getMainBottomTabBar(), MainActivity.TAB_MINE));
        ShadowLooper.idleMainLooper();
        UserJobs.tap(main.findViewById(R.id.image_sign_in));
        Intent browser = followLink(shell);
        assertEquals(XBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertTrue(browser.getStringExtra("url").startsWith(UrlConstants.SIGN_IN));
        // the link keeps the Me tab, and Back from the page it opened returns there
        assertEquals(MainActivity.TAB_MINE, main.getMainBottomTabBar().getCurrentTab());
        shell.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.TAB_MINE, main.getMainBottomTabBar().getCurrentTab());

        SchemeRouter.open(main, "yami://com.cybetra.yami/native?name=no_such_page");
        assertNull(followLink(shell));
        UserJobs.closeAll();
    }

    /** An intent link to a web page whose address has its own query opens that whole address. */
    @Test
    public void intentLinkKeepsThePageQuery() {
        UserJobs.signIn("13800000606");
        bindMqtt();
        ActivityController<MainActivity> shell = UserJobs.build(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        String page = "https://h5.example/page?a=1&b=2";
        SchemeRouter.open(shell.get(), new Intent().setData(android.net.Uri.parse("yami://com.cybetra.yami"))
                .putExtra("jumpType", "jump").putExtra("url", page).toUri(Intent.URI_INTENT_SCHEME));
        assertTrue(followLink(shell).getStringExtra("url").startsWith(page + "&xn_data="));
        UserJobs.closeAll();
    }

    /** The system binds the manifest's MQTT service for the signed-in shell's message connection. */
    public static void bindMqtt() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MqttService.class),
                Robolectric.buildService(MqttService.class).create().get().onBind(new Intent()));
    }

    /** Hands the link the shell sent to the activity the system resolves it to (the shell itself), and returns what opens. */
    private static Intent followLink(ActivityController<MainActivity> shell) {
        Intent link = Shadows.shadowOf(shell.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        shell.newIntent(link);
        return Shadows.shadowOf(shell.get()).getNextStartedActivity();
    }

    /** The bottom bar tags each tab's view with its position. */
    private static View tabView(View view, int position) {
        if (Integer.valueOf(position).equals(view.getTag())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = tabView(((ViewGroup) view).getChildAt(i), position);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
