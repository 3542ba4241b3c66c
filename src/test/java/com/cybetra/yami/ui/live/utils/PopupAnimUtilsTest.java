package com.cybetra.yami.ui.live.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A bottom popup opened the app's way shows over its screen, and closing it tells its listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PopupAnimUtilsTest {
    @Test
    public void showFromBottomShowsThenDismissNotifies() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BasePopupWindow popup = new BasePopupWindow(activity) {
            @Override
            public View onCreateContentView() {
                return new TextView(activity);
            }
        };
        List<String> dismissed = new ArrayList<>();
        popup.setOnDismissListener(() -> dismissed.add("gone"));

        PopupAnimUtils.showFromBottom(popup);
        assertTrue(popup.isShowing());
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(popup.isShowing());
        assertEquals(List.of("gone"), dismissed);
    }
}
