package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.activity.LoginCodeActivity;
import com.cybetra.yami.ui.user.activity.UserEditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** U1: the login entry opens the SMS-code screen; a sent code signs the user in. One-key, WeChat and QQ report themselves unavailable. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private static LoginCodeActivity openLogin() {
        UserJobs.backend();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginActivity.startLogin(host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(LoginCodeActivity.class, started).setup().get();
    }

    private static View thirdLoginPopup() {
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void smsCodeSignsANewUserIn() {
        String phone = "13800000031";
        LoginCodeActivity activity = openLogin();
        ((TextView) activity.findViewById(R.id.login_phone_et)).setText(phone);
        UserJobs.tap(activity.findViewById(R.id.send_code_tv));
        assertTrue(UserJobs.await(() -> BackendServer.lastCode(phone) != null));
        ((TextView) activity.findViewById(R.id.code_et)).setText(BackendServer.lastCode(phone));
        UserJobs.tap(activity.findViewById(R.id.phone_login_tv));
        assertTrue(UserJobs.await(UserSession::isLoggedIn));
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
        SharedPrefs.putBoolean(host, "a_key_login_open", true);
        LoginActivity.startLogin(host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(LoginCodeActivity.class.getName(), started.getComponent().getClassName());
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
        assertFalse(UserSession.isLoggedIn());
    }
}
