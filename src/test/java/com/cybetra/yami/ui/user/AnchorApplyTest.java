package com.cybetra.yami.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.ui.user.activity.BigVAuthActivity;
import com.cybetra.yami.ui.user.activity.JoinAnchorActivity;
import com.cybetra.yami.ui.user.activity.MyWalletActivity;
import com.cybetra.yami.ui.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U7: skill certification lists the skills still to certify; applying as a voice companion registers the application. */
@RunWith(RobolectricTestRunner.class)
public class AnchorApplyTest {

    @Test
    public void skillCertificationListsTheSkillsToCertify() {
        UserJobs.signIn("13800000040");
        Activity skills = Robolectric.buildActivity(BigVAuthActivity.class).setup().get();
        assertTrue(UserJobs.await(() -> UserJobs.shows(skills.findViewById(R.id.lock_rv), "声音恋人")));
        assertEquals(View.VISIBLE, skills.findViewById(R.id.un_lock_empty_tv).getVisibility());
    }

    @Test
    public void applyingFromTheWalletRegistersTheApplication() {
        User user = UserJobs.signIn("13800000041");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class)
                .putExtra("vState", 0).putExtra("state", 0).putExtra("applyBigvStatus", 0).putExtra("anchorStatus", 0);
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
        UserJobs.tap(wallet.findViewById(R.id.linehz));
        UserJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        Intent started = Shadows.shadowOf(wallet).getNextStartedActivity();
        assertEquals(JoinAnchorActivity.class.getName(), started.getComponent().getClassName());
        Activity join = Robolectric.buildActivity(JoinAnchorActivity.class, started).setup().get();

        UserJobs.tap(join.findViewById(R.id.img_submit));
        assertTrue(UserJobs.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && UserJobs.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您已登记成功，我们将在3个工作日内与您取得联系，请保持手机畅通，感谢您对Yami的支持~")));
        assertEquals(1, RetrofitClient.getDefaultApi().getCustomerCenter(Long.parseLong(user.customerId)).toBlocking().first().getData().applyBigvStatus);
    }
}
