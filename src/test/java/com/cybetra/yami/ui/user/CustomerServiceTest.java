/*
 * Two Robolectric tests of the customer-service screen. One launches KeFuActivity on its own and
 * checks that setup alone finishes it and leaves a toast. The other builds the in-app browser on a
 * help page whose jump_uri carries is_show_kefu=1, taps the title bar's right image and checks
 * that the next activity started is KeFuActivity.
 */
package com.cybetra.yami.ui.user;

import android.content.Intent;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.scheme.constants.SchemeConstants;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.common.xh5.XBrowserActivity;
import com.cybetra.yami.ui.user.activity.KeFuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U15: the customer-service screen hands over to the chat service (a stand-in here, which reports itself unavailable) and closes. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void customerServiceOpensTheChatAndCloses() {
        // setup() runs create, start and resume, so the hand-over and the finish must both happen
        // inside that lifecycle; nothing else is driven before the assertions.
        KeFuActivity activity = Robolectric.buildActivity(KeFuActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        // The toast's text is read from the standard message TextView inside its view, because
        // ShadowToast only hands back the toast object.
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("客服暂不可用", toastText.getText().toString());
    }

    /** U15: the help page opened from 常见问题 (its link asks for the service icon) opens the customer-service screen from that icon. */
    @Test
    public void helpPagesServiceIconOpensCustomerService() {
        String page = "http://127.0.0.1/help/helpIndex";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XBrowserActivity.class).putExtra("url", page)
                .putExtra("jump_uri", SchemeConstants.SCHEME + "://" + SchemeConstants.PACKAGE_NAME + "/jump?url=" + page + "&can_go_back=1&is_show_kefu=1");
        // The browser is built through UserJobs.build so that UserJobs.closeAll at the end can
        // finish it.
        XBrowserActivity browser = UserJobs.build(XBrowserActivity.class, intent).setup().get();
        // The right image view of the title bar is the service icon, so a tap on it should start
        // the next activity, which is read back from the shadow.
        UserJobs.tap(((TitleBar) browser.findViewById(R.id.title_bar)).getRightImageView());
        Intent opened = Shadows.shadowOf(browser).getNextStartedActivity();
        assertEquals(KeFuActivity.class.getName(), opened.getComponent().getClassName());
        UserJobs.closeAll();
    }
}
