/*
 * Robolectric tests of sign-in. They reach the login, authentication and phone-binding screens
 * through each screen's own start method, drive them by setting field text and tapping views, and
 * read the verification code the backend recorded for a phone. A sign-in counts as successful when
 * UserSession reports a signed-in user and when the next started activity is the expected one. A
 * refusal is judged by the latest toast and by the session staying signed out. Several tests end
 * with UserJobs.closeAll to close the screens they opened.
 */
package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;
import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.activity.AuthenticationActivity;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.activity.LoginCodeActivity;
import com.cybetra.yami.ui.user.activity.ShuMeiCodeActivity;
import com.cybetra.yami.ui.user.activity.UserBindPhoneActivity;
import com.cybetra.yami.ui.user.activity.UserEditActivity;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.login.LoginApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * U1: the login entry opens the SMS-code screen; a sent code signs the user in. One-key, WeChat and QQ report themselves unavailable.
 * U2: after a WeChat/QQ sign-in, the phone is confirmed (or bound) by a code sent to it; a wrong code is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Starts the backend, asks LoginActivity for the login flow from a plain host, and asserts
     * that the intent targets LoginCodeActivity. It then builds that screen from the same intent,
     * so every caller begins on the SMS-code screen.
     */
    private static LoginCodeActivity openLogin() {
        UserJobs.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startLogin(host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LoginCodeActivity.class, started).setup().get();
    }

    /**
     * Returns the content view of the application's most recent popup window and fails if that
     * popup is not showing; callers open it by tapping the bottom row first.
     */
    private static View thirdLoginPopup() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void smsCodeSignsANewUserIn() {
        String phone = "13870000003";
        LoginCodeActivity activity = openLogin();
        ((TextView) activity.findViewById(R.id.login_phone_et)).setText(phone);
        UserJobs.tap(activity.findViewById(R.id.send_code_tv));
        // The code can be read only after the backend has recorded it for this phone, so the test
        // waits for it before typing it in.
        assertTrue(UserJobs.await(() -> BackendServer.lastCode(phone) != null));
        ((TextView) activity.findViewById(R.id.code_et)).setText(BackendServer.lastCode(phone));
        UserJobs.tap(activity.findViewById(R.id.phone_login_tv));
        assertTrue(UserJobs.await(UserSession::isLoggedIn));
        // The next started activity is read from the login screen's shadow, so the test waits for
        // that screen to finish before reading it.
        assertTrue(UserJobs.await(activity::isFinishing));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(UserEditActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aMalformedPhoneGetsNoCode() {
        LoginCodeActivity activity = openLogin();
        ((TextView) activity.findViewById(R.id.login_phone_et)).setText("2380000003");
        UserJobs.tap(activity.findViewById(R.id.send_code_tv));
        assertTrue(UserJobs.shows(ShadowToast.getLatestToast().getView(), "请输入正确的手机号"));
        assertNull(BackendServer.lastCode("2380000003"));
    }

    @Test
    public void oneKeyLoginFallsBackToSmsCode() {
        UserJobs.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Even with the one-key preference switched on, the flow still lands on LoginCodeActivity
        // here.
        SharedPrefs.putBoolean(host, "a_key_login_open", true);
        LoginActivity.startLogin(host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), started.getComponent().getClassName());
    }

    /** The one-key page's helper listens while the SDK's page is open; a check that isn't passed opens the code screen once. */
    @Test
    public void aFailedCheckOnTheOneKeyPageOpensTheCodeScreenOnce() {
        UserJobs.backend();
        ActivityController<ShanYanOneKeyActivity> auth = UserJobs.build(ShanYanOneKeyActivity.class).setup();
        ShuMeiCodeActivity.start(auth.get(), "");
        // The check screen is built from the intent the one-key activity recorded, so it runs with
        // the one-key page open beneath it.
        ActivityController<ShuMeiCodeActivity> check = UserJobs.build(ShuMeiCodeActivity.class, Shadows.shadowOf(auth.get()).getNextStartedActivity()).setup();
        UserJobs.tap(check.get().findViewById(R.id.container)); // the user taps beside the check, which closes it unpassed
        // The tap and the teardown could each open the code screen, so both happen before anything
        // is counted.
        check.pause().stop().destroy();
        int opened = 0;
        // Drains every activity start recorded on the application and counts those that target
        // LoginCodeActivity, so a second start of the code screen fails the assertion below.
        for (Intent next; (next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            opened += LoginCodeActivity.class.getName().equals(next.getComponent().getClassName()) ? 1 : 0;
        }
        assertEquals(1, opened);
        UserJobs.closeAll();
    }

    @Test
    public void weChatAndQqReportThemselvesUnavailable() {
        LoginCodeActivity activity = openLogin();
        UserJobs.tap(activity.findViewById(R.id.ll_bottom));
        UserJobs.tap(thirdLoginPopup().findViewById(R.id.iv_wechat));
        assertTrue(UserJobs.shows(ShadowToast.getLatestToast().getView(), "Yami提示:您未安装微信"));
        UserJobs.tap(activity.findViewById(R.id.ll_bottom));
        UserJobs.tap(thirdLoginPopup().findViewById(R.id.iv_qq));
        assertTrue(UserJobs.shows(ShadowToast.getLatestToast().getView(), "Yami提示:您未安装手机QQ"));
        // Neither third-party tap may leave a signed-in session behind.
        assertFalse(UserSession.isLoggedIn());
    }

    /**
     * getLatestToast is null until a toast has been shown, so it is checked first; this lets the
     * helper be polled inside await.
     */
    private static boolean toasted(String text) {
        return ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), text);
    }

    @Test
    public void smsConfirmAfterAWeChatSignInTakesOnlyTheIssuedCode() {
        String phone = "13870000043";
        UserJobs.backend();
        // Requests a code for the phone and then signs in with the WeChat id and that code, both
        // blocking. This creates the account whose customerId is handed to the screen.
        RetrofitClient.getDefaultApi().requestLogin(phone, "8").toBlocking().first();
        User account = LoginApi.loginWithProfile(RuntimeEnvironment.getApplication(), phone, "wx-open-901", "", BackendServer.lastCode(phone), "", "", "")
                .toBlocking().first().getData();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AuthenticationActivity.start(host, 2, phone, "wx-open-901", account.customerId); // as a known WeChat account's sign-in goes on
        AuthenticationActivity activity = UserJobs.build(AuthenticationActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        UserJobs.tap(activity.findViewById(R.id.send_code_tv));
        assertTrue(UserJobs.await(() -> BackendServer.lastCode(phone) != null));
        String code = BackendServer.lastCode(phone);
        TextView codeField = activity.findViewById(R.id.et_code);
        // Picks a code other than the issued one: if the backend issued "1111" the field gets
        // "2222", otherwise it gets "1111".
        codeField.setText(code.equals("1111") ? "2222" : "1111");
        UserJobs.tap(activity.findViewById(R.id.tv_submit));
        // The wrong code must produce the error toast and leave the session signed out before the
        // right code is tried.
        assertTrue(UserJobs.await(() -> toasted("验证码错误")));
        assertFalse(UserSession.isLoggedIn());
        codeField.setText(code);
        UserJobs.tap(activity.findViewById(R.id.tv_submit));
        assertTrue(UserJobs.await(UserSession::isLoggedIn));
        // The issued code signs in as the very account created above, not as a new one.
        assertEquals(account.customerId, UserSession.getCustomerId());
        UserJobs.closeAll();
    }

    @Test
    public void bindingAPhoneAfterAQqSignInSendsItACode() {
        String phone = "13870000044";
        UserJobs.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UserBindPhoneActivity.start(host, "qq-open-902", 2, "", "QQ用户"); // a new QQ account is asked for its phone
        UserBindPhoneActivity activity = UserJobs.build(UserBindPhoneActivity.class, Shadows.shadowOf(host).getNextStartedActivity()).setup().get();
        TextView phoneField = activity.findViewById(R.id.et_phone);
        phoneField.setText("1380000090");
        UserJobs.tap(activity.findViewById(R.id.send_code_tv));
        // A ten-digit number is refused synchronously, which is why toasted is asserted without a
        // wait.
        assertTrue(toasted("请输入正确的手机号"));
        phoneField.setText(phone);
        UserJobs.tap(activity.findViewById(R.id.send_code_tv));
        assertTrue(UserJobs.await(() -> BackendServer.lastCode(phone) != null));
        ((TextView) activity.findViewById(R.id.et_code)).setText(BackendServer.lastCode(phone));
        UserJobs.tap(activity.findViewById(R.id.tv_submit));
        assertTrue(UserJobs.await(UserSession::isLoggedIn));
        // The session's user carries the phone just bound.
        assertEquals(phone, UserSession.getUser().phone);
        UserJobs.closeAll();
    }
}
