package com.cybetra.yami.ui.user;

import android.widget.TextView;

import com.cybetra.yami.ui.user.activity.KeFuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** U15: the customer-service screen hands over to the chat service (a stand-in here, which reports itself unavailable) and closes. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void customerServiceOpensTheChatAndCloses() {
        KeFuActivity activity = Robolectric.buildActivity(KeFuActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        TextView toastText = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("客服暂不可用", toastText.getText().toString());
    }
}
