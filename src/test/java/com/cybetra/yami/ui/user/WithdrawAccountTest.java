/*
 * Each test sends the withdrawal-account form through fill, which builds the activity, types a
 * name and a phone and taps submit, then checks whether the activity finished and which toast came
 * last.
 */
package com.cybetra.yami.ui.user;

import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.activity.BindAlipayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** U5 withdrawal account: a name and phone bind the account through the backend; a missing name is asked for first. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawAccountTest {

    private static BindAlipayActivity fill(String name, String phone) {
        BindAlipayActivity activity = Robolectric.buildActivity(BindAlipayActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_name)).setText(name);
        ((TextView) activity.findViewById(R.id.et_phone)).setText(phone);
        UserJobs.tap(activity.findViewById(R.id.cash_out_btn));
        return activity;
    }

    @Test
    public void accountIsBound() {
        UserJobs.signIn("13800000005");
        BindAlipayActivity activity = fill("张三", "13800000005");
        // Binding goes through the backend, so finishing is awaited; the empty-name case is
        // checked without waiting, since its prompt is expected straight after the tap.
        assertTrue(UserJobs.await(activity::isFinishing));
        assertTrue(UserJobs.shows(ShadowToast.getLatestToast().getView(), "绑定成功"));
    }

    @Test
    public void missingNameIsAskedFor() {
        UserJobs.signIn("13800000005");
        BindAlipayActivity activity = fill("", "13800000005");
        assertFalse(activity.isFinishing());
        assertTrue(UserJobs.shows(ShadowToast.getLatestToast().getView(), "请输入姓名"));
    }
}
