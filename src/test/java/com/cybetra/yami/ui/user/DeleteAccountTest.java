/*
 * Robolectric tests of account deletion. The first signs in, requests the SMS code, reads the code
 * the backend recorded for the phone, then confirms first with a code that surely differs and then
 * with the real one. It checks that the wrong code keeps the session, while the right one signs
 * the user out, opens MainActivity and leaves the old session refused by the backend. The second
 * test reads only the bold spans of two tips on the account-cancel screen.
 */
package com.cybetra.yami.ui.user;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.app.MainActivity;
import com.cybetra.yami.ui.user.activity.accountcancel.AccountCancelActivity;
import com.cybetra.yami.ui.user.activity.accountcancel.GetAccountCancelCodeActivity;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U15: deleting the account takes the SMS code sent to its phone; a wrong one is refused; once deleted the user is signed out for good. */
@RunWith(RobolectricTestRunner.class)
public class DeleteAccountTest {

    private static boolean toasted(String text) {
        // The null check comes first because await may poll before any toast has been shown.
        return ShadowToast.getLatestToast() != null && UserJobs.shows(ShadowToast.getLatestToast().getView(), text);
    }

    /** Types the code and confirms in the last-confirmation dialog. */
    private static void confirm(GetAccountCancelCodeActivity activity, String code) {
        ((TextView) activity.findViewById(R.id.verify_edit)).setText(code);
        UserJobs.tap(activity.findViewById(R.id.iv_confirm));
        // The tap on iv_confirm opens the last-confirmation dialog, and the latest dialog is
        // taken, so this step must follow that tap.
        UserJobs.tap(UserJobs.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认注销"));
    }

    @Test
    public void accountIsDeletedOnlyWithTheSentCode() {
        User user = UserJobs.signIn("13870000061");
        // the last step of deleting the account from the settings
        GetAccountCancelCodeActivity activity = UserJobs.build(GetAccountCancelCodeActivity.class).setup().get();
        UserJobs.tap(activity.findViewById(R.id.tv_get_code));
        // Polling for the toast means the code is read only after the send has been confirmed.
        assertTrue(UserJobs.await(() -> toasted("验证码已发送")));
        String code = BackendServer.lastCode(user.phone);

        // The wrong code always differs from the real one: if the sent code is 1111 it uses 2222,
        // otherwise 1111.
        confirm(activity, code.equals("1111") ? "2222" : "1111");
        assertTrue(UserJobs.await(() -> toasted("验证码错误")));
        // The refused attempt must leave the user signed in.
        assertTrue(UserSession.isLoggedIn());

        confirm(activity, code);
        assertTrue(UserJobs.await(() -> !UserSession.isLoggedIn()));
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Putting the deleted user's session back locally means the next call asks the backend
        // itself, which must answer "请先登录".
        UserSession.saveUser(user); // the old session signs nobody in
        assertEquals("请先登录", RetrofitClient.getDefaultApi().checkPhoneBind(RetrofitClient.toStringJsonBody(new HashMap<>())).toBlocking().first().getErrorMsg());
        UserJobs.closeAll();
    }

    /** The bold parts of a tip, joined. */
    private static String bold(AccountCancelActivity activity, int tip) {
        Spanned text = (Spanned) ((TextView) activity.findViewById(tip)).getText();
        StringBuilder out = new StringBuilder();
        // Each StyleSpan's text is appended in the order getSpans returns the spans, so the
        // expected strings are the bold pieces joined with nothing between them; text outside
        // StyleSpans is dropped.
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
            out.append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)));
        }
        return out.toString();
    }

    @Test
    public void theTipsBoldOnlyTheirKeyClauses() {
        UserJobs.signIn("13870000062");
        AccountCancelActivity activity = UserJobs.build(AccountCancelActivity.class).setup().get();
        assertEquals("账户内的余额是不可兑现", bold(activity, R.id.tv_tip1));
        assertEquals("100天内期间如使用账号登录，则会自动取消你的注销申请。", bold(activity, R.id.tv_tip4));
        UserJobs.closeAll();
    }
}
